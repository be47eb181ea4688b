package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean;

/**
 * The server's check before an algorithm is installed on a device: the business number of the
 * install, the algorithm id when the device already has it, else the package to install (version
 * and id as decimal strings). Parsed by Gson; fields named as the JSON keys.
 */
public class IntelligentInstallCheckResponse {
    private String error_code;
    private String buz_no;
    private String algorithm_id;
    private AlgorithmUpgradePkgBean algorithmUpgradePkg;

    public String getError_code() {
        return error_code;
    }

    public String getBuz_no() {
        return buz_no;
    }

    public String getAlgorithm_id() {
        return algorithm_id;
    }

    public AlgorithmUpgradePkgBean getAlgorithmUpgradePkg() {
        return algorithmUpgradePkg;
    }

    public static class AlgorithmUpgradePkgBean {
        private String algorithm_id;
        private String algorithm_version;
        private String package_flash;
        private String package_ram;
        private String package_md5;
        private String download_url;

        public String getAlgorithm_id() {
            return algorithm_id;
        }

        public String getAlgorithm_version() {
            return algorithm_version;
        }

        public String getPackage_flash() {
            return package_flash;
        }

        public String getPackage_ram() {
            return package_ram;
        }

        public String getPackage_md5() {
            return package_md5;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
