package com.belvirex.qiaoanzhilian.ali.data.bean;

/**
 * An Ali camera's month record query as Gson writes the SDK's JSONObject answer: its
 * nameValuePairs hold recordFlags, one character a day of the month, '1' for a day with recordings.
 */
public class AliMonthRecordBean {
    private NameValuePairs nameValuePairs;

    public NameValuePairs getNameValuePairs() {
        return nameValuePairs;
    }

    public static class NameValuePairs {
        private String recordFlags;

        public String getRecordFlags() {
            return recordFlags;
        }
    }
}
