package com.belvirex.biz_dm.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class GetPhotoUrlRsp {
    private String error_code;
    private String photo_object_key;
    private String upload_url;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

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
