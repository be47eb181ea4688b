package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): the Pangle network's start-up settings of the mediation; kept nowhere. */
public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() { return INSTANCE; }

    public void setTtCustomController(TTCustomController controller) {}
}
