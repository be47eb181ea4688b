package com.octopus.ad;

import com.octopus.ad.model.OctLocation;

/** Stand-in for the Octopus ad SDK (not served): the privacy controller the app hands in; the defaults allow nothing. */
public class OctopusAdSdkController {
    public boolean isUseHttps() { return true; }
    public boolean isCanUseAppList() { return false; }
    public boolean isCanUsePhoneState() { return false; }
    public String getImei() { return ""; }
    public boolean isCanUseLocation() { return false; }
    public OctLocation getLocation() { return null; }
    public boolean isCanUseOaid() { return false; }
    public String getOaid() { return ""; }
    public boolean isCanShake() { return false; }
}
