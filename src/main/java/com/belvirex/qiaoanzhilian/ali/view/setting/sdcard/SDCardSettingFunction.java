package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

/** The SD card calls of the SD card screen, made through the device's platform (P2P or Ali). */
public interface SDCardSettingFunction {
    /** Asks the device for its card's capacity and state. */
    void querySDCard();

    void doSDCardFormat();

    void getSDCardFormatProgress();

    /** The task run once the format ends. */
    void setRunnable(Runnable runnable);

    void setRecordPlan();
}
