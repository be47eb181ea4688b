package com.belvirex.qiaoanzhilian.ui.activity.web_guard.next_step;

import androidx.databinding.ObservableField;

/** The web-guard next-step screen's state: the device's dynamic web-live password. */
public class NextStepViewModel {
    public final ObservableField<String> password = new ObservableField<>();

    /** Starts with no password until the device answers. */
    public void initialize() {
        password.set("");
    }

    public void updatePassword(String newPassword) {
        password.set(newPassword);
    }
}
