package com.belvirex.qiaoanzhilian.ui.activity.web_guard.next_step;

/** The web-guard next-step page's actions: back, home, the wrong-password help and changing it. */
public interface NextStepNavigator {
    void onBackPress();

    void backToMainActivity();

    void passwordErrorClick();

    void modifyPasswordClick();
}
