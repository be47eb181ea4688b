package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class CardInfoListResponse {
    private String cardInfoList;

    public String getCardInfoList() {
        return cardInfoList;
    }

    public void setCardInfoList(String cardInfoList) {
        this.cardInfoList = cardInfoList;
    }

    public static class CardInfoList {
        private int realNameStatus;

        public int getRealNameStatus() {
            return realNameStatus;
        }

        public void setRealNameStatus(int realNameStatus) {
            this.realNameStatus = realNameStatus;
        }
    }
}
