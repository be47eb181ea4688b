package com.belvirex.qiaoanzhilian.ui.activity.lock;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.http.MYNetworkService;
import com.belvirex.sdk.http.listener.TokenErrorListener;

/**
 * Base of the door-lock screens: the layout of getLayoutId, loading dialogs, back handling and the
 * permission checks of BaseActivity, the lock's settings helper (set by the screen from its device), the image
 * status bar, and keeping the lock awake.
 */
public abstract class LockBaseActivity extends BaseActivity<AbstractPresenter> {
    /** Seconds the lock stays awake after a keep-alive. */
    private static final int KEEP_ALIVE_SECONDS = 30;

    protected SettingHelp mSettingHelp;
    /** The screen was opened right after the lock was bound. */
    protected boolean firstLiveAfterBind;
    /** The nearby-devices (Bluetooth) permissions were just granted: the scan starts on resume. */
    protected boolean isnNarbyDevicePermissions;

    public void setStatusBarImage() {
        StatusBarUtil.setStatusBarImage(this);
    }

    /** Asks the lock to stay awake a while longer, through the screen's settings helper. */
    public void keepAliveLockDoor() {
        if (mSettingHelp != null) {
            mSettingHelp.keepAliveLockDoor(KEEP_ALIVE_SECONDS, null);
        }
    }

    /** The sign-in is no longer valid: handled as any request's token error, by the listener the app registered (back to sign-in). */
    public void tokenErrorToLogin() {
        TokenErrorListener listener = MYNetworkService.INSTANCE.getTokenErrorListener();
        if (listener != null) {
            listener.onTokenError();
        }
    }
}
