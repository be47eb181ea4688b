/*
 * Holds a device's share list as plain bean fields. data is the list of ShareInfo entries, and
 * each entry carries the device iotId, an identity id and alias, the permissions and the phone of
 * the user shared with. ShareInfo is Serializable so the list can travel in an intent extra, as
 * ShareMailListActivity reads it.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.share;

import java.io.Serializable;
import java.util.List;

/**
 * The Ali IoT device share list (parsed with fastjson): one ShareInfo an account the device is
 * shared with; the app fills in that account's phone and permissions from its own share users.
 */
public class ShareListResponse {

    /**
     * Null until set.
     */
    private List<ShareInfo> data;

    public List<ShareInfo> getData() {
        return data;
    }

    public void setData(List<ShareInfo> data) {
        this.data = data;
    }

    public static class ShareInfo implements Serializable {
        private String iotId;
        private String identityId;
        /**
         * ShareDeviceAdapter shows it when the phone is empty. ShareMailListActivity normalizes it
         * and matches it against contact numbers.
         */
        private String identityAlias;
        private String share_permissions;
        /**
         * May be empty; ShareDeviceAdapter then falls back to identityAlias.
         */
        private String share_user_phone;

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getIdentityId() {
            return identityId;
        }

        public void setIdentityId(String identityId) {
            this.identityId = identityId;
        }

        public String getIdentityAlias() {
            return identityAlias;
        }

        public void setIdentityAlias(String identityAlias) {
            this.identityAlias = identityAlias;
        }

        public String getShare_permissions() {
            return share_permissions;
        }

        public void setShare_permissions(String share_permissions) {
            this.share_permissions = share_permissions;
        }

        public String getShare_user_phone() {
            return share_user_phone;
        }

        public void setShare_user_phone(String share_user_phone) {
            this.share_user_phone = share_user_phone;
        }
    }
}
