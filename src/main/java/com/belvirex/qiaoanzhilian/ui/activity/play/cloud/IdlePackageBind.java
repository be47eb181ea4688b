/*
 * Looks up one unused package for a device and, when the lookup succeeds, shows a dialog offering
 * to bind it; confirming sends one of several bind requests chosen by the package kind, and the
 * single shared callback handles every reply. idlePackBin stores the context, activity and device
 * in fields that the callback and helpers read later, so it has to run before any callback fires.
 * The presenter it creates is reused for the bind requests. A successful bind returns to the
 * device list with a refresh extra, and a token error clears the stored login and opens the login
 * screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.common.CommonManager;
import com.belvirex.lib_common_ui.dialog.IdlePackBindDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.FcUserPkgInfo;
import com.raldatro.lib_common_data.bean.v3.VasPkgInfo;

import java.text.ParseException;

public class IdlePackageBind {

    public FragmentActivity mActivity;
    public Context mContext;
    private NewDeviceInfo mDeviceInfo = null;
    public GetOneUnusedPkgPresenterImpl getOneUnusedPkgPresenter;

    /**
     * Returns without any request for devices where isInSpiritDevice is true, and for offline
     * devices unless isShowFromFlow is true. Each call builds a new presenter and overwrites the
     * previous one in the field.
     */
    public void idlePackBin(Context context, FragmentActivity mActivity, NewDeviceInfo newDeviceInfo, boolean isShowFromFlow) {
        this.mContext = context;
        this.mActivity = mActivity;
        this.mDeviceInfo = newDeviceInfo;

        if (mDeviceInfo.isInSpiritDevice()) {
            return;
        }
        if (!mDeviceInfo.isDeviceOnline() && !isShowFromFlow) {
            return;
        }

        getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
        getOneUnusedPkgPresenter.getOneUnusedPkg(mDeviceInfo.getDeviceid(), mDeviceInfo.getICCID(), callback);

    }


    /**
     * One callback instance serves the lookup and every later bind request, and its handlers read
     * the fields set by idlePackBin.
     */
    public GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack callback = new GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack() {
        @Override
        public void getOneUnusedPkgSuccess(FcUserPkgInfo fcUserPkgInfo, VasPkgInfo mVasPackageInfo, String desc) {
            // The values stay empty strings when both package infos are null, so the dialog is
            // then shown with empty values.
            String productName = "";
            String leftDays = "";
            String expireTime = "";
            try {
                // Flow-card info is checked first, so it wins when both infos are non-null.
                if (fcUserPkgInfo != null) {
                    productName = fcUserPkgInfo.getProduct_name();
                    leftDays = String.valueOf(fcUserPkgInfo.getPkg_left_day());
                    if (!TextUtils.isEmpty(String.valueOf(fcUserPkgInfo.getCreate_time()))) {
                        expireTime = TimeUtil.convertGMT(String.valueOf(fcUserPkgInfo.getCreate_time()));
                    }
                } else if (mVasPackageInfo != null) {
                    productName = mVasPackageInfo.getVas_pkg_name();
                    expireTime = mVasPackageInfo.getExpire_time();
                    leftDays = mVasPackageInfo.getLeft_days();
                }
            } catch (ParseException e) {
                // If convertGMT throws, productName and leftDays keep the values already assigned
                // and expireTime stays empty.
                e.printStackTrace();
            }

            String expireDate = "";
            if (!TextUtils.isEmpty(expireTime)) {
                // Only the text before the first space is kept, so a value shaped like "yyyy-MM-dd
                // HH:mm:ss" yields its "yyyy-MM-dd" part, and a value without spaces is kept
                // whole.
                String[] expireTimes = expireTime.split(" ");
                if (expireTimes.length > 0) {
                    expireDate = expireTimes[0];
                }
            }

            // The dialog is shown before its click listener is set.
            IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(mContext);
            idlePackBindDialog.showDialog(desc, productName, expireDate, leftDays);
            idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {
                    if (mVasPackageInfo != null) {
                        // VAS types "4", "0", "15" and "6" take the cloud-storage path, and any
                        // other VAS type is bound through useFlowCardPkg.
                        if ("4".equals(mVasPackageInfo.getVas_type()) || "0".equals(mVasPackageInfo.getVas_type()) || "15".equals(mVasPackageInfo.getVas_type()) || "6".equals(mVasPackageInfo.getVas_type())) {
                            // Returns before the loading dialog is shown, so nothing is displayed
                            // when the device model is null.
                            if (mDeviceInfo.getDeviceModel() == null) {
                                return;
                            }
                            LoadingDialog.show(mActivity, mContext.getResources().getString(R.string.dialog_loading_binding));

                            // A type "4" package that cannot be transferred and already carries a
                            // device id is enabled on that stored device id rather than on the
                            // current device.
                            if ("4".equals(mVasPackageInfo.getVas_type()) && !mVasPackageInfo.isCanTransfer() && !TextUtils.isEmpty(mVasPackageInfo.getDevice_id())) {
                                getOneUnusedPkgPresenter.aliCloudStoragePkgEnable(mVasPackageInfo.getDevice_id(), mVasPackageInfo.getSubscribe_id(), callback);
                                return;
                            }
                            boolean isTranslate = false;
                            // The transfer flag is forwarded only for Ali-platform devices; every
                            // other device sends false.
                            if (mDeviceInfo.isPlatformAli()){
                                isTranslate = mVasPackageInfo.isCanTransfer();
                            }
                            getOneUnusedPkgPresenter.vasOpenV2(mDeviceInfo.getUId(), mVasPackageInfo.getSubscribe_id(), isTranslate, callback);
                        } else {
                            LoadingDialog.show(mActivity, mContext.getResources().getString(R.string.dialog_loading_binding));
                            getOneUnusedPkgPresenter.useFlowCardPkg(mDeviceInfo.getUId(), mVasPackageInfo.getSubscribe_id(), callback);
                        }
                    } else if (fcUserPkgInfo != null) {
                        LoadingDialog.show(mActivity, mContext.getResources().getString(R.string.dialog_loading_binding));
                        // Flow-card packages are bound by their numeric package id, converted to a
                        // string.
                        getOneUnusedPkgPresenter.useFlowPkg(mDeviceInfo.getUId(), String.valueOf(fcUserPkgInfo.getPkg_id()), callback);
                    }
                }
            });
        }

        // Each success handler dismisses the loading dialog, shows the bind-success toast and then
        // navigates with bindPackageSuccess.
        @Override
        public void aliCloudStoragePkgEnableSuccess() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void aliCloudStoragePkgEnableFail(String msg) {
            LoadingDialog.dismiss(mActivity);
            // An empty message falls back to the generic bind-failure text.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showShort(msg);
            } else {
                ToastUtil.showShort(R.string.bind_fail);
            }
        }

        // A failed lookup creates no dialog and shows no message.
        @Override
        public void getOneUnusedPkgFail() {

        }

        @Override
        public void onBindFailed() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.toast_get_data_failed);
        }

        @Override
        public void onBindResultOther(String desc) {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(desc);
        }

        @Override
        public void onBindSuccess(String s) {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void onTokenError() {
            // Does not dismiss the loading dialog itself; tokenErrorToLogin finishes all
            // activities instead.
            tokenErrorToLogin();
        }

        @Override
        public void flowCardSecretPkgUseSuccess() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void flowCardSecretPkgUseFail(String errorCode, String desc) {
            LoadingDialog.dismiss(mActivity);
            if (!TextUtils.isEmpty(desc)) {
                ToastUtil.showShort(desc);
            } else {
                ToastUtil.showShort(R.string.bind_fail);
            }
        }

        @Override
        public void useFlowPkgSuccess() {
            LoadingDialog.dismiss(mActivity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void useFlowPkgFail(String desc) {
            LoadingDialog.dismiss(mActivity);
            if (!TextUtils.isEmpty(desc)) {
                ToastUtil.showShort(desc);
            } else {
                ToastUtil.showShort(R.string.bind_fail);
            }
        }
    };

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing device list to the top and closes activities
     * above it, and the OnRefresh extra is passed along to it.
     */
    private void bindPackageSuccess() {
        Intent intent = new Intent(mActivity, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        mActivity.startActivity(intent);
    }

    /***
     * token error callback to login
     */
    public void tokenErrorToLogin() {
        // Posted to mActivity's UI thread, so the toast and navigation run there whichever thread
        // the callback arrives on.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext.getResources().getString(R.string.error_str_430));
                // The Ali account is logged out only in non-Lenovo builds.
                if (!CommonManager.isLenovoApp()) {
                    AliAccountHelper.logout();
                }
                // Blanking the stored token and user id clears the saved login before the login
                // screen opens.
                SharedPrefsManager.putString("login_token", "");
                SharedPrefsManager.putString("login_userid", "");
                Intent intent = new Intent(mContext, LoginActivity.class);
                // Lenovo builds open LenovoLoginActivity instead of LoginActivity.
                if (CommonManager.isLenovoApp()) {
                    intent.setClass(mContext, LenovoLoginActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mActivity.startActivity(intent);
                // All tracked activities are finished after the login screen has been started.
                ActivityManager.getInstance().finishAllActivity();
            }
        });
    }

}
