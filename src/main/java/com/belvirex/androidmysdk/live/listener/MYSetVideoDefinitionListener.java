/*
 * Whether setting a device's video definition succeeded, as one boolean.
 */
package com.belvirex.androidmysdk.live.listener;

public interface MYSetVideoDefinitionListener {
    void onResult(boolean b);
}
