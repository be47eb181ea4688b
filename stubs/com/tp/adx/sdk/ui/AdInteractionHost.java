package com.tp.adx.sdk.ui;

/** Stand-in for the TradPlus ad SDK (not served): the ad interaction host; only its listener type is used. */
public class AdInteractionHost {
    public interface AdInteractionListener {
    }
}
