package com.belvirex.androidmysdk.setting.bean.samba;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;
import java.util.List;

/**
 * The directories of a NAS share the device found (its samba_list).
 */
public class SearchSambaServiceResp extends PublicMqttRespBean {
    public List<DirectoryListBean> samba_list;

    public List<DirectoryListBean> getSamba_list() {
        return samba_list;
    }

    public void setSamba_list(List<DirectoryListBean> samba_list) {
        this.samba_list = samba_list;
    }
}
