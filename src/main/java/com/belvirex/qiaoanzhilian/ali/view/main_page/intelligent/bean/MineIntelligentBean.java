package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean;

import java.util.List;

/** An intelligence (algorithm) package the user owns, as the server sends it. */
public class MineIntelligentBean {

    private int vas_pkg_id;
    private String vas_pkg_name;
    private String vas_pkg_icon;
    private int supportDeviceNum;
    private int product_id;
    private int algorithm_id;
    private String device_id;
    private List<VasPkgDeviceInfoVOS> vasPkgDeviceInfoVOS;

    public int getVas_pkg_id() {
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

    /** The pay product of the package, for its detail page. */
    public int getProduct_id() {
        return product_id;
    }

    public int getAlgorithm_id() {
        return algorithm_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    /** The user's devices the package can be installed on. */
    public List<VasPkgDeviceInfoVOS> getVasPkgDeviceInfoVOS() {
        return vasPkgDeviceInfoVOS;
    }

    /**
     * One device of the package: its name, the algorithm's business number there, whether it is
     * installed ("0" not yet), online ("Y") and expired ("Y"), and the expiry time (ms).
     */
    public static class VasPkgDeviceInfoVOS {
        private String device_id;
        private String device_alias_name;
        private String buz_sn;
        private String installStatus;
        private String mqtt_online;
        private String expire_flag;
        private Long expire_time;

        public String getDevice_id() {
            return device_id;
        }

        public String getDevice_alias_name() {
            return device_alias_name;
        }

        public String getBuz_sn() {
            return buz_sn;
        }

        public String getInstallStatus() {
            return installStatus;
        }

        public void setInstallStatus(String installStatus) {
            this.installStatus = installStatus;
        }

        public String getMqtt_online() {
            return mqtt_online;
        }

        public String getExpire_flag() {
            return expire_flag;
        }

        public Long getExpire_time() {
            return expire_time;
        }
    }
}
