package com.belvirex.qiaoanzhilian.ui.activity.web_guard.change_pwd;

/** The change-password screen's actions: back, and confirming the new web-live password. */
public interface ChangeWebLivePwdNavigator {
    void onBackPress();

    void confirmClick(String pwd);
}
