package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean;

/**
 * Whether a newer package of an installed algorithm exists ("0" with a package: upgrade). Parsed
 * by Gson; fields named as the JSON keys. The callers read error_code as a field.
 */
public class CheckUpgradeIntelligentResponse {
    public String error_code;
    private AlgorithmUpgradePkgBean algorithmUpgradePkg;

    public String getError_code() {
        return error_code;
    }

    public AlgorithmUpgradePkgBean getAlgorithmUpgradePkg() {
        return algorithmUpgradePkg;
    }

    /** The package to install; version and id as decimal strings. */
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
