package com.belvirex.qiaoanzhilian.ui.activity.web_guard.main;

/** The web-guard first page's actions: back, the "page can't open" help, and the next step. */
public interface WebGuardNavigator {
    void onBackPress();

    void webPageCantOpenClick();

    void nextStepActivity();
}
