package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

/** Whether a device may still be shared with another account before the share is sent. */
public interface ShareCountView {
    void shareCountSuccess(String account, boolean isShareByQrCode);

    /** The same check for sharing again with an account that was shared with before. */
    void shareCountSuccessAgain(String account);

    void shareCountError(String msg, String errorCode);
}
