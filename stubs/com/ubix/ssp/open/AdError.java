package com.ubix.ssp.open;

/** Stand-in for the UBiX ad SDK (not served): why a load failed. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) { this.errorMessage = errorMessage; }

    public String getErrorMessage() { return errorMessage; }
}
