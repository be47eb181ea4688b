package com.raldatro.lib_mqtt.bean.device_share;

/**
 * The parameters of a device-share request, sent back with the permissions granted when it is accepted.
 */
public class ShareRequest {
    private String share_user;
    private String share_permissions;

    public String getShare_user() {
        return share_user;
    }

    public void setShare_user(String share_user) {
        this.share_user = share_user;
    }

    public String getShare_permissions() {
        return share_permissions;
    }

    public void setShare_permissions(String share_permissions) {
        this.share_permissions = share_permissions;
    }
}
