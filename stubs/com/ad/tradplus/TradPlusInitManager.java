package com.ad.tradplus;

/** Stand-in for the TradPlus ad SDK (not served): the mediation's TradPlus start-up settings; kept nowhere. */
public class TradPlusInitManager {
    private static final TradPlusInitManager INSTANCE = new TradPlusInitManager();

    public static TradPlusInitManager getInstance() { return INSTANCE; }

    public void setTradPlusCustomController(TradPlusCustomController controller) {}
}
