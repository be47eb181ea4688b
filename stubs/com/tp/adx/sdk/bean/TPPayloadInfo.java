package com.tp.adx.sdk.bean;

/** Stand-in for the TradPlus ad SDK (not served): the bid payload; the stand-in never receives one. */
public class TPPayloadInfo {
    public static class SeatBid {
        public static class BidCn {
            public int getInteract_type() { return 0; }
            public Downloadapp getDownloadapp() { return null; }

            public static class Downloadapp {
                public String getApp_name() { return ""; }
                public String getApp_icon() { return ""; }
                public String getApp_version() { return ""; }
                public String getAdvertiser_name() { return ""; }
                public String getApp_intro() { return ""; }
            }
        }
    }
}
