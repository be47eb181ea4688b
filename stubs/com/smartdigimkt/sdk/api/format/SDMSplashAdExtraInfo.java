package com.smartdigimkt.sdk.api.format;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): how a splash ended; never given. */
public class SDMSplashAdExtraInfo {
}
