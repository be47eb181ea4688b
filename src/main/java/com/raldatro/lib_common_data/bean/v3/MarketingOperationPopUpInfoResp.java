/*
 * Describes the one popup a device's page may show, wrapped in data. popUpType picks which nested
 * part holds content; the parts the JSON leaves out stay null. BannerApiInfo gives a banner's name
 * and link, and CsPromptMessageInfo gives a prompt text and status. OneUnusedPkgInfo gives an
 * unused package as either a VasPkgInfo or a top-level FcUserPkgInfo.
 */
package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class MarketingOperationPopUpInfoResp {
    private MarketingOperationPopUpInfo data;

    public MarketingOperationPopUpInfo getData() {
        return data;
    }

    public void setData(MarketingOperationPopUpInfo data) {
        this.data = data;
    }

    public static class BannerApiInfo {
        private String detailName;
        private String jumpLink;

        public String getDetailName() {
            return detailName;
        }

        public void setDetailName(String detailName) {
            this.detailName = detailName;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }
    }

    /**
     * The same message and status pair as CsPromptMessageResponse, without its error code.
     */
    public static class CsPromptMessageInfo {
        private String csPromptMessage;
        private int promptStatus;

        public String getCsPromptMessage() {
            return csPromptMessage;
        }

        public void setCsPromptMessage(String csPromptMessage) {
            this.csPromptMessage = csPromptMessage;
        }

        public int getPromptStatus() {
            return promptStatus;
        }

        public void setPromptStatus(int promptStatus) {
            this.promptStatus = promptStatus;
        }
    }

    /**
     * The popup a device's page shows: popUpType 1 an unused package (oneUnusedPkgInfo), 2 a cloud
     * storage expiry prompt (promptMessageInfo), 3 hot resource banners (bannerList).
     */
    public static class MarketingOperationPopUpInfo {
        /**
         * Primitive, so a missing key reads as 0, which matches none of the types 1 to 3 described
         * above.
         */
        private int popUpType;
        private CsPromptMessageInfo promptMessageInfo;
        /**
         * Null when absent. For type 3 the list keeps the server's order.
         */
        private List<BannerApiInfo> bannerList;
        private OneUnusedPkgInfo oneUnusedPkgInfo;

        public int getPopUpType() {
            return popUpType;
        }

        public CsPromptMessageInfo getPromptMessageInfo() {
            return promptMessageInfo;
        }

        public List<BannerApiInfo> getBannerList() {
            return bannerList;
        }

        public OneUnusedPkgInfo getOneUnusedPkgInfo() {
            return oneUnusedPkgInfo;
        }
    }

    /** An unused package of the account: its kind (pkg_type: vas, comm_fc, aiTran, fc, ai, twecall) and details. */
    public static class OneUnusedPkgInfo {
        private String pkg_type;
        /**
         * The JSON keys here are camelCase vasPkgInfo and fcPkgInfo, unlike fc_user_pkg_info in
         * GetOneUnusedPkgResponse. fcPkgInfo has the top-level FcUserPkgInfo type, whose
         * is_mifi_pkg is an int.
         */
        private VasPkgInfo vasPkgInfo;
        private FcUserPkgInfo fcPkgInfo;

        public String getPkg_type() {
            return pkg_type;
        }

        public VasPkgInfo getVasPkgInfo() {
            return vasPkgInfo;
        }

        public FcUserPkgInfo getFcPkgInfo() {
            return fcPkgInfo;
        }
    }
}
