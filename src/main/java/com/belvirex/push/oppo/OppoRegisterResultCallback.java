package com.belvirex.push.oppo;

/**
 * Gets the register id when the OPPO push registration succeeded.
 */
public interface OppoRegisterResultCallback {
    void registerSuccess(String registerID);
}
