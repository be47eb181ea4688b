package com.raldatro.lib_common_data.bean.v3;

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

    public static class MarketingOperationPopUpInfo {
    }
}
