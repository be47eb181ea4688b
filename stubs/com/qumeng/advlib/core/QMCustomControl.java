package com.qumeng.advlib.core;

import android.content.pm.PackageInfo;
import java.util.List;
import java.util.Map;

/** Stand-in for the QuMeng ad SDK (not served): the privacy controller the app hands in; the defaults allow nothing. */
public class QMCustomControl {
    public boolean isCanUseOaid() { return false; }
    public String getOaid() { return ""; }
    public boolean isCanUseBootId() { return false; }
    public boolean isCanUseAppList() { return false; }
    public List<PackageInfo> getAppList() { return null; }
    public Map<String, Object> getCustomConfig() { return null; }
}
