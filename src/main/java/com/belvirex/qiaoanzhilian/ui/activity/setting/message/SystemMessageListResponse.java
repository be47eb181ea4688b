package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

/**
 * The system message list the server returns (data, then its rows: one message each). Only the
 * types are written so far; the members come with the message screens that read them.
 */
public class SystemMessageListResponse {

    public static class DataBean {

        public static class RowsBean {
        }
    }
}
