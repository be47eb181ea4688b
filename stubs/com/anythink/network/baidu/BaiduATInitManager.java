package com.anythink.network.baidu;

import com.baidu.mobads.sdk.api.BDAdConfig;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): the Baidu network's start-up settings of the mediation; kept nowhere. */
public class BaiduATInitManager {
    private static final BaiduATInitManager INSTANCE = new BaiduATInitManager();

    public static BaiduATInitManager getInstance() { return INSTANCE; }

    public void setBDAdConfigBuilder(BDAdConfig.Builder builder) {}

    public void setBaiduATCustomController(BaiduATCustomController controller) {}
}
