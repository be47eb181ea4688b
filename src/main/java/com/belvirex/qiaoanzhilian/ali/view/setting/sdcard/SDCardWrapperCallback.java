package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

/** What the platform wrappers report back to the SD card screen. */
public interface SDCardWrapperCallback {
    /** Total and free size of the card (GB). */
    void getSdCardCallBack(float total, float free);

    /** Same, with the card's state and the reason of an exception. */
    void getSdCardCallBack(float total, float free, int status, int excepReason);

    /** Asks the user to format the card. */
    void startFormatSDCard(String title, String msg, boolean frist);

    void dismissFormatSdWaitDialog();

    void showSdCardFormatSuccess();

    void sdCardFormatResult();

    /** The format request's result (0 accepted). */
    void sdcardFormatCallback(int isSuccess);

    void showSdCardProgressDialog(String title);

    void sdcardFormatProgressFail();

    /** Format progress (percent); isAli tells which platform reported it. */
    void sdcardFormatProgress(int formatProg, boolean isAli);

    void setRecordQuality();

    void setRecordSwitchBackground();
}
