package com.belvirex.qiaoanzhilian.ui.activity.web_guard.change_pwd;

import androidx.databinding.ObservableField;

/** The change-password screen's state: the password being typed. */
public class ChangeWebLivePwdViewModel {
    public final ObservableField<String> password = new ObservableField<>();
    private ChangeWebLivePwdNavigator navigator;

    /** Starts the screen with an empty password. */
    public void initialize() {
        password.set("");
    }

    public void setNavigator(ChangeWebLivePwdNavigator navigator) {
        this.navigator = navigator;
    }

    /** The confirm button (bound in fragment_change_weblive_pwd) with the typed password. */
    public void onConfirmClick(String typed) {
        password.set(typed);
        if (navigator != null) navigator.confirmClick(typed);
    }
}
