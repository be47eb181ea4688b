package com.belvirex.qiaoanzhilian.ui.activity.web_guard.change_pwd;

import androidx.databinding.ObservableField;

/** The change-password screen's state: the password being typed. */
public class ChangeWebLivePwdViewModel {
    public final ObservableField<String> password = new ObservableField<>();

    /** Starts the screen with an empty password. */
    public void initialize() {
        password.set("");
    }
}
