package com.raldatro.lib_common_data.bean.v3;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. The SIM cards of the devices
 * asked about, each with its ICCID and real-name state (0: not authenticated yet).
 */
public class CardInfoListResponse {
    private List<CardInfoList> cardInfoList;

    public List<CardInfoList> getCardInfoList() {
        return cardInfoList;
    }

    public void setCardInfoList(List<CardInfoList> cardInfoList) {
        this.cardInfoList = cardInfoList;
    }

    public static class CardInfoList implements Serializable {
        private String iccid;
        private int realNameStatus;
        /** Where the card's real-name authentication is done (a web page). */
        private String realNameUrl;

        public String getIccid() {
            return iccid;
        }

        public int getRealNameStatus() {
            return realNameStatus;
        }

        public void setRealNameStatus(int realNameStatus) {
            this.realNameStatus = realNameStatus;
        }

        public String getRealNameUrl() {
            return realNameUrl;
        }
    }
}
