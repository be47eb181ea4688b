package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

/**
 * The clicks of the setting screen's views that SettingUserInterface hands to its activity.
 */
public interface SettingActivityCallback {
    void exitActivity();

    void privacyMask();

    void autoFocus();

    void intercomSet();

    void onLightModel();

    void onLightControl();

    void intelligentLinkage();
}
