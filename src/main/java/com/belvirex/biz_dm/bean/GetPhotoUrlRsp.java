package com.belvirex.biz_dm.bean;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class GetPhotoUrlRsp extends NewBaseHeader {
    private String photo_object_key;
    private String upload_url;

    public String getPhoto_object_key() {
        return photo_object_key;
    }

    public void setPhoto_object_key(String photo_object_key) {
        this.photo_object_key = photo_object_key;
    }

    public String getUpload_url() {
        return upload_url;
    }

    public void setUpload_url(String upload_url) {
        this.upload_url = upload_url;
    }
}
