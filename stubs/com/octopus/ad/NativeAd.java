package com.octopus.ad;

/** Stand-in for the Octopus ad SDK (not served): a feed ad request; the stand-in never delivers one. */
public class NativeAd {
}
