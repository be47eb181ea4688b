package com.anythink.core.api;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): download-confirm info; never given. */
public class ATNetworkConfirmInfo {
}
