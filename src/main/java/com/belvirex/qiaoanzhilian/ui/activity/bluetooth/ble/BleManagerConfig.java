package com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble;

/**
 * Which BLE stack BleManagerAdapter drives, read once when an adapter is made: the SDK's
 * BelvirexBleManager (connect retries, MTU 200, notify through the SDK) when true, the app's own
 * BLEManager when false.
 */
public final class BleManagerConfig {
    public static final boolean USE_BELVIREX_BLE_MANAGER = true;

    private BleManagerConfig() {
    }
}
