package com.belvirex.biz_dm.bean.notice;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class Notice {
    private NoticeInfo notice;
    public static class NoticeInfo {
        private String notice_title;
        private String notice_content;

        public String getNotice_title() {
            return notice_title;
        }

        public String getNotice_content() {
            return notice_content;
        }
    }

    public NoticeInfo getNotice() {
        return notice;
    }
}
