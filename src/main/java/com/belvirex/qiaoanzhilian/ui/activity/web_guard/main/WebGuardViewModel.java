package com.belvirex.qiaoanzhilian.ui.activity.web_guard.main;

import androidx.databinding.ObservableField;

/** The web-guard first page's state: the address to open in a browser. */
public class WebGuardViewModel {
    public final ObservableField<String> address = new ObservableField<>();

    /** Starts with no address until the device's IP is known. */
    public void initialize() {
        address.set("");
    }

    public void updateAddress(String newAddress) {
        address.set(newAddress);
    }
}
