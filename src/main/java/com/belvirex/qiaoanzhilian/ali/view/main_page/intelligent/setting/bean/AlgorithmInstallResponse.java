package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean;

import java.util.List;

/**
 * A device's algorithm packages: those installed and those it can install. Status 0 not
 * installed, 1 installing, 3 installed, 8 and 10 the failure/expiry states the list shows;
 * expire_flag "Y" when expired, expire_time in ms. Parsed by Gson; fields named as the JSON keys.
 */
public class AlgorithmInstallResponse {
    private String error_code;
    private List<InstallProductBean> installProduct;
    private List<InstallProductBean> unInstallProduct;

    public String getError_code() {
        return error_code;
    }

    public List<InstallProductBean> getInstallProduct() {
        return installProduct;
    }

    public List<InstallProductBean> getUnInstallProduct() {
        return unInstallProduct;
    }

    public static class InstallProductBean {
        private int vas_pkg_id;
        private String vas_pkg_name;
        private String vas_pkg_icon;
        private int product_id;
        private int algorithm_id;
        private String device_id;
        private String buz_sn;
        private int status;
        private String expire_flag;
        private long expire_time;

        public int getVas_pkg_id() {
            return vas_pkg_id;
        }

        public String getVas_pkg_name() {
            return vas_pkg_name;
        }

        public String getVas_pkg_icon() {
            return vas_pkg_icon;
        }

        public int getProduct_id() {
            return product_id;
        }

        public int getAlgorithm_id() {
            return algorithm_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getBuz_sn() {
            return buz_sn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getExpire_flag() {
            return expire_flag;
        }

        public long getExpire_time() {
            return expire_time;
        }
    }
}
