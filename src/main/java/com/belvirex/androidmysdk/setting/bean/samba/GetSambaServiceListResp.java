/*
 * Reply bean that adds a list of SambaListBean entries to the fields it inherits from
 * PublicMqttRespBean.
 */
package com.belvirex.androidmysdk.setting.bean.samba;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;
import java.util.List;

/**
 * NAS shares added to the device.
 */
public class GetSambaServiceListResp extends PublicMqttRespBean {
    /**
     * Null until set; the setter stores the given list itself, not a copy.
     */
    public List<SambaListBean> samba_list;

    public List<SambaListBean> getSamba_list() {
        return samba_list;
    }

    public void setSamba_list(List<SambaListBean> samba_list) {
        this.samba_list = samba_list;
    }
}
