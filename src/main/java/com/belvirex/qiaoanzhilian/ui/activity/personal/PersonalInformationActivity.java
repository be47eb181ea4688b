/*
 * Shows the signed-in account's page: the phone number from AccountManager, a QR code dialog,
 * entries for changing the password and binding a third-party login, and a logout button. onStart
 * relies on titleTv and rlEmailNumber already being bound by onViewCreated, and it refreshes the
 * number each time the page becomes visible. Logout asks for confirmation and calls the presenter.
 * On success it wipes the cached session and device state, opens a login screen and finishes every
 * tracked activity.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.biz_am.person_info.PersonalInformationPresenter;
import com.belvirex.biz_am.person_info.PersonalInformationView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.repo.PersonInformationPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.m7.imkfsdk.utils.NotificationUtils;

import java.io.File;

public class PersonalInformationActivity extends BelvirexBaseActivity implements PersonalInformationView {
    public ImageView ivQrCodeImg;
    public EnterItemView rlEmailNumber;
    public TextView exit_app_btn;
    public TextView titleTv;
    public ImageView ivQrCodeRight;
    public EnterItemView rl_third_party_login;
    /**
     * Refreshed from AccountManager in each onStart; it is shown in the QR dialog and passed to
     * the QR presenter.
     */
    private String mUsername = "";
    private final int REQUEST_CHANGE_PWD = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        titleTv.setText(getResources().getString(R.string.personal_information));
        mUsername = AccountManager.getPhone();
        // An empty stored phone opens LoginActivity without finishing this page. Otherwise the
        // number becomes the row's right-hand text, and setEnterDrawableEnd(null, 0, 0) removes
        // the row's end drawable.
        if (TextUtils.isEmpty(mUsername)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            rlEmailNumber.setRightArrowText(mUsername);
            rlEmailNumber.setEnterDrawableEnd(null, 0, 0);
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();
        // ControlFunctionsHelp switches decide which entries show: the third-party login row is
        // hidden unless WeChat login is on, and the logout button is hidden when the flag for this
        // page says so.
        if (!ControlFunctionsHelp.isOpenWeChatLogin()) {
            rl_third_party_login.setVisibility(View.GONE);
        }
        if (ControlFunctionsHelp.hideLoginoutBtnPersonalInformationPage()) exit_app_btn.setVisibility(View.GONE);
    }

    private void bindViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);

        rlEmailNumber = (EnterItemView) findViewById(R.id.rl_email_number);
        ivQrCodeImg = (ImageView) findViewById(R.id.iv_qr_code_img);
        ivQrCodeRight = (ImageView) findViewById(R.id.iv_qr_code_right);
        exit_app_btn = (TextView) findViewById(R.id.exit_app_btn);
        rl_third_party_login = findViewById(R.id.rl_third_party_login);
        findViewById(R.id.rl_qr_code_img).setOnClickListener(v -> onQrCodeClick());
        findViewById(R.id.rl_change_password).setOnClickListener(v -> onChangePasswordClick());
        exit_app_btn.setOnClickListener(view -> exit());
        findViewById(R.id.return_back).setOnClickListener(view -> Return_back());
        rl_third_party_login.setOnClickListener(view -> thirdPartyLoginAccountBind());
    }

    public void Return_back() {
        finish();
    }

    public void thirdPartyLoginAccountBind(){
        Intent intent = new Intent(this, ThirdLoginAccountBindInfoActivity.class);
        startActivity(intent);
    }

    public void exit() {
        exitApp(getString(R.string.tips),getString(R.string.vsaas_tips_log_out),true);
    }

    /**
     * Only OK logs out. It logs out of AliAccountHelper first, unless this is the Lenovo app, and
     * then calls PersonalInformationPresenter with the stored user id and token. The result
     * arrives in onLogoutSuccess or onLogoutFailed.
     */
    private void exitApp(String titleName, String contentName, boolean isCancel) {
        NormalDialog normalDialog = NormalDialog.getInstance();
        normalDialog.showFunctionDialog(this, titleName, contentName, getString(R.string.ok), getString(R.string.cancel), isCancel);
        normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                //退出登录弹框确定
                if(!CommonManager.isLenovoApp()){
                    AliAccountHelper.logout();
                }
                PersonalInformationPresenter presenter = new PersonalInformationPresenter(PersonalInformationActivity.this);
                presenter.logout(AccountManager.getUserId(), AccountManager.getToken());
            }
        });
    }

    public void onQrCodeClick() {
        // interruptOverClick gates repeated taps; the presenter gets the username and this view,
        // and replies through onQrCodeShow or onQrCodeShowFailed.
        if (CommonUiHelper.interruptOverClick()) {
            PersonInformationPresenterImpl presenter = new PersonInformationPresenterImpl(this);
            presenter.onQrCodeClick(mUsername,this);
        }
    }

    public void onChangePasswordClick() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
        MainEventClsLogger.reportEvent("2", "settings_data_change_psd", "settings");
    }

    @Override
    public void onLogoutFailed(String errorCode) {
        // Error code E_000_003 goes to the inherited tokenErrorToLogin; every other code only
        // shows a logout-error toast.
        if ("E_000_003".equals(errorCode)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showToast(getString(R.string.logout_error));
        }
    }

    @Override
    public void onLogoutSuccess() {
        logoutSuccess();
    }

    /**
     * Local teardown after the logout succeeds. It closes notifications and P2P connections and
     * empties the cached device and channel lists. It resets the stored token, MQTT URL list,
     * password, region and no_device flag. It then opens a login screen with
     * FLAG_ACTIVITY_CLEAR_TOP, the Lenovo one in the Lenovo app, and finishes every activity
     * ActivityManager tracks.
     */
    private void logoutSuccess() {
        DeviceListUtil.getInstance().closeAllNotification(this);
        P2PManager.getInstance().disConnectAllDisconnect();
        MainPageHelper.getDeviceListData().clear();
        if (P2PManager.mAllChannelArrayList != null) P2PManager.mAllChannelArrayList.clear();

        MainPageHelper.getDeviceListData().clear();
        SharedPrefsManager.remove("mqtt_url_list");
        SharedPrefsManager.putString("login_token", "");
        AccountManager.clearPwd();

        SharedPrefsManager.putBoolean("cameraTurnedOff", false);
        AccountManager.setRegion("");
        SharedPrefsManager.remove("no_device");

        // Points the shared static recording path back to local/Record/ under the app's external
        // DCIM folder.
        PathConfig.PATH_RECORD = getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "local/Record/";

        if (CommonManager.isLenovoApp()) {
            Intent intent = new Intent(this, LenovoLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        NotificationUtils.getInstance(this).clearNotification();
        ActivityManager.getInstance().finishAllActivity();
    }

    @Override
    public void onQrCodeShow(Bitmap bitmap) {
        // The dialog is built and shown inside runOnUiThread, so the presenter may call this from
        // any thread; a null bitmap shows a failure toast instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    View detialView = getLayoutInflater().inflate(R.layout.create_qr_code_dialog, null);
                    final Dialog billDailog = new Dialog(PersonalInformationActivity.this, R.style.Bottom_Dialog);
                    TextView userIdTv = (TextView) detialView.findViewById(R.id.user_id_tv);
                    userIdTv.setText(getString(R.string.user_id) + mUsername);
                    ImageView qrCodeImage = (ImageView) detialView.findViewById(R.id.iv_qr_code);
                    qrCodeImage.setImageBitmap(bitmap);

                    billDailog.setContentView(detialView);
                    final Window dlgwin = billDailog.getWindow();
                    dlgwin.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams lp = dlgwin.getAttributes();
                    lp.x = 0; // 新位置X坐标
                    lp.y = 0; // 新位置Y坐标
                    // The dialog takes 80% of the screen width, so a 1080 px wide screen gives 864
                    // px. Its height is the content's own height, measured with unbounded specs.
                    lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                    detialView.measure(0, 0);
                    lp.height = detialView.getMeasuredHeight();
                    lp.alpha = 1.0f; // 透明度
                    dlgwin.setAttributes(lp);
                    billDailog.setCanceledOnTouchOutside(true);
                    billDailog.show();
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.toast_generate_qr_code_failed), 1);
                }
            }
        });
    }

    @Override
    public void onQrCodeShowFailed() {
        ToastUtil.showShort(getResources().getString(R.string.toast_generate_qr_code_failed));
    }
}
