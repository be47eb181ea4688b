package com.belvirex.biz.app_update;

/**
 * Gets the result of an app-upgrade check.
 */
public interface AppUpdateView {
    void onAppUpdateSuccess(AppUpdateResponse response);

    /** The check failed; isBindDevice tells whether it ran in the bind flow. */
    void onAppUpdateFailed(String errorCode, boolean isBindDevice);
}
