package com.belvirex.biz_dm.bean.notice;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class Notice {

    public static class NoticeInfo {
    }
}
