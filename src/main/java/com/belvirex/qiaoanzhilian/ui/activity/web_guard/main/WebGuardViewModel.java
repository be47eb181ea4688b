package com.belvirex.qiaoanzhilian.ui.activity.web_guard.main;

import androidx.databinding.ObservableField;

/** The web-guard first page's state: the address to open in a browser; its bound clicks go to the page's navigator. */
public class WebGuardViewModel {
    public final ObservableField<String> address = new ObservableField<>();
    private WebGuardNavigator navigator;

    /** Starts with no address until the device's IP is known. */
    public void initialize() {
        address.set("");
    }

    public void updateAddress(String newAddress) {
        address.set(newAddress);
    }

    public void setNavigator(WebGuardNavigator navigator) {
        this.navigator = navigator;
    }

    /** The next button (bound in fragment_web_guard). */
    public void onNextStepClick() {
        if (navigator != null) navigator.nextStepActivity();
    }

    /** The "web page can't open" link (bound in fragment_web_guard). */
    public void onWebPageCantOpenClick() {
        if (navigator != null) navigator.webPageCantOpenClick();
    }
}
