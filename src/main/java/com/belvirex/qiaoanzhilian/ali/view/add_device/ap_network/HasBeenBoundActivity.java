/*
 * Shows the result screen after adding a device fails or times out, or when the device is already
 * bound to another account. onViewCreated reads the launching Intent's extras, sets the title,
 * error text and button visibility from them, and, when the device is bound, builds an HTML prompt
 * about the owner. msg_id is the state shared by the share-request handlers: while it is
 * non-empty, toApplyShare does nothing and cancelApply may run. shareOperationCallback then clears
 * it or replaces it, and redraws the prompt. The back, retry and reconnect actions finish with a
 * result for the calling screen, while other actions open new screens.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.common.wifi.WifiUtils;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ApplyUnbindDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ShareDialogManager;
import com.belvirex.qiaoanzhilian.ui.activity.personal.FeedBackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.IShareView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareDevicePresenter;

import kotlin.Unit;

/**
 * 已经被人绑定
 */
public class HasBeenBoundActivity extends BaseActivity implements IShareView {
    /**
     * Read from the "time_out_type" extra and -1 when absent, so a missing extra matches neither
     * TIME_OUT_AP nor TIME_OUT_LAN. It then leaves the title unchanged, reports no event in
     * backToMainClick and stops no voice in stopPlayVoice.
     */
    private int timeoutType;
    private WifiUtil mWifiUtil;
    public static int TIME_OUT_AP = 1;
    public static int TIME_OUT_LAN = 2;
    public TextView ivApply;
    public TextView tx_operation_failed;
    public TextView tx_apply_unbind;
    public TextView title_tv;
    public TextView functionTV;
    public TextView tx_unind_prompt;
    public TextView tv_bind_device_error;
    public TextView mRetryBtn;
    public AppCompatTextView mTvBroadband;
    public TextView mTvReconnect;
    /**
     * When true, the screen shows the already-bound prompt and the unbind action, and tapping the
     * error text copies deviceId.
     */
    public boolean isBind = false;
    /**
     * Takes priority over timeoutType when choosing the title and the reported event, and keeps
     * the retry button hidden in every branch.
     */
    public boolean is4GAdd = false;
    /**
     * Only tested for emptiness to pick between the two 4G titles; its content is never read.
     */
    public String mScannedQrCode;
    public LinearLayout cl_tips;
    public String deviceId;
    private String device_name;
    private String product_key;

    private String owner_account;
    private String owner_user_id;
    private ShareDevicePresenter mShareDevicePresenter;
    /**
     * The id of the pending share request. An empty or null value means no request is pending. It
     * is set from the extra, replaced by the callback's msg after a successful apply, and reset to
     * "" after a successful cancel.
     */
    private String msg_id = "";
    //扫码获取的数据
    private ScanQrData scanQrData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_has_been_bound;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();

        // The presenter reports back through this activity's IShareView methods, so it is created
        // before any click handler can use it.
        mShareDevicePresenter = new ShareDevicePresenter(this);

        mWifiUtil = new WifiUtil(this);

        mTvBroadband = findViewById(R.id.tv_broadband);
        Intent intent = getIntent();
        String phone = intent.getStringExtra("phone");
        String phone1 = intent.getStringExtra("phone1");
        final String timeout = intent.getStringExtra("timeout");
        deviceId = intent.getStringExtra("deviceId");
        isBind = intent.getBooleanExtra("isBind", false);
        is4GAdd = intent.getBooleanExtra("is4GAdd", false);
        mScannedQrCode = intent.getStringExtra("mScannedQrCode");
        this.device_name = intent.getStringExtra("device_name");
        this.product_key = intent.getStringExtra("product_key");
        timeoutType = intent.getIntExtra("time_out_type", -1);
        this.owner_account = intent.getStringExtra("owner_account");
        this.owner_user_id = intent.getStringExtra("owner_user_id");
        this.msg_id = intent.getStringExtra("msg_id");
        scanQrData = (ScanQrData) intent.getSerializableExtra("scanQrData");

        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        functionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        functionTV.setText(R.string.view_and_feedback);
        if (ControlFunctionsHelp.hideHelpFeedback()) {
            functionTV.setVisibility(View.GONE);
        }
        // If the device is not a 4G add and timeoutType is neither AP nor LAN, no title is set
        // here and the layout's own text stays.
        if (is4GAdd) {
            if (TextUtils.isEmpty(mScannedQrCode)) {
                title_tv.setText(getResources().getString(R.string.device_title_4g_back));
            } else {
                title_tv.setText(getResources().getString(R.string.device_title_4g));
            }
        } else {
            if (timeoutType == TIME_OUT_AP) {
                title_tv.setText(R.string.wifi_connect);
            } else if (timeoutType == TIME_OUT_LAN) {
                title_tv.setText(R.string.add_device_wired);
            }
        }

        // With no message extra, a generic timeout text is shown. Retry appears only for a non-4G,
        // unbound device; for a bound device the button keeps its layout visibility.
        if (TextUtils.isEmpty(phone)) {
            tv_bind_device_error.setText(R.string.device_online_timeout);
            if (is4GAdd) {
                mRetryBtn.setVisibility(View.GONE);
            } else if (!isBind) {
                mRetryBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // The second line is tinted with the theme color and the first with fixed dark grey,
            // both rendered through Html.fromHtml.
            if (!TextUtils.isEmpty(phone1)) {
                // Masking with 0xFFFFFF drops the alpha byte so the HTML color has six hex digits,
                // e.g. 0xFF1E88E5 becomes "#1E88E5".
                String color = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.mainThemeColor)));
                String phoneHtml = "<font color='#1A1A1A'>" + phone + "</font>" + " " + "<font color='" + color + "'>" + phone1 + "</font>" + " ";
                tv_bind_device_error.setText(Html.fromHtml(phoneHtml));
            } else {
                tv_bind_device_error.setText(phone);
            }
            // Retry is hidden first; only the case-insensitive "timeout" extra on a non-4G,
            // unbound device can show it again or show reconnect instead.
            mRetryBtn.setVisibility(View.GONE);
            if ("timeout".equalsIgnoreCase(timeout)) {
                if (is4GAdd) {
                    mRetryBtn.setVisibility(View.GONE);
                } else if (!isBind) {
                    // The branch is picked by comparing the shown message with string resources,
                    // so both must use the same localized text. The first message swaps retry for
                    // reconnect, and the second hides both.
                    if (TextUtils.equals(phone, getString(R.string.the_router_network_is_not_usable_4))) {
                        mTvReconnect.setVisibility(View.VISIBLE);
                        mRetryBtn.setVisibility(View.GONE);
                    } else if (TextUtils.equals(phone, getString(R.string.the_router_network_is_not_usable_3))) {
                        mRetryBtn.setVisibility(View.GONE);
                    } else {
                        mRetryBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (isBind) {
            // The owner-specific prompt is built only when both owner account and owner user id
            // are non-null and non-empty; otherwise the plain three-line prompt is used and
            // apply-share stays hidden.
            if (owner_account != null && owner_user_id != null && (owner_account == null || !owner_account.isEmpty()) && (owner_user_id == null || !owner_user_id.isEmpty())) {
                // A pending request shows the masked owner account with a "request sent" style
                // tail and hides the apply button, matching the state shareOperationCallback sets
                // after a successful apply.
                if (msg_id != null && !msg_id.isEmpty()) {
                    String color = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.mainThemeColor)));
                    String phone_middle = "<font color='#1A1A1A'>" + getResources().getString(R.string.device_share_prompt1_head) + "</font>" +
                            "<font color='#1A1A1A'>" + hideString(owner_account) + "</font>" +
                            "<font color='#1A1A1A'>" + getResources().getString(R.string.device_share_prompt1_middle) + "</font>" +
                            "<font color='" + color + "'>" + getResources().getString(R.string.device_share_prompt1_tail) + "<br></font>" +
                            "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt2) + "\n<br></font>" +
                            "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt3) + "\n<br></font>";
                    tx_unind_prompt.setText(Html.fromHtml(phone_middle));
                    ivApply.setVisibility(View.GONE);
                } else {
                    String color = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.mainThemeColor)));
                    String phone_middle = "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt1_head) + "</font>" +
                            "<font color='" + color + "'>" + getResources().getString(R.string.device_binded_prompt1_middle) + "</font>" +
                            "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt1_tail) + "\n<br></font>" +
                            "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt2) + "\n<br></font>" +
                            "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt3) + "\n<br></font>";
                    tx_unind_prompt.setText(Html.fromHtml(phone_middle));
                    ivApply.setVisibility(View.VISIBLE);
                }
            } else {
                String phone_middle = getResources().getString(R.string.device_binded_prompt1) + "\n" +
                        getResources().getString(R.string.device_binded_prompt2) + "\n" +
                        getResources().getString(R.string.device_binded_prompt3) + "\n";
                tx_unind_prompt.setText(phone_middle);
                ivApply.setVisibility(View.GONE);
            }


            // Both prompt and unbind action are shown for every bound case, whichever prompt text
            // was chosen above.
            tx_unind_prompt.setVisibility(View.VISIBLE);
            tx_apply_unbind.setVisibility(View.VISIBLE);
        } else {
            tx_apply_unbind.setVisibility(View.GONE);
            tx_unind_prompt.setVisibility(View.GONE);
        }

        startPlayVoice();
        // When APUtil.targetSdkVersion30() holds, WifiUtils' disconnectWife is called once as the
        // screen opens.
        if (APUtil.targetSdkVersion30()) {
            WifiUtils.getInstance().disconnectWife();
        }

    }

    /**
     * Must run before anything else in onViewCreated reads a view field, because those fields stay
     * null until this assigns them.
     */
    private void bindViews() {
        tv_bind_device_error = findViewById(R.id.tv_bind_device_error);
        mRetryBtn = findViewById(R.id.retry_btn);
        tx_operation_failed = findViewById(R.id.tx_operation_failed);
        tx_apply_unbind = findViewById(R.id.tx_apply_unbind);
        tx_unind_prompt = findViewById(R.id.tx_unind_prompt);
        cl_tips = findViewById(R.id.cl_tips);
        title_tv = findViewById(R.id.title_tv);
        functionTV = findViewById(R.id.function_tv);
        mTvReconnect = findViewById(R.id.tv_reconnect);
        ivApply = findViewById(R.id.iv_apply);

        findViewById(R.id.return_back).setOnClickListener(v -> clickBackBtn());
        mRetryBtn.setOnClickListener(v -> retryBindDevice());
        findViewById(R.id.iv_go_to_main2Activity).setOnClickListener(v -> backToMainClick());
        mTvReconnect.setOnClickListener(v -> onReconnectClick());
        tx_apply_unbind.setOnClickListener(v -> applyUnbind());
        // Only does something when the device is bound and has a non-empty id; see copyDeviceId.
        tv_bind_device_error.setOnClickListener(v -> copyDeviceId());
        // Tapping the prompt starts cancelling a pending request; cancelApply returns at once when
        // msg_id is empty.
        tx_unind_prompt.setOnClickListener(v -> cancelApply());
        functionTV.setOnClickListener(v -> toFeedBack());
        ivApply.setOnClickListener(v -> toApplyShare());
    }

    /**
     * Returns "" for null or for strings shorter than four characters, so no part of a short
     * account is shown.
     */
    private String hideString(String str) {
        if (str == null || str.isEmpty() || str.length() < 4) {
            return "";
        }
        // Keeps the first and last three characters, e.g. "13812345678" becomes "138***678".
        return str.substring(0, 3) + "***" + str.substring(str.length() - 3);
    }

    private void startPlayVoice() {
        CommonUtil.isZhLanguage();
    }

    /**
     * Called from both onStop and onDestroy, so it can run twice per screen. It stops playback
     * only for Chinese language and an AP or LAN timeout type.
     */
    private void stopPlayVoice() {
        boolean zhLanguage = CommonUtil.isZhLanguage();
        if (zhLanguage) {
            if (timeoutType == TIME_OUT_AP) {
                MediaPlayUtils.getInstance().stopPlayVoice();
            } else if (timeoutType == TIME_OUT_LAN) {
                MediaPlayUtils.getInstance().stopPlayVoice();
            }
        }
    }

    /**
     * Passes the device identity on to the unbind-request screen; this screen stays on the back
     * stack.
     */
    public void applyUnbind() {
        Intent intent = new Intent(this, ApplyUnbindDeviceActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("device_name", this.device_name);
        intent.putExtra("product_key", this.product_key);
        startActivity(intent);
    }

    /**
     * The event reported depends on how the device was being added, with the 4G path checked
     * first. The main list then opens with CLEAR_TOP so the screens above it are cleared.
     */
    public void backToMainClick() {
        if (is4GAdd) {
            MainEventClsLogger.reportEvent("2", "scan_codes_button_not_add", "scan_codes");
        } else if (timeoutType == TIME_OUT_AP) {
            MainEventClsLogger.reportEvent("2", "wifi_button_not_add", "wifi");
        } else if (timeoutType == TIME_OUT_LAN) {
            MainEventClsLogger.reportEvent("2", "wired_button_not_add", "wired");
        }
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        intent.putExtra("OnRefresh", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Needs a pending msg_id. The device name falls back to a generic string when absent, and the
     * cancel request is sent only when the dialog confirms.
     */
    public void cancelApply() {
        if (msg_id == null || msg_id.isEmpty()) {
            return;
        }
        ShareDialogManager.ShareMessage message = new ShareDialogManager.ShareMessage();
        if (this.device_name == null) {
            message.setDeviceName(getResources().getString(R.string.device_s));
        } else {
            message.setDeviceName(this.device_name);
        }
        message.setUserAccountName(this.owner_account);
        ShareDialogManager.Companion.getInstance().showApplyShareCancelDialog(HasBeenBoundActivity.this, message, isFunction -> {
            if (isFunction) {
                mShareDevicePresenter.cancelApply(msg_id);
            }
            // The dialog callback is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void cancelShareMsgInvalid(String errorCode, SystemMessageListResponse.DataBean.RowsBean dataBean) {
        switch (errorCode) {
            case "E_006_117":
            case "E_006_118":
                Intent intent = new Intent(this, NewMainDeviceListActivity.class);
                intent.putExtra("OnRefresh", "OnRefresh");
                intent.putExtra("msgBean", dataBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                ToastUtil.showShort(getResources().getString(R.string.device_share_apply_invalid));
                break;
        }


    }

    /**
     * Finishes with RESULT_CANCELED so the caller can tell a plain back from retry or reconnect,
     * which both return RESULT_OK.
     */
    public void clickBackBtn() {
        final Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public void copyDeviceId() {
        if (!isBind || TextUtils.isEmpty(deviceId)) {
            return;
        }
        // The clip gets a null label and plain text content, then a toast confirms the copy.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText(null, deviceId);
        cmb.setPrimaryClip(data);
        ToastUtil.showToast(R.string.copy_serial_number_success, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayVoice();
    }

    /**
     * Returns RESULT_OK with retry=true and no scanQrData, unlike retryBindDevice.
     */
    public void onReconnectClick() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent.putExtra("retry", true));
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayVoice();
    }

    @Override
    public void shareOperationCallback(boolean isSuccess, boolean isCancelApply, String msg) {
        if (isCancelApply) {
            if (isSuccess) {
                ToastUtil.showShort(getResources().getString(R.string.device_share_cancel_success));
                String color = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.mainThemeColor)));
                String phone_middle = "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt1_head) + "</font>" +
                        "<font color='" + color + "'>" + getResources().getString(R.string.device_binded_prompt1_middle) + "</font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt1_tail) + "\n<br></font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt2) + "\n<br></font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt3) + "\n<br></font>";
                tx_unind_prompt.setText(Html.fromHtml(phone_middle));
                // Clearing msg_id re-enables toApplyShare and turns cancelApply back into a no-op.
                msg_id = "";
                ivApply.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showShort(msg);
            }
        } else {
            if (isSuccess) {
                String color = String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.mainThemeColor)));
                String phone_middle = "<font color='#1A1A1A'>" + getResources().getString(R.string.device_share_prompt1_head) + "</font>" +
                        "<font color='#1A1A1A'>" + hideString(owner_account) + "</font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_share_prompt1_middle) + "</font>" +
                        "<font color='" + color + "'>" + getResources().getString(R.string.device_share_prompt1_tail) + "<br></font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt2) + "\n<br></font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt3) + "\n<br></font>";
                tx_unind_prompt.setText(Html.fromHtml(phone_middle));
                ToastUtil.showShort(getResources().getString(R.string.device_share_apply_success));
                msg_id = msg;
                ivApply.setVisibility(View.GONE);
            } else {
                // A failed apply whose message equals the E_006_120 string shows a dialog naming
                // the masked owner. Any other failure only shows msg as a toast.
                if (getString(R.string.E_006_120).equals(msg)) {
                    ShareDialogManager.ShareMessage message = new ShareDialogManager.ShareMessage();
                    message.setContent(getString(R.string.system_apply_invalid_head) + hideString(owner_account) + getString(R.string.system_apply_invalid_tail));
                    ShareDialogManager.Companion.getInstance().showShareApplyInvalidDialog(HasBeenBoundActivity.this, message, isFunction -> Unit.INSTANCE);
                } else {
                    ToastUtil.showShort(msg);
                }
            }
        }

    }

    /**
     * Left empty; this screen acts only on the share operation callback.
     */
    @Override
    public void shareSuccess(String device_id, String share_user, String operation, String share_permissions, int isDncrypt, boolean byQrCode) {

    }

    @Override
    public void shareError(String msg, String error_code) {

    }

    /**
     * Returns RESULT_OK without a "retry" extra, attaching scanQrData when it came in with the
     * Intent.
     */
    public void retryBindDevice() {
        Intent intent = new Intent();
        if (scanQrData != null) {
            intent.putExtra("scanQrData", scanQrData);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns while a request is pending. Otherwise the dialog shows the masked owner, and only
     * after confirmation is an apply sent with the current account's phone and the owner's account
     * and id.
     */
    public void toApplyShare() {
        if (msg_id != null && !msg_id.isEmpty()) {
            return;
        }
        ShareDialogManager.ShareMessage message = new ShareDialogManager.ShareMessage();
        message.setUserAccountName(hideString(owner_account));
        ShareDialogManager.Companion.getInstance().showApplyShareDialog(HasBeenBoundActivity.this, message, isFunction -> {
            if (isFunction) {
                mShareDevicePresenter.applyShareDevice(deviceId, AccountManager.getPhone(), "0", owner_account, owner_user_id);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The feedback button event is reported only on the 4G path; the feedback screen opens either
     * way.
     */
    public void toFeedBack() {
        if (is4GAdd) {
            MainEventClsLogger.reportEvent("2", "scan_codes_button_feedback", "scan_codes");
        }
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }
}
