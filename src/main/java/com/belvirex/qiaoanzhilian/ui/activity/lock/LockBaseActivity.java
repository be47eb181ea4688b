package com.belvirex.qiaoanzhilian.ui.activity.lock;

import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.basic.arch.mvp.MVPBaseActivity;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;

/**
 * Base of the door-lock screens: the layout of getLayoutId, loading dialogs and back handling of
 * MVPBaseActivity, the lock's settings helper (set by the screen from its device), the image
 * status bar, and keeping the lock awake.
 */
public abstract class LockBaseActivity extends MVPBaseActivity<AbstractPresenter> {
    /** Seconds the lock stays awake after a keep-alive. */
    private static final int KEEP_ALIVE_SECONDS = 30;

    protected SettingHelp mSettingHelp;

    public void setStatusBarImage() {
        StatusBarUtil.setStatusBarImage(this);
    }

    /** Asks the lock to stay awake a while longer, through the screen's settings helper. */
    public void keepAliveLockDoor() {
        if (mSettingHelp != null) {
            mSettingHelp.keepAliveLockDoor(KEEP_ALIVE_SECONDS, null);
        }
    }
}
