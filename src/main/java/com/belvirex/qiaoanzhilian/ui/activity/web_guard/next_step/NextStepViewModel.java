package com.belvirex.qiaoanzhilian.ui.activity.web_guard.next_step;

import androidx.databinding.ObservableField;

/** The web-guard next-step screen's state: the device's dynamic web-live password. */
public class NextStepViewModel {
    public final ObservableField<String> password = new ObservableField<>();
    private NextStepNavigator navigator;

    /** Starts with no password until the device answers. */
    public void initialize() {
        password.set("");
    }

    public void updatePassword(String newPassword) {
        password.set(newPassword);
    }

    public void setNavigator(NextStepNavigator navigator) {
        this.navigator = navigator;
    }

    /** The bound clicks of fragment_next_step: change the password, the wrong-password help, done. */
    public void onModifyPasswordClick() {
        if (navigator != null) navigator.modifyPasswordClick();
    }

    public void onPasswordErrorClick() {
        if (navigator != null) navigator.passwordErrorClick();
    }

    public void onDoneClick() {
        if (navigator != null) navigator.backToMainActivity();
    }
}
