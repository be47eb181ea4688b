/*
 * Displays a QR code that encodes Wi-Fi credentials and a token during add-by-QR-code setup, and
 * reacts to the results of building that code and of the related token calls. A loading dialog
 * opens in onStart and closes when a QR bitmap arrives, or 500 ms after a failure. onResume builds
 * a QrCodeModelImpl with this fragment as its callback and encodes the string the hosting
 * QrCodeActivity prepared. The bind-token and app-token success callbacks then re-encode a short
 * JSON of the Wi-Fi name, password and token through that same model. Every activity lookup casts
 * getActivity() to QrCodeActivity, so the fragment must be hosted there.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.show_qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.belvirex.basic.arch.mvvm.BaseFragment;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.biz_dm.bean.qrcode_bind.ApplyBindTokenRespone;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.QrCodeActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.ApplyBindTokenCallback;
import com.belvirex.qiaoanzhilian.databinding.QrCodeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Serves both as the screen's navigator and as the ApplyBindTokenCallback that QrCodeModelImpl
 * reports into.
 */
public class QrCodeFragment extends BaseFragment<QrCodeViewModel, ToolbarViewModel> implements QrCodeNavigator, ApplyBindTokenCallback {

    private QrCodeBinding mQrCodeBinding;
    /**
     * Replaced in each onResume. The token success callbacks use it without a null check, so they
     * depend on onResume having run first.
     */
    private QrCodeModel mAddByQrCodeModel;
    public static QrCodeFragment newInstance() {
        return new QrCodeFragment();
    }

    /**
     * Bind token from the last applyBindTokenSuccess. It starts empty and is written nowhere else.
     */
    private String mBindToken = "";

    /**
     * Only closes the loading dialog, 500 ms after the call, and leaves the QR view unchanged. The
     * no-argument Handler posts to the looper of the calling thread.
     */
    private void switchToQrCodeFailLayout() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 500);
    }

    @Override
    public void applyBindTokenFail() {
        switchToQrCodeFailLayout();
    }

    @Override
    public void applyBindTokenSuccess(ApplyBindTokenRespone respone) {
        mBindToken = respone.getBind_token();
        LogUtils.d(" applyBindTokenSuccess, bind token received");
        // 将 bind_token 添加到 二维码 中，并刷新二维码
        int mAtouchValid = respone.getValid_minutes();

        LogUtils.d(" applyBindTokenSuccess = " + mAtouchValid );

        // With no host activity the token is still stored, but no QR code is rebuilt.
        QrCodeActivity qrCodeActivity = (QrCodeActivity) getActivity();
        if (qrCodeActivity != null) {
            WifiBean wifiBean = qrCodeActivity.getWifiBean();

            // For example, ssid "home", password "pw" and token "abc" give
            // {"s":"home","p":"pw","t":"abc"}, which becomes the QR contents.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("s" ,wifiBean.getSsid());
            jsonObj.addProperty("p" ,wifiBean.getPwd());
            jsonObj.addProperty("t" , mBindToken);
            LogUtils.d("QR_CODE JSON_STR created");

            // The outcome returns through onCreateQrCodeSuccess or onCreateQrCodeFailed.
            mAddByQrCodeModel.createQrCode(jsonObj.toString(), getActivity());
        }
    }

    @Override
    public void onBackPress() {
        finishActivity();
    }

    @Override
    public void onCreateQrCodeFailed() {
        switchToQrCodeFailLayout();
    }

    @Override
    public void onCreateQrCodeSuccess(Bitmap bitmap) {
        // Gives the bitmap to the view model for display, then closes the dialog opened in
        // onStart.
        if (mViewModel != null) {
            mViewModel.updateQrCode(bitmap);
        }
        dismissLoading();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mViewModel is used here without a null check, so the base class must create it before
        // onCreateView runs.
        mQrCodeBinding = QrCodeBinding.inflate(inflater, container, false);
        mQrCodeBinding.setViewModel(mViewModel);
        mViewModel.initialize();

        mQrCodeBinding.setToolBar(mToolbarViewModel);
        mToolbarViewModel.setTitle(R.string.add_by_qr_code_title);

        // Copies the activity's 4G-add flag into the view model.
        QrCodeActivity addByQrCodeActivity = (QrCodeActivity) getActivity();
        if (addByQrCodeActivity != null) {
            if (mViewModel != null) {
                mViewModel.setIs4GAdd(addByQrCodeActivity.isIs4GAdd());
            }
        }

        return mQrCodeBinding.getRoot();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        LogUtils.d("onLazyInitView");
    }

    @Override
    public void onQrcodeClick() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 用 Activity 提供的内容生成二维码
        mAddByQrCodeModel = new QrCodeModelImpl(this);

        QrCodeActivity qrCodeActivity = (QrCodeActivity) getActivity();
        // Assumes a QrCodeActivity host is attached. Its getQrcode() supplies the first QR
        // contents.
        mAddByQrCodeModel.createQrCode(qrCodeActivity.getQrcode(), qrCodeActivity);

        // The two checks differ only in the boolean argument. When both return true, the second
        // tip is applied last and is the one shown.
        if(MainUtil.isWifiOrMobileConnected(getActivity(),true)){
            if (mViewModel != null) {
                String updateTips = getResources().getString(R.string.already_hear_camera_online_tips);
                mViewModel.updateTips(updateTips);
            }
        }
        if(MainUtil.isWifiOrMobileConnected(getActivity(),false)){
            if (mViewModel != null) {
                String updateTips = getResources().getString(R.string.already_hear_qrcode_scaned_tips);
                mViewModel.updateTips(updateTips);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume, so the dialog is already showing when encoding starts in
        // onResume. The success or failure callbacks close it.
        showLoading(getString(R.string.data_loading_please_wait));
    }

    @Override
    public void reportAppTokenFail() {
        LogUtils.d("reportAppTokenFail");
    }

    @Override
    public void reportAppTokenSuccess(NewBaseHeader respone, String token) {
        LogUtils.d("reportAppTokenSuccess");

        // Builds the same payload as applyBindTokenSuccess, but uses the app token that
        // reportAppToken passes back.
        QrCodeActivity qrCodeActivity = (QrCodeActivity) getActivity();
        if (qrCodeActivity != null) {
            WifiBean wifiBean = qrCodeActivity.getWifiBean();

            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("s" ,wifiBean.getSsid());
            jsonObj.addProperty("p" ,wifiBean.getPwd());
            jsonObj.addProperty("t" , token);
            LogUtils.d("QR_CODE JSON_STR created");

            mAddByQrCodeModel.createQrCode(jsonObj.toString(), getActivity());
        }
    }

    /**
     * On the UI thread, shows the 430 error toast, logs out of the Ali account and blanks the
     * stored login token and user id. It then opens the login screen, or the Lenovo one when
     * CommonManager.isLenovoApp() is true, and finishes every activity tracked by ActivityManager.
     */
    public void tokenErrorToLogin() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(QrCodeFragment.this.getResources().getString(R.string.error_str_430));
                AliAccountHelper.logout();
                SharedPrefsManager.putString("login_token", "");
                SharedPrefsManager.putString("login_userid", "");
                Intent intent =new Intent(QrCodeFragment.this.getActivity(), LoginActivity.class);
                if(CommonManager.isLenovoApp()) {
                    intent.setClass(QrCodeFragment.this.getActivity(), LenovoLoginActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The login screen is started before finishAllActivity closes the rest of the
                // stack.
                QrCodeFragment.this.startActivity(intent);
                ActivityManager.getInstance().finishAllActivity();
            }
        });
    }

    @Override
    public void validateTokenFailed() {
        // Called on the UI thread, runOnUiThread runs the logout and the login launch at once,
        // before this finish(). Called from another thread, that work is queued and may run after
        // it.
        tokenErrorToLogin();
        Activity activity = getActivity();
        if(activity!=null){
            activity.finish();
        }


    }

    @Override
    public ToolbarViewModel createToolbarViewModel() {
        return new ToolbarViewModel();
    }

    @Override
    public QrCodeViewModel createViewModel() {
        return new QrCodeViewModel();
    }
}
