package com.octopus.ad;

import android.content.Context;

/** Stand-in for the Octopus ad SDK (not served): it loads no ad; start-up does nothing. */
public class Octopus {
    public static void init(Context context, String appId, OctopusAdSdkController controller) {}

    public static void setIsDownloadDirect(boolean direct) {}
}
