package com.qq.e.comm.managers.setting;

import java.util.Map;

/** Stand-in for the Tencent GDT / YLH ad SDK (not served): global settings; kept nowhere. */
public class GlobalSetting {
    public static void setConvOptimizeInfo(Map<String, Boolean> info) {}
}
