/*
 * Screen for sharing one device with other accounts: it reads a NewDeviceInfo from the launching
 * intent and keeps two share lists, one for devices on the Ali platform and one for all others,
 * choosing between them by mDevice.isPlatformAli() everywhere. Users add a share by typing an
 * account, scanning a code or picking from contacts; the network work is done by
 * ShareFunctionAdapter, which reports back through the ShareCallBack methods implemented here.
 * Callbacks replace or edit the lists and then route through shareDeviceCallback to refresh the
 * ListView, some via the main-thread handler. Every onResume reloads the list unless
 * goToInvitation has just disarmed it, and on leaving, the lists are returned as a result only
 * when needUpdate was set.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding4.view.RxView;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.AccountManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ClearEditText;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.function.ShareCallBack;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.function.ShareFunctionAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ShareDialogManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.ShareSettingActivity;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;
import com.raldatro.lib_qrcode.activity.CaptureActivity;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * ShareCallBack is implemented so that the ShareFunctionAdapter built in initLayout, which
 * receives this activity, can deliver list loads, share results and errors back to this screen.
 */
public class NewShareDeviceActivity extends BelvirexBaseActivity implements View.OnClickListener, ShareCallBack {

    // 分享用户列表
    private ListView listView;
    /**
     * Raw-typed adapter built in initLayout over whichever list matches the device platform;
     * because callbacks later swap in new list objects, it is refreshed through upDateAdapter
     * rather than relying on the list passed at construction.
     */
    private ShareDeviceAdapter adapter;
    /**
     * Share entries for non-Ali devices; callbacks may replace this reference wholesale or append
     * to it.
     */
    private List<QueryDeviceShareUsersResponse.DeviceShareInfo> mSharesInfo = new ArrayList<>();
    private AlertDialog mAlertDialog = null;
    private EditText mEditText = null;
    private TextView tv_show_share_list_tip;

    public List<ShareListResponse.ShareInfo> aliShareList = new ArrayList<>();
    private NewDeviceInfo mDevice;
    /**
     * Decides in returnBackClick whether the lists are handed back with RESULT_OK; set when a
     * removal succeeds locally or the non-Ali list size changes between callbacks.
     */
    private boolean needUpdate = false;
    /**
     * -1 means no non-Ali list has arrived yet, so the first list only records a baseline.
     * Example: first load has 2 entries, so this becomes 2 and needUpdate stays false; a later
     * list of 3 sets needUpdate and stores 3.
     */
    private int lastShareListSize = -1;
    private boolean isAddAccount = false;

    private ShareFunctionAdapter mShareFunctionAdapter;
    private View view;
    private Dialog dialog;

    public ClearEditText et_clear_edittext;
    public TextView tv_ok;
    public CommonDialog1 decryptionDialog;
    public RelativeLayout rl_input;
    public EnterItemView enterItemViewQr;
    public EnterItemView enterItemViewMobile;
    public View line2;
    public ImageView img_icon;
    public RelativeLayout rl_share;
    /**
     * Account of the share attempt in progress, trimmed; kept so the E_009_003 retry in
     * belvirexShareError can reuse it, and cleared when a new attempt starts, the retry is
     * declined, or another error arrives.
     */
    private String lastShareTargetAccount;



    /**
     * Created during field setup on the main thread, so its messages run there; callbacks that may
     * arrive on other threads post to it instead of touching views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 shows the list with the non-Ali entries, 2 hides it, 3 shows msg.obj as a
            // toast, and 4 runs the full refresh in shareDeviceCallback.
            switch (msg.what) {
                case 1:
                    listView.setVisibility(View.VISIBLE);
                    adapter.upDateAdapter(mSharesInfo);
                    break;
                case 2:
                    listView.setVisibility(View.GONE);
                    break;
                case 3:
                    dismissLoading();
                    ToastUtil.showToast((String) msg.obj, 0);
                    break;
                case 4:
                    dismissLoading();
                    shareDeviceCallback();
                    break;
                default:
                    break;
            }
            // Runs after every case, including unknown codes, so any message posted here also
            // clears the loading indicator.
            dismissLoading();
        }
    };
    /**
     * onResume reloads the share list only while this is true; goToInvitation sets it false and
     * onResume and onRestart set it back to true.
     */
    private boolean isShareList = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_device_list_belvirex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: bindViews fills tv_ok, line2 and the entry views, and parseIntent sets
        // mDevice, and initLayout dereferences both, so the intent must carry DEVICE_INFO.
        bindViews();
        parseIntent();
        initLayout();
        rl_input.setVisibility(View.VISIBLE);


    }


    private void bindViews() {
        rl_input = findViewById(R.id.rl_input);
        enterItemViewQr = findViewById(R.id.enterItemViewQr);
        enterItemViewMobile = findViewById(R.id.enterItemViewMobile);
        et_clear_edittext = findViewById(R.id.et_clear_edittext);
        tv_ok = findViewById(R.id.tv_ok);
        line2=findViewById(R.id.line2);

    }

    /**
     * On message 1, captures rl_share as an image and opens the system share sheet through
     * sharePath; nothing happens while rl_share is null.
     */
    public Handler mHandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (rl_share != null) {
                        sharePath(rl_share, "1");
                    }
                    break;
            }
        }
    };

    /**
     * Checks the list for the current platform; a null list counts as empty, the same as a list of
     * size 0.
     */
    private boolean isShareListEmpty() {

        if (mDevice.isPlatformAli()) {
            return aliShareList == null || aliShareList.size() <= 0;
        } else {
            return mSharesInfo == null || mSharesInfo.size() <= 0;
        }
    }

    /**
     * True once the current platform's list holds 5 or more entries; a null list gives false.
     * Example: 4 entries gives false, 5 gives true.
     */
    private boolean isExceedAddNumber() {

        if (mDevice.isPlatformAli()) {
            return aliShareList == null || aliShareList.size() < 5 ? false : true;
        } else {
            return mSharesInfo == null || mSharesInfo.size() < 5 ? false : true;
        }

    }

    /**
     * With no intent or missing extras, mDevice stays null and needUpdate stays false.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDevice = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            needUpdate = intent.getBooleanExtra("SHARE_UPDATE", false);
        }
    }
    private void initLayout() {
        // The adapter is given this activity as its ShareCallBack, so every request it starts ends
        // in one of the callback methods below.
        mShareFunctionAdapter = new ShareFunctionAdapter(mDevice, this);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.device_share);
        findViewById(R.id.return_back).setOnClickListener(this);
        // 设置分享页面的列表的文字描述
        tv_show_share_list_tip = (TextView) findViewById(R.id.tv_show_share_list_tip);
        // 初始化listview，创建adapter
        listView = (ListView) findViewById(R.id.listview);
        // The element type depends on the platform: Ali uses ShareListResponse.ShareInfo and the
        // others use QueryDeviceShareUsersResponse.DeviceShareInfo, and the click listener casts
        // accordingly.
        if (mDevice.isPlatformAli()) {
            adapter = new ShareDeviceAdapter<ShareListResponse.ShareInfo>(this, aliShareList, mDevice.getSolution());
        } else {
            adapter = new ShareDeviceAdapter<QueryDeviceShareUsersResponse.DeviceShareInfo>(this, mSharesInfo, mDevice.getSolution());
        }

        listView.setAdapter(adapter);
        // A tap opens ShareSettingActivity under request code 2, whose RESULT_OK is handled in
        // onActivityResult as a removal; a long press asks to delete the share.
        adapter.setListener(new ShareDeviceAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, Object info) {
                if (!mDevice.isPlatformAli()) {
                    QueryDeviceShareUsersResponse.DeviceShareInfo deviceShareInfo = (QueryDeviceShareUsersResponse.DeviceShareInfo) info;
                    Intent intent = new Intent(NewShareDeviceActivity.this, ShareSettingActivity.class);
                    intent.putExtra("sharepermission", deviceShareInfo.getShare_permissions());
                    intent.putExtra("username", deviceShareInfo.getShare_user_phone());
                    intent.putExtra("DeviceShareInfo", deviceShareInfo);
                    intent.putExtra("DEVICE_INFO", mDevice);
                    startActivityForResult(intent, 2);
                } else {
                    ShareListResponse.ShareInfo deviceShareInfo = (ShareListResponse.ShareInfo) info;
                    Intent intent = new Intent(NewShareDeviceActivity.this, ShareSettingActivity.class);
                    intent.putExtra("sharepermission", deviceShareInfo.getShare_permissions());
                    // For Ali entries with no phone number, the identity alias is shown as the
                    // user name instead.
                    if (TextUtils.isEmpty(deviceShareInfo.getShare_user_phone())) {
                        intent.putExtra("username", deviceShareInfo.getIdentityAlias());
                    } else {
                        intent.putExtra("username", deviceShareInfo.getShare_user_phone());
                    }
                    intent.putExtra("ali_share_info", deviceShareInfo);
                    intent.putExtra("DEVICE_INFO", mDevice);
                    startActivityForResult(intent, 2);
                }
            }

            @Override
            public void onItemLongClick(View view, Object info) {
                showDeleteDialog(info);
            }
        });
        // The scan-to-share entry is hidden when QR sharing is not supported, which also disables
        // the qrcode_tv shortcut in the add dialog since that only clicks this view.
        if (!ControlFunctionsHelp.isSupportQRCodeSharing()) {
            enterItemViewQr.setVisibility(View.GONE);
        }
        // 扫码分享
        RxView.clicks(enterItemViewQr).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    //程序日志上传
                    MainEventClsLogger.reportEvent("2", "devices_setting_scan_codes_sharing", "devices_setting");
                    // throttleFirst(600 ms) lets the first click through and drops further clicks
                    // for 600 ms, so a double tap opens a single scanner.
                    qrcodeClick();
                });
        // 通讯录分享
        RxView.clicks(enterItemViewMobile).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // The contacts screen opens only when hasReadContactsPermission returns true;
                    // otherwise this click does nothing further here.
                    if(hasReadContactsPermission(getString(R.string.str_readcontacts_description),
                        getString(R.string.str_unopened_readcontacts),
                        getString(R.string.str_readcontacts_set))){
                        //程序日志上传
                        MainEventClsLogger.reportEvent("2", "devices_setting_address_book_sharing", "devices_setting");
                        startMobile();
                    }


                });
        tv_ok.setOnClickListener(this);
        // Keeps the confirm button in step with the input: text that is blank after trimming, such
        // as "   ", greys it out and disables it; anything else enables it in the theme color.
        et_clear_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("".equals(et_clear_edittext.getText().toString().trim())) {
                    tv_ok.setBackgroundResource(R.drawable.btn_share_confirm_unclickable);
                    tv_ok.setTextColor(getResources().getColor(R.color.C_BC_BC_BC));
                    line2.setBackgroundResource(R.color.grey_transfer);
                    tv_ok.setEnabled(false);
                } else {
                    tv_ok.setBackgroundResource(R.drawable.btn_share_confirm_clickable);
                    tv_ok.setTextColor(getResources().getColor(R.color.mainThemeColor));
                    line2.setBackgroundResource(R.color.mainThemeColor);
                    tv_ok.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Both lists and the device are passed to the contacts screen; its result comes back under
     * request code 256.
     */
    @PermissionUtil.PermissionHelper(requestCode = 768, permissionResult = true)
    private void startMobile() {
        Intent intent = new Intent(this, ShareMailListActivity.class);
        intent.putExtra("aliShareList", (Serializable) aliShareList);
        intent.putExtra("mSharesInfo", (Serializable) mSharesInfo);
        intent.putExtra("DEVICE_INFO", mDevice);
        startActivityForResult(intent, 256);
    }

    @PermissionUtil.PermissionHelper(requestCode = 512, permissionResult = true)
    private void startQrCode() {
        CaptureActivity.shareDeviceByScanCode(this);
    }

    /**
     * Closes the manual-entry dialog first so it does not stay open behind the scanner.
     */
    private void qrcodeClick() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        if(hasCameraPermission(getString(R.string.str_camera_description),
                getString(R.string.str_unopened_camera),
                getString(R.string.str_camera_perssion_set))){
            startQrCode();
        }

    }


    /**
     * Back goes through returnBackClick so the result intent is set the same way as the on-screen
     * back button.
     */
    @Override
    public void onBackPressedSupport() {
        returnBackClick();
    }

    /**
     * Only one manual-entry dialog is shown at a time; its sure and cancel buttons are routed
     * through this activity's onClick to confirmAdd and cancelAdd.
     */
    private void showAddDialog() {

        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                return;
            }
        }
        mAlertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.input_share_account_dialog, null);
        mEditText = view.findViewById(R.id.input_share_account_et);

        // If showing fails, the trace is printed and the method returns before any button listener
        // or keyboard request is attached.
        try {
            mAlertDialog.setView(view);
            mAlertDialog.show();
            mAlertDialog.setCancelable(true);
            mAlertDialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        view.findViewById(R.id.qrcode_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the scan entry's click listener, so the 600 ms throttle and the event
                // report apply here too.
                enterItemViewQr.callOnClick();
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(this);
        view.findViewById(R.id.sure_tv).setOnClickListener(this);
        showKeyboard(mEditText);
    }

    /**
     * The keyboard request is delayed 200 ms on a new Timer and then posted to the UI thread,
     * since view focus and the input method must be driven from there.
     */
    private void showKeyboard(final EditText editText) {
        // 延时弹出软键盘
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (editText != null) {
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                });
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                cancelAdd();
                break;
            case R.id.return_back:
                returnBackClick();
                break;
            case R.id.sure_tv:
                confirmAdd();
                break;
            // Validation order: the trimmed account must be a mobile number or email, must not be
            // the signed-in phone, and must not already be shared; Ali devices then share
            // directly, others first check the account's registration.
            case R.id.tv_ok:
                //程序日志上传
                MainEventClsLogger.reportEvent("2", "devices_setting_account_sharing", "devices_setting");
                clearLastShareTargetAccount();
                String account = et_clear_edittext.getText().toString().trim();
                if (!TextUtils.isEmpty(account)) {
                    if (!ZhengZeUtil.isMobile(account) && !ZhengZeUtil.isEmail(account)) {
                        ToastUtil.showShort(getString(R.string.input_correct_mobile_number_or_email));
                        return;
                    }
                    if (account.equals(AccountManager.getPhone())) {
                        ToastUtil.showShort(R.string.can_not_share_to_yourself);
                        return;
                    }
                    if (sharerIsAdd(account)) {
                        ToastUtil.showShort(R.string.already_shared);
                        return;
                    }
                    rememberLastShareTargetAccount(account);
                    if (mDevice.isPlatformAli()) {
                        showLoading(getString(R.string.adding_please_wait));
                        mShareFunctionAdapter.addShare(account, false);
                    } else {
                        gotoPositiveShareSetting(account, false);
                    }

                }
                break;
            default:
                break;
        }
    }

    private void gotoPositiveShareSetting(String account, boolean isQrCode) {
        if (CommonUtil.isFastClick()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, String> stringMap = HeaderHelper.getV3Header1();
        params.put("header", stringMap);
        showLoading();
        if (ZhengZeUtil.isMobile(account)) {
            params.put("registerMode", "0");
            params.put("phoneNo", account);
        } else {
            params.put("registerMode", "1");
            params.put("email", account);
        }
        RxRequestUtils.<BaseResponseV3<BaseResponese>>request(
                RequestUtils.createMainApi(AMApiV3.class).checkAccountRegisterStatus(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<BaseResponseV3<BaseResponese>>() {

                    // A successful check calls getUserStatusComplete with false, which opens the
                    // invitation dialog.
                    @Override
                    public void onSuccess(BaseResponseV3<BaseResponese> baseResponeseBaseResponseV3) {
                        dismissLoading();
                        getUserStatusComplete(account, isQrCode, false);
                    }

                    // An error from the check calls getUserStatusComplete with true, which opens
                    // ShareSettingActivity under request code 3.
                    @Override
                    public void onError(@NonNull String errno, @Nullable String errmsg, @Nullable Throwable throwable) {
                        super.onError(errno, errmsg, throwable);
                        dismissLoading();
                        getUserStatusComplete(account, isQrCode, true);
                    }
                });
    }

    private void cancelAdd() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Handles the manual-entry dialog: the text is used untrimmed, no loading indicator is shown,
     * and the dialog is dismissed whatever the outcome of validation.
     */
    private void confirmAdd() {
        clearLastShareTargetAccount();
        String account = mEditText.getText().toString();
        if (!TextUtils.isEmpty(account)) {
            if (ZhengZeUtil.isMobile(account) || ZhengZeUtil.isEmail(account)) {
                if (account.equals(AccountManager.getPhone())) {
                    ToastUtil.showShort(R.string.can_not_share_to_yourself);
                } else if (sharerIsAdd(account)) {
                    ToastUtil.showShort(R.string.already_shared);
                } else {
                    rememberLastShareTargetAccount(account);
                    mShareFunctionAdapter.addShare(account, false);
                }
            } else {
                ToastUtil.showShort(getString(R.string.input_correct_mobile_number_or_email));
            }
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Ali entries are matched by identity alias and Belvirex entries by phone number, both as exact,
     * case-sensitive matches. Any other platform never counts as already shared.
     */
    private boolean sharerIsAdd(String account) {
        if (mDevice.isPlatformAli()) {
            for (int i = 0; i < aliShareList.size(); i++) {
                if (account.equals(aliShareList.get(i).getIdentityAlias())) {
                    return true;
                }
            }
        } else if (mDevice.isPlatformBelvirex()) {
            for (int i = 0; i < mSharesInfo.size(); i++) {
                if (account.equals(mSharesInfo.get(i).getShare_user_phone())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the first non-Ali entry whose phone matches and marks the result for return; an
     * unknown phone leaves the list and needUpdate unchanged.
     */
    private void deleteShareUser(String userId) {
        QueryDeviceShareUsersResponse.DeviceShareInfo user = getShareUserByUserAccount(userId);
        if (mSharesInfo == null) {
            return;
        }
        if (user != null) {
            mSharesInfo.remove(user);
            needUpdate = true;
        }
    }

    /**
     * Linear search returning the first entry whose share_user_phone equals the given account, or
     * null when none matches or the list is null.
     */
    private QueryDeviceShareUsersResponse.DeviceShareInfo getShareUserByUserAccount(String userAccount) {
        QueryDeviceShareUsersResponse.DeviceShareInfo shareUser;
        if (mSharesInfo == null) {
            return null;
        }
        for (int i = 0; i < mSharesInfo.size(); i++) {
            if (mSharesInfo.get(i).getShare_user_phone().equals(userAccount)) {
                shareUser = mSharesInfo.get(i);
                return shareUser;
            }
        }
        return null;
    }

    /**
     * Always finishes; the lists are set as a RESULT_OK result only when needUpdate is true,
     * otherwise the caller receives the default cancelled result with no data.
     */
    private void returnBackClick() {
        Intent intent = new Intent();
        intent.putExtra("aliShareList", (Serializable) aliShareList);
        intent.putExtra("mSharesInfo", (Serializable) mSharesInfo);
        if (needUpdate) {
            setResult(Activity.RESULT_OK, intent);
            LogUtils.i("onActivityResult, requestCode = RESULT_OK");
        }
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫码添加
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Request 1 carries a scanned account in the "result" extra; it gets the same format
            // and self-share checks as typed input but no already-shared check before the share is
            // started.
            String account = data.getStringExtra("result");
            if (TextUtils.isEmpty(account)) {
                ToastUtil.showToast(R.string.please_scan_correct_account, 0);
            } else if (!ZhengZeUtil.isMobile(account) && !ZhengZeUtil.isEmail(account)) {
                ToastUtil.showShort(R.string.input_correct_mobile_number_or_email);
            } else if (account.equals(AccountManager.getPhone())) {
                ToastUtil.showShort(getString(R.string.can_not_share_to_yourself));
            } else {
                rememberLastShareTargetAccount(account);
                if (mDevice.isPlatformAli()) {
                    showLoading(getString(R.string.adding_please_wait));
                    mShareFunctionAdapter.addShare(account, false);
                } else {
                    gotoPositiveShareSetting(account, true);
                }
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK)//移除分享
        {
            // Removal after ShareSettingActivity returns RESULT_OK: Ali entries are removed with
            // List.remove, which relies on ShareInfo.equals because the bean is a deserialized
            // copy, while non-Ali entries are removed by phone number.
            if (mDevice.isPlatformAli()) {
                ShareListResponse.ShareInfo bean = (ShareListResponse.ShareInfo) data.getSerializableExtra("DeviceShareInfo");
                if (bean != null) {
                    if (aliShareList != null) {
                        aliShareList.remove(bean);
                    }
                    // 更新页面
                    shareDeviceCallback();
                }
            } else {
                QueryDeviceShareUsersResponse.DeviceShareInfo info = (QueryDeviceShareUsersResponse.DeviceShareInfo) data.getSerializableExtra("DeviceShareInfo");
                if (info != null) {
                    String userId = info.getShare_user_phone();
                    deleteShareUser(userId);
                    shareDeviceCallback();
                }
            }
        } else if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            //分享成功之后，弹出提示框
            int isDncrypt = data.getIntExtra("isDncrypt", 0);
            // After a share from the contacts screen, isDncrypt 1 shows the decryption notice; a
            // missing extra reads as 0 and shows nothing.
            if (isDncrypt == 1) {
                showDecryptionDialog();
            }


        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Request 3 returns from the permission screen opened by getUserStatusComplete; the
            // chosen permission is set on the adapter before addShare so the new share is created
            // with it.
            String deviceSharePermission = data.getStringExtra("DeviceSharePermission");
            boolean isCode = data.getBooleanExtra("byQrCode", false);
            String account = data.getStringExtra("account");
            rememberLastShareTargetAccount(account);
            showLoading(getString(R.string.adding_please_wait));
            mShareFunctionAdapter.setPermission(deviceSharePermission);

            mShareFunctionAdapter.addShare(account, false);
        }

    }


    /**
     * May be called off the main thread, so only fields are updated here and the view refresh is
     * posted to handler as message 4; the posted refresh is skipped after onDestroy has nulled the
     * handler.
     */
    @Override
    public void belvirexGetShareListSuccess(final List<QueryDeviceShareUsersResponse.DeviceShareInfo> shareList) {
        LogUtils.d("belvirexShareSuccesss lastShareListSize size is e : " + lastShareListSize + " list size is : " + shareList.size());
        if (lastShareListSize == -1) {
            lastShareListSize = shareList.size();
        } else {
            if (lastShareListSize != shareList.size()) {
                needUpdate = true;
                lastShareListSize = shareList.size();
            }
        }
        mSharesInfo = shareList;
        if (handler != null) {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Replaces the Ali list and posts the refresh; unlike the non-Ali path, no size tracking is
     * done, so this never sets needUpdate.
     */
    @Override
    public void aliGetShareListSuccess(final List<ShareListResponse.ShareInfo> shareInfos) {
        this.aliShareList = shareInfos;
        if (handler != null) {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void aliGetShareListFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showToast(getString(R.string.request_fail));
            }
        });
    }

    @Override
    public void belvirexGetShareListFail(final String message, String code) {
        // E_000_003 goes to tokenErrorToLogin; every other code shows the server message on the UI
        // thread.
        if ("E_000_003".equals(code)) {
            tokenErrorToLogin();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(message);
                    dismissLoading();
                }
            });
        }


    }

    /**
     * Central view refresh: does nothing once the activity is finishing; a non-empty list is
     * pushed to the adapter, shown with its tip, and the input is cleared, while an empty list
     * hides both the list and the tip.
     */
    private void shareDeviceCallback() {
        if (isFinishing()) {
            return;
        }
        if (!isShareListEmpty()) {
            if (mDevice.isPlatformAli()) {
                adapter.upDateAdapter(aliShareList);
            } else {
                adapter.upDateAdapter(mSharesInfo);
            }
            if (adapter.getCount() > 0) {
                listView.setVisibility(View.VISIBLE);
                tv_show_share_list_tip.setVisibility(View.VISIBLE);
            }
            // 清空输入框并恢复确认按钮为不可点击状态
            et_clear_edittext.setText("");
            tv_ok.setBackgroundResource(R.drawable.btn_share_confirm_unclickable);
            tv_ok.setTextColor(getResources().getColor(R.color.C_BC_BC_BC));
            line2.setBackgroundResource(R.color.grey_transfer);
            tv_ok.setEnabled(false);


        } else {
            tv_show_share_list_tip.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

    }

    /**
     * For a scan share the returned list replaces mSharesInfo; otherwise only the first returned
     * entry is examined, and with operation "0" it is either appended locally when needAliShare is
     * true for the device or a success dialog is shown instead.
     */
    @Override
    public void belvirexShareSuccesss(final List<QueryDeviceShareUsersResponse.DeviceShareInfo> shareList, int isDncrypt, boolean isqrcode) {
        clearLastShareTargetAccount();
        LogUtils.d("belvirexShareSuccesss lastShareListSize size is : " + lastShareListSize + " list size is : " + shareList.size());
        // Same count tracking as belvirexGetShareListSuccess; both callbacks share lastShareListSize.
        if (lastShareListSize == -1) {
            lastShareListSize = shareList.size();
        } else {
            if (lastShareListSize != shareList.size()) {
                needUpdate = true;
                lastShareListSize = shareList.size();
            }
        }
        if (isqrcode) {
            mSharesInfo = shareList;
            dismissLoading();
            shareDeviceCallback();

            if (isDncrypt == 1) {
                showDecryptionDialog();
            }
        } else {
            dismissLoading();
            if (!shareList.isEmpty()) {
                QueryDeviceShareUsersResponse.DeviceShareInfo shareUser = shareList.get(0);
                String shareUserStatus = shareUser.getOperation();
                if ("0".equals(shareUserStatus)) {
                    if (AliDevice2RtcDeviceHelper.needAliShare(mDevice.getUId())) {
                        mSharesInfo.add(shareUser);
                    } else {
                        ShareDialogManager.Companion.getInstance()
                                .showShareSuccessDialog(this, new ShareDialogManager.ShareMessage(), (isSure) -> Unit.INSTANCE);

                    }

                }
            }
            shareDeviceCallback();

        }
    }

    /**
     * The decryption notice is built once and kept in decryptionDialog; later calls only reshow it
     * when it is hidden.
     */
    private void showDecryptionDialog() {
        if (decryptionDialog == null) {
            decryptionDialog = DialogHelper.showCommonDialog1(this,
                    getString(R.string.device_share_dialog_title)
                    , getString(R.string.device_share_dialog_content)
                    , getString(R.string.ok)
                    , new CommonDialog1.KnowListener() {
                        @Override
                        public void clickKnow() {
                            decryptionDialog.dismiss();
                        }
                    });
        } else {
            if (!decryptionDialog.isShowing()) {
                decryptionDialog.show();
            }
        }
    }

    /**
     * The raw list item is passed unchanged to deleteShare after confirmation; the outcome arrives
     * through the callbacks, such as aliDeleteError.
     */
    private void showDeleteDialog(final Object info) {
        NormalDialog mNormalDialog = NormalDialog.getInstance();
        mNormalDialog.showFunctionDialog(this,
                getString(R.string.delete_share),
                getString(R.string.ensure_delete),
                getString(R.string.ok),
                getString(R.string.cancel),
                true);
        mNormalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
            @Override
            public void onClick() {
                showLoading(getString(R.string.loading_please_wait));
                mShareFunctionAdapter.deleteShare(info);
            }
        });

    }

    @Override
    public void belvirexShareError(String message, String code) {
        dismissLoading();
        if ("E_009_003".equals(code)) {
            // E_009_003 asks whether to share again; on yes the remembered account, or else the
            // trimmed input text, is revalidated like a fresh entry and sent with addShareAgain;
            // on no the remembered account is cleared.
            ShareDialogManager.Companion.getInstance()
                    .showShareRemindDialog(this, new ShareDialogManager.ShareMessage(), (isShare) -> {
                        if (isShare) {
                            String account = "";
                            if (!TextUtils.isEmpty(lastShareTargetAccount)) {
                                account = lastShareTargetAccount.trim();
                            } else {
                                account = et_clear_edittext.getText().toString().trim();
                            }


                            if (!TextUtils.isEmpty(account)) {
                                if (!ZhengZeUtil.isMobile(account) && !ZhengZeUtil.isEmail(account)) {
                                    ToastUtil.showShort(getString(R.string.input_correct_mobile_number_or_email));
                                    return Unit.INSTANCE;
                                }
                                if (account.equals(AccountManager.getPhone())) {
                                    ToastUtil.showShort(R.string.can_not_share_to_yourself);
                                    return Unit.INSTANCE;
                                }
                                if (sharerIsAdd(account)) {
                                    ToastUtil.showShort(R.string.already_shared);
                                    return Unit.INSTANCE;
                                }

                                showLoading(getString(R.string.adding_please_wait));
                                mShareFunctionAdapter.addShareAgain(account);
                            }

                        } else {
                            clearLastShareTargetAccount();
                        }
                        return Unit.INSTANCE;
                    });

        } else {
            clearLastShareTargetAccount();
            // Other codes first drop the remembered account; E_006_076 and E_006_135 also reload
            // the list so the screen reflects the server state before the toast.
            if ("E_000_003".equals(code)) {
                tokenErrorToLogin();
            } else if (code.equals("E_006_029")) {
                goToInvitation();
            } else if (code.equals("E_006_076")) {
                mShareFunctionAdapter.getShareList();
                ToastUtil.showMsgOnUi(this, getString(R.string.already_share_the_user));

            } else if (code.equals("E_006_135")) {
                mShareFunctionAdapter.getShareList();
                ToastUtil.showMsgOnUi(this, getString(R.string.device_can_not_share));
            } else {
                ToastUtil.showMsgOnUi(this, message);
            }
        }

    }

    /**
     * No-argument failure overload: redraws with the lists already held and shows a generic
     * failure toast, all on the UI thread.
     */
    @Override
    public void belvirexGetShareListFail() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                shareDeviceCallback();
                ToastUtil.showToast(getString(R.string.request_fail));
            }
        });

    }

    /**
     * Builds a new invitation dialog on each call; the invite button opens
     * InvitationShareActivity, and isShareList is set false at the end so the next onResume skips
     * its reload unless onRestart re-arms it first.
     */
    private void goToInvitation() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_invitation_register_tip, null);

        try {
            alertDialog.setView(view);
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
            alertDialog.setCancelable(true);
            // getWindow is read only after show, once the dialog window exists, to make its
            // background transparent.
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.setCanceledOnTouchOutside(true);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        view.findViewById(R.id.tv_goto_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                Intent intent = new Intent(NewShareDeviceActivity.this, InvitationShareActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });

        isShareList = false;

    }

    /**
     * Reloads the list while armed and then re-arms, so at most one resume in a row is skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isShareList) {
            showLoading(getString(R.string.loading_please_wait));

            mShareFunctionAdapter.getShareList();
        }

        isShareList = true;
    }

    /**
     * Closes the dialog held in the dialog field if it is showing and re-arms the reload for the
     * onResume that follows.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        isShareList = true;
    }

    /**
     * Pending messages are dropped and both handlers nulled, so callbacks arriving after
     * destruction skip their handler posts because they check for null.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
            mHandle = null;
        }
        super.onDestroy();
    }

    private void getUserStatus(String account, boolean isqrcode) {
    }

    /**
     * isResiger false opens the invitation dialog; true opens ShareSettingActivity to choose
     * permissions, and its result returns under request code 3 with the account and scan flag.
     */
    public void getUserStatusComplete(String account, boolean isqrcode, boolean isResiger) {
        if (!isResiger) {
            goToInvitation();
        } else {
            Intent intent = new Intent(this, ShareSettingActivity.class);
            intent.putExtra("isPositiveShare", true);
            intent.putExtra("byQrCode", isqrcode);
            intent.putExtra("account", account);
            intent.putExtra("DEVICE_INFO", mDevice);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * With an empty code only the loading indicator is cleared; E_000_003 goes to login, E_006_071
     * and E_006_076 show the server text, and any other code opens the invitation dialog.
     */
    @Override
    public void aliShareError(final String errorCode, final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (!TextUtils.isEmpty(errorCode)) {
                    if ("E_000_003".equals(errorCode)) {
                        tokenErrorToLogin();
                    } else if ("E_006_071".equals(errorCode)) {
                        ToastUtil.showShort(error);
                    } else if ("E_006_076".equals(errorCode)) {
                        ToastUtil.showShort(error);
                    } else {
                        goToInvitation();
                    }
                }
            }
        });
    }

    /**
     * This overload ignores the code and always opens the invitation dialog after clearing the
     * loading indicator.
     */
    @Override
    public void aliShareError(String errorCode) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                goToInvitation();
            }
        });
    }

    @Override
    public void aliDeleteError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(R.string.delete_fail_try_again_later);
            }
        });
    }

    /**
     * Replaces the Ali list and redraws on the UI thread; needUpdate is not touched here.
     */
    @Override

    public void aliShareSucess(final List<ShareListResponse.ShareInfo> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aliShareList = list;
                dismissLoading();
                shareDeviceCallback();

            }
        });
    }

    private void rememberLastShareTargetAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        lastShareTargetAccount = account.trim();
    }

    private void clearLastShareTargetAccount() {
        lastShareTargetAccount = null;
    }

    /**
     * @param sharePath view to capture as an image
     * @param statue    1:share,2:save
     */
    private void sharePath(RelativeLayout sharePath, String statue) {

        // 获取保存路径
        String path = PathConfig.getSharePath();

        // The parent directory is created when missing; a failing createNewFile is only printed,
        // and writing is still attempted below.
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }


        //保存图片到本地
        if (!sharePath.isDrawingCacheEnabled()) {
            sharePath.setDrawingCacheEnabled(true);
        }
        // The view's drawing cache supplies the bitmap, written as PNG, where the quality value
        // 100 has no effect because PNG is lossless.
        sharePath.buildDrawingCache();
        Bitmap bitmap = sharePath.getDrawingCache();
        FileOutputStream fos = null;
        String path2 = file.getAbsolutePath();

        try {
            fos = new FileOutputStream(path2);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The cache is switched off once the file is written so the view does not keep the bitmap.
        sharePath.setDrawingCacheEnabled(false);

        File filePicName = new File(path2);
        if (statue.equals("1")) {
            if (filePicName.exists()) {
                Uri uri;
                // On Android 10 and above the URI comes from ShareUtil.getFileProvider, on older
                // versions from FileUtil.getFileUri; both are checked before sharing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = ShareUtil.getFileProvider(this, filePicName);
                } else {
                    uri = FileUtil.getFileUri(this, "image/*", filePicName);
                }
                if (ShareUtil.checkShareUriCanResolve(this, uri, "image/*")) {
                    ToastUtil.showShort(R.string.not_found_app_to_share);
                    return;
                }
                Share2.Builder share2 = new Share2.Builder(this)
                        .setContentType("image/*")
                        .setShareFileUri(uri)
                        .setTitle("Share Image");
                // Opens the system share chooser under request code 10; nothing is shared if the
                // file does not exist.
                share2.setOnActivityResult(10).build().shareBySystem();
            }
        } else if (statue.equals("2")) {
            // statue "2" saves the image through SnapshotHelper and toasts only when it reports
            // success; any other statue value only writes the file.
            boolean saved = SnapshotHelper.handleMsgSnapshotPic(this, filePicName);
            if (saved) {
                ToastUtil.showLong(getString(R.string.picture_save_success));
            }
        }

    }

}
