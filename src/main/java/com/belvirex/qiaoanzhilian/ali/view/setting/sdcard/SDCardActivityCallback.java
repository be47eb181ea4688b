package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

/**
 * What the SD-card screen's interactor and views hand to the activity: clicks, and the steps of a
 * format (progress, failure, success).
 */
public interface SDCardActivityCallback {
    void gotoRecordModelActivity();

    void returnBackClick();

    void sdCardFormatResult();

    void sdcardFormatProgress(int progress, boolean isAli);

    void sdcardFormatProgressFail();

    void setRecordMode();

    void showSdCardFormatSuccess();

    void showSdCardProgressDialog(String title);

    void videoMarkRedSet();

    /** The record switch's state changed. */
    void setRecordSwitch();

    /** The card could not be read: tell the user (once). */
    void showSdCardErrorDialog();
}
