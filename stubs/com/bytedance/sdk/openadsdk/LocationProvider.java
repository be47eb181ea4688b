package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle/CSJ ad SDK (not served): a location handed to the SDK. */
public interface LocationProvider {
}
