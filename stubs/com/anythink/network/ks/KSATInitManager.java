package com.anythink.network.ks;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): the Kuaishou network's start-up settings of the mediation; kept nowhere. */
public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();

    public static KSATInitManager getInstance() { return INSTANCE; }

    public void setKSATCustomController(KSATCustomController controller) {}
}
