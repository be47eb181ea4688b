package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): privacy answers for the Kuaishou network; the defaults allow nothing. */
public class KSATCustomController {
    public boolean getCanReadICCID() { return false; }
    public boolean getCanReadMacAddress() { return false; }
    public boolean getCanReadNearbyWifiList() { return false; }
    public KsCustomController getKsCustomeController() { return null; }
}
