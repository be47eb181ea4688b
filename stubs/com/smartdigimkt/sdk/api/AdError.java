package com.smartdigimkt.sdk.api;

/** Stand-in for the SmartDigiMkt (SDM) ad SDK, used as TAKU (not served): why a load failed. */
public class AdError {
    private final String message;

    public AdError(String message) { this.message = message; }

    public String getMessage() { return message; }
}
