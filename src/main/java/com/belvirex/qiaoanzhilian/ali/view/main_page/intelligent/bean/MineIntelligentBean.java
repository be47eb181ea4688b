package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean;

/** An intelligence (algorithm) package the user owns, as the server sends it. */
public class MineIntelligentBean {

    private String vas_pkg_id;
    private String vas_pkg_name;
    private String vas_pkg_icon;
    private int supportDeviceNum;

    public String getVas_pkg_id() {
        return vas_pkg_id;
    }

    public String getVas_pkg_name() {
        return vas_pkg_name;
    }

    public String getVas_pkg_icon() {
        return vas_pkg_icon;
    }

    /** How many of the user's devices can use the package. */
    public int getSupportDeviceNum() {
        return supportDeviceNum;
    }
}
