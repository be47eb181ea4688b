/*
 * Base for the app's presenter-backed screens that fills in the LoadDataView callbacks. Loading
 * uses the default loading text. Request failures close the loading dialog and show a short toast.
 * One specific server error code routes to tokenErrorToLogin, which does nothing here until a
 * subclass overrides it. It also offers a way to post work to the main thread, and a status-bar
 * setup where only the main device list page may use dark mode.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.basic.util.QMUIStatusBarHelper;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz_dm.view.LoadDataView;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;

/**
 * 项目继承的Activity
 */
public abstract class BelvirexBaseActivity<T extends AbstractPresenter> extends BaseActivity<T> implements LoadDataView {

    @Override
    public void showLoading() {
        showLoading(getString(R.string.dialog_loading));
    }

    @Override
    public void judgeToken(String errorCode) {
        // Only this exact code triggers the token handler; every other code, and null, is ignored.
        if ("E_000_003".equals(errorCode)) {
            tokenErrorToLogin();
        }
    }

    public void tokenErrorToLogin() {}

    /** Runs the work on the main thread, after what is queued there. */
    public void post(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    public void setStatusBarImage() {
        StatusBarUtil.setTransparent(this);
        if (this instanceof NewMainDeviceListActivity) {
            if (ControlFunctionsHelp.isIndexPageStatusBarDarkMode()) {
                QMUIStatusBarHelper.setStatusBarDarkMode(this);
            } else {
                QMUIStatusBarHelper.setStatusBarLightMode(this);
            }
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
    }


    /** A request failed: the loading dialog closes and the message (or the generic failure text) shows. */
    public void showErrorMsg(String errMsg) {
        dismissLoading();
        ToastUtil.showShort(errMsg == null || errMsg.isEmpty() ? getResources().getString(R.string.request_fail_name) : errMsg);
    }

    @Override
    public void showErrMessage(Throwable e) {
        dismissLoading();
        // The throwable's own message is never shown; the generic failure text is always used.
        ToastUtil.showShort(getResources().getString(R.string.request_fail_name));
    }

}
