package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean;

import java.io.Serializable;

/**
 * The settings of an algorithm installed on a device, and its package. Parsed by Gson; fields
 * named as the JSON keys.
 */
public class AlgorithmInfoResponse {
    private String error_code;
    private AlgorithmInfoBean algorithm_info;
    private AlgorithmInstallResponse.InstallProductBean product;

    public String getError_code() {
        return error_code;
    }

    public AlgorithmInfoBean getAlgorithm_info() {
        return algorithm_info;
    }

    public AlgorithmInstallResponse.InstallProductBean getProduct() {
        return product;
    }

    /**
     * On/off (1 on), sensitivity, the detection areas as bit flags and the algorithm version;
     * buzSn is the install's business number, set by the screen, and is handed between screens.
     */
    public static class AlgorithmInfoBean implements Serializable {
        private int enable;
        private int sensitivity;
        private int area;
        private String ver;
        private String buzSn;

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getVer() {
            return ver;
        }

        public String getBuzSn() {
            return buzSn;
        }

        public void setBuzSn(String buzSn) {
            this.buzSn = buzSn;
        }
    }
}
