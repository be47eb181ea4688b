package com.belvirex.qiaoanzhilian.ali.view.setting.share.function;

/**
 * The share screen's operations on one device, done by the wrapper of its platform (Ali or the
 * app's own cloud).
 */
public interface ShareAdapterInterface {
    void setPermission(String permission);

    void getShareList();

    void addShare(String account, boolean isShareByQrCode);

    /** Shares again with an account that was shared with before. */
    void addShareAgain(String account);

    /** shareObjInfo is the platform's share record of the account to remove. */
    void deleteShare(Object shareObjInfo);
}
