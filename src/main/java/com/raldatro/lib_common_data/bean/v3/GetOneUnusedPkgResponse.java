package com.raldatro.lib_common_data.bean.v3;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * An unused package that fits a device: a data package (fc_user_pkg_info) or a value-added package
 * (vas_pkg_info), and the tag text the offer shows. Parsed by Gson; fields named as the JSON keys.
 */
public class GetOneUnusedPkgResponse extends NewBaseHeader {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private FcUserPkgInfo fc_user_pkg_info;
        private VasPkgInfo vas_pkg_info;
        private String pkg_tag;

        public FcUserPkgInfo getFc_user_pkg_info() {
            return fc_user_pkg_info;
        }

        public void setFc_user_pkg_info(FcUserPkgInfo fc_user_pkg_info) {
            this.fc_user_pkg_info = fc_user_pkg_info;
        }

        public VasPkgInfo getVas_pkg_info() {
            return vas_pkg_info;
        }

        public void setVas_pkg_info(VasPkgInfo vas_pkg_info) {
            this.vas_pkg_info = vas_pkg_info;
        }

        public String getPkg_tag() {
            return pkg_tag;
        }

        public void setPkg_tag(String pkg_tag) {
            this.pkg_tag = pkg_tag;
        }
    }
}
