package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class CSProvisionInfo {
    private String cs_buy_guide;
    private String cs_type;
    private String expire_time;
    private String vas_pkg_name;

    public String getCs_buy_guide() {
        return cs_buy_guide;
    }

    public void setCs_buy_guide(String cs_buy_guide) {
        this.cs_buy_guide = cs_buy_guide;
    }

    public String getCs_type() {
        return cs_type;
    }

    public void setCs_type(String cs_type) {
        this.cs_type = cs_type;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getVas_pkg_name() {
        return vas_pkg_name;
    }

    public void setVas_pkg_name(String vas_pkg_name) {
        this.vas_pkg_name = vas_pkg_name;
    }
}
