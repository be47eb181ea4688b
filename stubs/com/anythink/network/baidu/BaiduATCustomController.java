package com.anythink.network.baidu;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): privacy answers for the Baidu network; the defaults allow nothing. */
public class BaiduATCustomController {
    public boolean getPermissionRunningApp() { return false; }
    public boolean getPermissionLocation() { return false; }
    public boolean getPermissionAppList() { return false; }
    public boolean getPermissionAppUpdate() { return false; }
}
