package com.anythink.nativead.api;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): prepare options of a native ad. */
public class ATNativePrepareExInfo {
}
