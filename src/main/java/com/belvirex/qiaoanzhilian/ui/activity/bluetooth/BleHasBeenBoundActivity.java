/*
 * Shows the result screen after a Bluetooth device binding attempt fails, either because the
 * device is already bound to another account or because connecting or network setup failed.
 * onViewCreated reads the launch intent extras and wires every click handler. It then shows one of
 * two panels: the already-bound panel, which has three prompt variants chosen by owner data and a
 * pending share message id, or the connection-failed panel with its retry controls. Share requests
 * and cancellations go to a ShareDevicePresenter built with this activity as its IShareView.
 * shareOperationCallback rewrites the prompt and msg_id, and cancelApply and toApplyShare read
 * msg_id to decide whether a request is pending.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ApplyUnbindDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ShareDialogManager;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ShareDialogManager.ShareMessage;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.IntentUtil;
import com.belvirex.qiaoanzhilian.ui.activity.personal.FeedBackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.IShareView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareDevicePresenter;

import kotlin.Unit;

/**
 * Implements IShareView so the presenter created in onViewCreated can deliver share results
 * through shareOperationCallback and cancelShareMsgInvalid.
 */
public class BleHasBeenBoundActivity extends BaseActivity implements IShareView {

    public TextView tv_bind_device_error;
    public TextView tx_unind_prompt;
    public TextView tx_apply_unbind;
    public TextView tv_common_causes;


    public TextView title_tv;
    public ConstraintLayout con_connect_failed;
    public RelativeLayout re_hasbeenbound;
    public TextView tv_bind_state;
    public TextView mRetryBtn;
    public TextView mTvReconnect;


    public ConstraintLayout cl_tips;

    /**
     * Device serial from the intent; copied to the clipboard and forwarded to the unbind and
     * apply-share flows.
     */
    public String deviceId;
    public AppCompatTextView functionTV;
    public TextView ivApply;
    public AppCompatTextView mTvBroadband;

    /**
     * Chooses the panel: true shows the already-bound panel, false shows the connection-failed
     * panel.
     */
    public boolean isBind = false;
    public boolean is4GAdd = false;
    private String product_key;
    private String device_name;
    private String ble_name;
    private ScanQrData scanQrData;
    private WifiUtil mWifiUtil;

    private ShareDevicePresenter mShareDevicePresenter;

    private String owner_account;
    private String owner_user_id;
    /**
     * A non-empty value means a share request to the owner is pending. The intent extra overwrites
     * the initial "" and may be null, so every check tests both null and empty.
     */
    private String msg_id = "";

    /**
     * Compared with timeoutType to pick the voice prompt; the intent default of -1 matches neither
     * constant, so nothing plays.
     */
    public static int TIME_OUT_AP = 1;	// AP超时
    public static int TIME_OUT_LAN = 2;	// LAN超时
    private int timeoutType;

    /**
     * Must run before any other view access in onViewCreated, because the fields are null until
     * assigned here. Listeners are attached by looking each id up again rather than through the
     * fields.
     */
    private void bindViews() {
        title_tv = findViewById(R.id.title_tv);
        cl_tips = findViewById(R.id.cl_tips);

        tv_bind_state = findViewById(R.id.tv_bind_state);
        tv_common_causes = findViewById(R.id.tv_common_causes);
        tx_unind_prompt = findViewById(R.id.tx_unind_prompt);
        tv_bind_device_error = findViewById(R.id.tv_bind_device_error);
        tx_apply_unbind = findViewById(R.id.tx_apply_unbind);

        mRetryBtn = findViewById(R.id.retry_btn);
        mTvReconnect = findViewById(R.id.tv_reconnect);
        con_connect_failed = findViewById(R.id.con_connect_failed);
        re_hasbeenbound = findViewById(R.id.re_hasbeenbound);
        functionTV = findViewById(R.id.function_tv);
        ivApply = findViewById(R.id.iv_apply);

        findViewById(R.id.return_back).setOnClickListener(view -> clickBackBtn());
        findViewById(R.id.retry_btn).setOnClickListener(view -> retryBindDevice());
        findViewById(R.id.tv_common_causes).setOnClickListener(view -> toCommonCauses());
        findViewById(R.id.iv_go_to_main2Activity).setOnClickListener(view -> backToMainClick());
        findViewById(R.id.iv_go_to_main2Activity_2).setOnClickListener(view -> backToMainClick());
        findViewById(R.id.tx_apply_unbind).setOnClickListener(view -> applyUnbind());
        findViewById(R.id.cl_tips).setOnClickListener(view -> copyDeviceId());
        findViewById(R.id.tv_reconnect).setOnClickListener(view -> onReconnectClick());
        findViewById(R.id.tx_unind_prompt).setOnClickListener(view -> cancelApply());
        findViewById(R.id.function_tv).setOnClickListener(view -> toFeedBack());
        findViewById(R.id.iv_apply).setOnClickListener(view -> toApplyShare());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_has_been_bound;
    }

    /**
     * Masks an account as first three + "***" + last three characters, e.g. "13812345678" becomes
     * "138***678". Inputs shorter than four characters return "". A four-character input overlaps,
     * so "abcd" gives "abc***bcd".
     */
    private String hideString(String accont) {
        if (accont == null || accont.isEmpty())
            return "";
        if (accont.length() < 4)
            return "";
        return accont.substring(0, 3) + "***" + accont.substring(accont.length() - 3);
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // bindViews runs first because every later step in this method reads the bound fields.
        bindViews();


        mShareDevicePresenter = new ShareDevicePresenter(this);

        mWifiUtil = new WifiUtil(this);
        mTvBroadband = findViewById(R.id.tv_broadband);

        Intent intent = getIntent();
        // The "phone" extra actually carries the error text shown to the user; null or empty
        // selects the generic timeout message below.
        String errorInfo = intent.getStringExtra("phone");
        String errorType = intent.getStringExtra("timeout");
        deviceId = intent.getStringExtra("deviceId");
        isBind = intent.getBooleanExtra("isBind", false);
        is4GAdd = intent.getBooleanExtra("is4GAdd", false);
        device_name = intent.getStringExtra("device_name");
        ble_name = intent.getStringExtra("ble_name");
        product_key = intent.getStringExtra("product_key");
        // Missing extra defaults to -1, which disables both voice branches.
        timeoutType = intent.getIntExtra("time_out_type", -1);
        owner_account = intent.getStringExtra("owner_account");
        owner_user_id = intent.getStringExtra("owner_user_id");
        msg_id = intent.getStringExtra("msg_id");
        title_tv.setText(R.string.bluetooth_connectivity);

        // getDimension already returns pixels, so the PX unit prevents the size from being scaled
        // a second time.
        functionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
        functionTV.setText(R.string.view_and_feedback);

        //隐藏帮助与反馈的入口
        if (ControlFunctionsHelp.hideHelpFeedback()) {
            functionTV.setVisibility(View.GONE);
        }

        // With no error text, the generic online-timeout message and the common-causes link are
        // shown, and retry visibility is left as the layout defines it.
        if (TextUtils.isEmpty(errorInfo)) {
            tv_bind_device_error.setText(R.string.device_online_timeout);
            tv_common_causes.setVisibility(View.VISIBLE);

        } else {
            tv_bind_device_error.setText(errorInfo);
            // For timeouts, retry visibility depends on which message matched. The not_usable_4
            // text swaps retry for reconnect, not_usable_3 hides retry, and any other text shows
            // retry. A non-timeout error hides retry and makes common causes INVISIBLE, so it
            // still keeps its layout space.
            if ("timeout".equalsIgnoreCase(errorType)) {

                if (TextUtils.equals(errorInfo, getString(R.string.the_router_network_is_not_usable_4))) {
                    if (mTvReconnect != null) {
                        mTvReconnect.setVisibility(View.VISIBLE);
                        mRetryBtn.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals(errorInfo, getString(R.string.the_router_network_is_not_usable_3))) {
                    mRetryBtn.setVisibility(View.GONE);
                } else {
                    mRetryBtn.setVisibility(View.VISIBLE);
                }
            } else {
                if (mRetryBtn != null) {
                    mRetryBtn.setVisibility(View.GONE);
                }
                tv_common_causes.setVisibility(View.INVISIBLE);
            }
        }

        if (isBind) {
            String unbind_satisfied = "";
            // Missing or empty owner data cannot support a share request. The prompt is plain text
            // joined with "\n", and the apply button is hidden.
            if (owner_account == null || owner_user_id == null || ((owner_account != null && owner_account.isEmpty()) || (owner_user_id != null && owner_user_id.isEmpty()))) {
                //异常数据
                tv_bind_state.setText(R.string.add_fail);
                unbind_satisfied = getResources().getString(R.string.device_binded_prompt1) + "\n" + getResources().getString(R.string.device_binded_prompt2) + "\n" + getResources().getString(R.string.device_binded_prompt3) + "\n";
                tx_unind_prompt.setText(unbind_satisfied);
                ivApply.setVisibility(View.GONE);

            } else if (msg_id != null&&!msg_id.isEmpty()){
                //被分享未收到分享消息
                int color = getResources().getColor(R.color.mainThemeColor);
                // Drops the alpha byte to build an HTML color, e.g. 0xFF1E88E5 & 0xFFFFFF gives
                // "#1E88E5"; the same conversion is repeated in the other prompt builders.
                String strColor = String.format("#%06X", 0xFFFFFF & color);
                unbind_satisfied = "<font color='#1A1A1A'>" + getResources()
                        .getString(R.string.device_share_prompt1_head) + "</font>" + "<font color='#1A1A1A'>" +
                        hideString(owner_account) + "</font>" + "<font color='#1A1A1A'>" + getResources()
                        .getString(R.string.device_share_prompt1_middle) + "</font>" + "<font color='" + strColor
                        + "'>" + getResources().getString(R.string.device_share_prompt1_tail) + "<br></font>" + "<font " +
                        "color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt2) + "\n<br>" + "</font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt3) + "\n<br>" + "</font>";
                // Html.fromHtml applies the font colors. Newlines are ignored by HTML parsing, so
                // the <br> tags produce the line breaks.
                tx_unind_prompt.setText(Html.fromHtml(unbind_satisfied));
                // A request is already pending, so the apply button stays hidden until
                // shareOperationCallback clears msg_id.
                ivApply.setVisibility(View.GONE);
            } else {
                //未申请分享(未关联)
                int color = getResources().getColor(R.color.mainThemeColor);
                String strColor = String.format("#%06X", 0xFFFFFF & color);
                unbind_satisfied = "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt1_head)
                        + "</font>" + "<font color='" + strColor + "'>" + getResources().getString(R.string.device_binded_prompt1_middle)
                        + "</font>" + "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt1_tail) + "\n<br>" + "</font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt2) + "\n<br>" + "</font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt3) + "\n<br>" + "</font>";
                tx_unind_prompt.setText(Html.fromHtml(unbind_satisfied));
                // No pending request, so the apply button is offered; it opens the dialog in
                // toApplyShare.
                ivApply.setVisibility(View.VISIBLE);
            }
            tx_unind_prompt.setVisibility(View.VISIBLE);
            con_connect_failed.setVisibility(View.GONE);
            re_hasbeenbound.setVisibility(View.VISIBLE);

        } else {
            // Devices whose Bluetooth name marks them as locks get the "add failed" title instead
            // of "connect failed".
            if (isLock(ble_name)) {
                tv_bind_state.setText(R.string.add_fail);
            } else {
                tv_bind_state.setText(R.string.connect_failed);
            }
            tx_unind_prompt.setVisibility(View.GONE);
            con_connect_failed.setVisibility(View.VISIBLE);
            re_hasbeenbound.setVisibility(View.GONE);
        }

        startPlayVoice();
    }

    private boolean isLock(String ble_name) {
        // Matches names starting with "MQA-" or "MQAA-"; null or empty names are never locks.
        return !TextUtils.isEmpty(ble_name) && (ble_name.startsWith("MQA-") || ble_name.startsWith("MQAA-"));
    }

    private void startPlayVoice() {
        // Voice plays only in a Chinese-language setting and only for a LAN timeout; an AP timeout
        // plays nothing here.
        if (CommonUtil.isZhLanguage()) {
            if (timeoutType != TIME_OUT_AP) {
                if (timeoutType == TIME_OUT_LAN) {
                    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bind_lan_timeout);
                    MediaPlayUtils.getInstance().playVoice(this, uri);
                }
            }
        }
    }

    /**
     * Stops playback for either timeout type. It is called from both onStop and onDestroy, so it
     * may run twice for one playback.
     */
    private void stopPlayVoice() {
        if (CommonUtil.isZhLanguage()) {
            if (timeoutType == TIME_OUT_AP) {
                MediaPlayUtils.getInstance().stopPlayVoice();
            } else if (timeoutType == TIME_OUT_LAN) {
                MediaPlayUtils.getInstance().stopPlayVoice();
            }
        }
    }

    /**
     * Passes deviceId, device_name and product_key to the unbind request screen; this activity
     * stays on the back stack.
     */
    public void applyUnbind() {
        Intent intent = new Intent(this, ApplyUnbindDeviceActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("device_name", device_name);
        intent.putExtra("product_key", product_key);
        startActivity(intent);
    }


    public void backToMainClick() {
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        intent.putExtra("OnRefresh", "");

        // CLEAR_TOP returns to an existing main list instance by removing the activities above it.
        // The "OnRefresh" extra is "" here but "OnRefresh" in cancelShareMsgInvalid.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    public void cancelApply() {
        // Cancelling is possible only while a request is pending, i.e. when msg_id is non-empty.
        if (msg_id != null && !msg_id.isEmpty()) {
            ShareMessage msg = new ShareMessage();
            // Falls back to a generic device label when no device name was passed in.
            if (device_name == null) {
                msg.setDeviceName(getResources().getString(R.string.device_s));
            } else {
                msg.setDeviceName(device_name);
            }
            // Passes the unmasked owner account to the dialog, unlike toApplyShare, which masks
            // it.
            msg.setUserAccountName(owner_account);
            ShareDialogManager.Companion.getInstance()
                    .showApplyShareCancelDialog(this, msg, result -> {
                        // The presenter is asked to cancel only when the user confirms the dialog;
                        // the lambda returns Unit because the callback is a Kotlin function type.
                        if (result) {
                            mShareDevicePresenter.cancelApply(msg_id);
                        }
                        return Unit.INSTANCE;
                    });
        }
    }

    @Override
    public void cancelShareMsgInvalid(String error_code, SystemMessageListResponse.DataBean.RowsBean rowBean) {
        // Error codes "E_006_117" and "E_006_118" send the user to the main list with the message
        // bean attached; any other code only shows a toast.
        switch (error_code) {
            case "E_006_117":
            case "E_006_118":
                Intent intent = new Intent(this, NewMainDeviceListActivity.class);
                intent.putExtra("OnRefresh", "OnRefresh");
                intent.putExtra("msgBean", rowBean);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                break;
            default:
                ToastUtil.showShort(getResources().getString(R.string.device_share_apply_invalid));
                break;
        }
    }

    public void clickBackBtn() {
        // The back button returns RESULT_CANCELED with an empty intent, so the caller can tell it
        // apart from both retry results.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }



    public void copyDeviceId() {
        // Copying is active only on the already-bound panel and only when a serial exists.
        if (isBind && !TextUtils.isEmpty(deviceId)) {
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // A null label is passed; only the serial text goes to the clipboard.
            cmb.setPrimaryClip(ClipData.newPlainText(null, deviceId));
            ToastUtil.showToast(R.string.copy_serial_number_success, Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayVoice();

    }

    public void onReconnectClick() {
        // Reconnect returns RESULT_OK with retry=true, while retryBindDevice returns RESULT_OK
        // without that flag.
        setResult(Activity.RESULT_OK, new Intent().putExtra("retry", true));
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlayVoice();
    }


    public void retryBindDevice() {
        // Lock devices restart the add-device flow directly and do not finish this activity. Other
        // devices return RESULT_OK to the caller, with scanQrData attached only when it is
        // non-null.
        if (isLock(ble_name)) {
            IntentUtil.enterAddDeviceActivity(this);
        } else {
            Intent intent = new Intent();
            if (scanQrData != null)
                intent.putExtra("scanQrData", scanQrData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Left empty; this screen acts only on shareOperationCallback and cancelShareMsgInvalid.
     */
    @Override
    public void shareSuccess(String deviceID, String userId, String userName, String permission, int shareNumber, boolean isCard) {

    }

    @Override
    public void shareError(String matchedError, String errorCode) {

    }

    @Override
    public void shareOperationCallback(boolean isSuccess, boolean isCancel, String msg_id) {

        // A successful cancel restores the "not applied" prompt, clears msg_id so toApplyShare
        // works again, and re-shows the apply button. A failed cancel changes nothing.
        if (isCancel) {
            if (isSuccess) {
                ToastUtil.showShort(getResources().getString(R.string.device_share_cancel_success));
                int color = getResources().getColor(R.color.mainThemeColor);
                String strColor = String.format("#%06X", 0xFFFFFF & color);
                String unbind_satisfied =
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt1_head) + "</font>"
                                + "<font color='" + strColor + "'>" + getResources().getString(R.string.device_binded_prompt1_middle) + "</font>"
                                + "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt1_tail) + "\n<br>" + "</font>"
                                + "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt2) + "\n<br>" + "</font>"
                                + "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt3) + "\n<br>" + "</font>";
                tx_unind_prompt.setText(Html.fromHtml(unbind_satisfied));
                // Sets the field, not the parameter, which shares its name.
                this.msg_id = "";
                ivApply.setVisibility(View.VISIBLE);
            }
        } else {
            // A successful application stores the returned msg_id and hides the apply button,
            // which enables cancelApply.
            if (isSuccess) {
                int color = getResources().getColor(R.color.mainThemeColor);
                String strColor = String.format("#%06X", 0xFFFFFF & color);
                String unbind_satisfied = "<font color='#1A1A1A'>" + getResources().getString(R.string.device_share_prompt1_head) + "</font>" +
                        "<font color='#1A1A1A'>" + hideString(owner_account) + "</font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_share_prompt1_middle) + "</font>" +
                        "<font color='" + strColor + "'>" + getResources().getString(R.string.device_share_prompt1_tail) + "<br></font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt2) + "\n<br></font>" +
                        "<font color='#1A1A1A'>" + getResources().getString(R.string.device_binded_prompt3) + "\n<br></font>";
                tx_unind_prompt.setText(Html.fromHtml(unbind_satisfied));
                ToastUtil.showShort(getResources().getString(R.string.device_share_apply_success));
                this.msg_id = msg_id;
                ivApply.setVisibility(View.GONE);
            } else {
                // On failure, the msg_id parameter holds an error text or code rather than an id.
                // It is compared with the E_006_120 string resource to choose a dialog; otherwise
                // the raw string is shown as a toast.
                if (getString(R.string.E_006_120).equals(msg_id)) {
                    ShareMessage msg = new ShareMessage();
                    msg.setContent(getString(R.string.system_apply_invalid_head) +
                            hideString(owner_account) + getString(R.string.system_apply_invalid_tail));
                    ShareDialogManager.Companion.getInstance()
                            .showShareApplyInvalidDialog(this, msg, result -> {
                                return Unit.INSTANCE;
                            });
                } else {
                    ToastUtil.showShort(msg_id);
                }
            }

        }
    }

    public void toApplyShare() {
        // A new request can be started only when none is pending.
        if (msg_id == null || msg_id.isEmpty()) {
            ShareMessage msg = new ShareMessage();
            msg.setUserAccountName(hideString(owner_account));
            ShareDialogManager.Companion.getInstance()
                    .showApplyShareDialog(this, msg, result -> {
                        if (result) {
                            // Sends the full owner account and user id, while the dialog above
                            // shows only the masked account.
                            mShareDevicePresenter.applyShareDevice(deviceId,
                                    AccountManager.getPhone(), "0", owner_account, owner_user_id);
                        }
                        return Unit.INSTANCE;
                    });
        }
    }

    public void toCommonCauses() {
        Intent intent = new Intent(this, CommonCausesActivity.class);
        // ble_name is forwarded only when non-empty, so the receiving screen sees it as absent
        // otherwise.
        if (!TextUtils.isEmpty(ble_name)) {
            intent.putExtra("ble_name", ble_name);
        }
        startActivity(intent);
    }


    public void toFeedBack() {
        // Opens the feedback screen; the entry is hidden when
        // ControlFunctionsHelp.hideHelpFeedback() is true.
        startActivity(new Intent(BleHasBeenBoundActivity.this, FeedBackActivity.class));
    }

}
