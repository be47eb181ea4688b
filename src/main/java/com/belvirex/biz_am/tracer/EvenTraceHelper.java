package com.belvirex.biz_am.tracer;

/**
 * Remembers the page shown last (set as each activity resumes), so the cloud purchase page, read
 * while it is created, can report the page it was opened from.
 */
public class EvenTraceHelper {
    private static String sCloudFromClassName = "";

    private EvenTraceHelper() {
    }

    public static void setCloudFromClassName(String className) {
        sCloudFromClassName = className == null ? "" : className;
    }

    /** The simple name of the page shown last ("" before any). */
    public static String getCloudFromPage() {
        return sCloudFromClassName.substring(sCloudFromClassName.lastIndexOf('.') + 1);
    }
}
