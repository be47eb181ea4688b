package com.anythink.splashad.api;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): how a splash ended; never given. */
public class ATSplashAdExtraInfo {
}
