package com.belvirex.basic.arch.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.utils.screen.ScreenChangeUtil;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The base of the app's screens: sets the layout of getLayoutId() between the onCreateStart() and
 * onViewCreated() hooks, keeps the screen in ActivityManager, shows the loading dialog and toasts,
 * and hands permission answers to the methods marked with PermissionUtil.PermissionHelper.
 */
public abstract class MVPBaseActivity<T extends AbstractPresenter> extends SupportActivity {

    protected T mPresenter;
    protected Context mContext;

    /** The layout set in onCreate; 0 when the screen sets its own content. */
    public int getLayoutId() {
        return 0;
    }

    /** Whether the screen's views are bound by annotation (ButterKnife, through its *_ViewBinding) once its layout is set. */
    public boolean enableButter() {
        return true;
    }

    /** Whether the screen gets EventBus events (its @Subscribe methods) from onCreate to onDestroy. */
    public boolean useEvenusetBus() {
        return false;
    }

    /** Runs in onCreate before the layout is set. */
    public void onCreateStart() {
    }

    /** Runs in onCreate once the layout is set. */
    public void onViewCreated() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
        if (useEvenusetBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onCreateStart();
        initContentView();
        onViewCreated();
        initScreenChange();
    }

    /** Sets the layout of getLayoutId(), when there is one. */
    protected void initContentView() {
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            if (enableButter()) {
                ButterKnife.bind(this);
            }
        }
    }

    private boolean resumedOnce;
    private ScreenChangeUtil screenChangeUtil;

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.getInstance().setCurrentActivity(this);
        if (!resumedOnce) {
            resumedOnce = true;
            firstResume();
        }
    }

    /** Runs once, on the screen's first onResume. */
    public void firstResume() {
    }

    /** Whether the screen turns with the phone now (players while live); checked at each turn. */
    public boolean isCanScreenChanged() {
        return false;
    }

    /**
     * The phone was turned while isCanScreenChanged: portrait or not, and the rotation in degrees
     * (90: the reverse landscape). The screen turns with it; subclasses lay themselves out.
     */
    public void screenChange(boolean isPortrait, int rotation) {
        setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : rotation == 90 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** Starts following the phone's rotation (screenChange while isCanScreenChanged). */
    protected void initScreenChange() {
        if (screenChangeUtil != null) return;
        screenChangeUtil = new ScreenChangeUtil(this);
        screenChangeUtil.initScreenChange(new ScreenChangeUtil.ScreenChangeListener() {
            @Override
            public boolean isCanScreenChange() {
                return isCanScreenChanged();
            }

            @Override
            public void onScreenChangeListener(boolean isPortrait, int rotation) {
                screenChangeUtil.setCurrentOrientation(isPortrait);
                screenChangeUtil.updateLastTime(System.currentTimeMillis());
                screenChange(isPortrait, rotation);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ActivityManager.getInstance().removeActivity(this);
        if (screenChangeUtil != null) {
            screenChangeUtil.disable();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        if (!isFinishing() && !isDestroyed()) {
            LoadingDialog.show(this, message);
        }
    }

    public void dismissLoading() {
        LoadingDialog.dismiss(this);
    }

    /** Full screen (landscape players): the status bar is hidden. */
    public void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Leaves full screen: the status bar shows again. */
    public void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
