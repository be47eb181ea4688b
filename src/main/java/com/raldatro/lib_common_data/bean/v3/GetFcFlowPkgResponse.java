package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class GetFcFlowPkgResponse {
    private int pkg_info;

    public int getPkg_info() {
        return pkg_info;
    }

    public void setPkg_info(int pkg_info) {
        this.pkg_info = pkg_info;
    }

    public static class FcUserPkgInfo {
    }
}
