/*
 * Runs a device-adding scan screen: an HMS Scan Kit RemoteView reads codes from the camera inside
 * a centred frame, and an album picker decodes a chosen image on a worker thread. Either source
 * feeds queryDeviceBound, which derives a device id and asks CloudViewModel for its bind relation;
 * bound devices go to ScanToAddDeviceInterruptActivity, and the rest go to handleDecode.
 * handleDecode sorts the text into a network-setup code parsed by getParse, a 4G code returned to
 * the caller, a serial code, a general valid code, or a failure, and each has its own screen or
 * dialog. The shared hadCalledChanged flag lets one camera result through at a time. The camera
 * view is paused while a prompt or hand-off is pending and resumed when the prompt closes.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.capture;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.hmsscankit.OnErrorCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.init.ServiceFactory;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.QMUIStatusBarHelper;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.FourGQrCodeFailDialog;
import com.belvirex.lib_common_ui.dialog.G4ScanCodeFailedDialog;
import com.belvirex.lib_common_ui.dialog.ScanFailDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.original.utils.QrCodeUtil;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.QueryDeviceOnlineStatusPresenter;
import com.belvirex.qiaoanzhilian.ali.view.QueryDeviceOnlineStatusPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ScanToAddDeviceInterruptActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.WaitingForVoiceTipsActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.WiredPrepareActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceBindRelation;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOnlineStatusResponse;
import com.raldatro.lib_qrcode.utils.BeepManager;
import com.raldatro.lib_qrcode.utils.InactivityTimer;
import com.tutk.IOTC.IOTCAPIs;

import java.util.regex.Pattern;

/**
 * 二维码扫码界面
 */
public final class QrCodeCaptureActivity extends BaseActivity implements QueryDeviceOnlineStatusPresenter {
    private final String TAG = QrCodeCaptureActivity.class.getSimpleName();

    public ImageView iv_open_light,iv_scan_qrcode;
    public TextView tx_open_light,tv_no_net,tv_scan_qrcode;
    public TextView resetTv;
    public FrameLayout scanHolder;
    /**
     * Read from the IsOnlyScan extra in initLayout. When set, handleDecode returns the raw text as
     * the activity result instead of routing it, and the reverse-scan links are hidden. Bound
     * devices still divert to the interrupt screen first.
     */
    private boolean isOnlyScan = false;
    /**
     * Read from the isScanWifiCord extra. When set, the no-network banner stays hidden and
     * decoding proceeds without a connection, reaching the broadband-notice branch in
     * handleDecode.
     */
    private boolean isScanWifiCord = false;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private RemoteView mRemoteView;
    /**
     * Kept so that handleDecode can skip showing a second failure dialog while one is still open.
     */
    private ScanFailDialog mScanFailDialog = null;
    public QueryDeviceOnlineStatusPresenterImpl queryDeviceOnlineStatusPresenter;
    /**
     * Filled by getParse for setup codes. Its isLan flag is written separately by
     * queryDeviceOnlineStatusSuccess when the online-status query returns.
     */
    public ScanQrData scanQrData ;
    /**
     * Camera-result guard, true from the first accepted result until a resume path clears it.
     */
    public boolean hadCalledChanged = false;
    private ImageView scanLine;
    public AppCompatTextView mTvBroadband,tv_device_qr_code_lost;

    /**
     * Same role as mScanFailDialog, for the dialog used when ControlFunctionsHelp selects the new
     * failure prompt.
     */
    private FourGQrCodeFailDialog mNewFourGQrCodeFailDialog;

    /**
     * Reached from the scan error callback. The message asks for camera permission, so both
     * confirming and cancelling close the screen rather than returning to the scanner.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(R.string.prompt_open_camera_permission);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Binds the views and reads both intent extras. It must run before initScanKit, which adds the
     * camera view to scanHolder, and before onCreate reads isOnlyScan to pick the hint text.
     */
    private void initLayout() {
        scanHolder = findViewById(R.id.capture_holder);
        iv_scan_qrcode = findViewById(R.id.iv_scan_qrcode);
        tv_scan_qrcode = findViewById(R.id.tv_scan_qrcode);
        iv_open_light = findViewById(R.id.iv_open_light);
        tx_open_light = findViewById(R.id.tx_open_light);
        mTvBroadband = findViewById(R.id.tv_broadband);
        resetTv = findViewById(R.id.revert_scan);
        tv_no_net = findViewById(R.id.tv_no_net);
        tv_device_qr_code_lost = findViewById(R.id.tv_device_qr_code_lost);
        findViewById(R.id.iv_open_light).setOnClickListener(view -> openLight());
        findViewById(R.id.tx_open_light).setOnClickListener(view -> openLight());
        findViewById(R.id.iv_album_select).setOnClickListener(view -> alumSelect());
        findViewById(R.id.tx_album_select).setOnClickListener(view -> alumSelect());

        isOnlyScan = getIntent().getBooleanExtra("IsOnlyScan", false);
        isScanWifiCord = getIntent().getBooleanExtra("isScanWifiCord", false);

        if (isOnlyScan) {
            resetTv.setVisibility(View.GONE);
            tv_device_qr_code_lost.setVisibility(View.GONE);
        }
        scanLine = findViewById(R.id.capture_scan_line);
    }

    /**
     * Builds a square scan box of dp_224 pixels, centred horizontally and raised above the
     * vertical centre by dp_100. It then binds the RemoteView through the scan service and places
     * it in scanHolder.
     */
    private void initScanKit(Bundle savedInstanceState) {
        int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        int mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        int scanFrameSize = getResources().getDimensionPixelSize(R.dimen.dp_224);
        int fixOffsetY = getResources().getDimensionPixelSize(R.dimen.dp_100);

        // Set the scanning area.
        Rect rect = new Rect();
        // Example: width 1080 with a 600-pixel frame gives left 240 and right 840. Height 2340
        // with an offset of 300 gives top 1170-300-300 = 570 and bottom 1170+300-300 = 1170.
        rect.left = mScreenWidth / 2 - scanFrameSize / 2;
        rect.right = mScreenWidth / 2 + scanFrameSize / 2;
        rect.top = mScreenHeight / 2 - scanFrameSize / 2 - fixOffsetY;
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2 - fixOffsetY;


        // Initialize the RemoteView instance, and set callback for the scanning result.
        mRemoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(8191).build();

        // Continuous scanning can report the same code many times. hadCalledChanged lets only the
        // first result through until onResume, or closing a prompt that resumes the camera, clears it.
        mRemoteView.setOnResultCallback(scans -> {
            // Only the first decoded code of a callback is used. Null or empty results are dropped
            // without touching the guard.
            if (scans != null && scans.length > 0 && scans[0] != null && !TextUtils.isEmpty(scans[0].getOriginalValue())) {
                String result = scans[0].getOriginalValue();
                LogUtils.d("QrCodeCaptureActivity", "111111111111扫码结果：" + result);

                if (!hadCalledChanged) {
                    hadCalledChanged = true;
                    queryDeviceBound(result, 1);
                }
            }
        });

        // Set the error callback for the scanning result.
        mRemoteView.setOnErrorCallback(new OnErrorCallback() {
            @Override
            public void onError(int error_code) {
                // Any other error code is ignored and scanning carries on.
                if (error_code == -1000 || error_code == 1) {
                    displayFrameworkBugMessageAndExit();
                }
            }
        });

        // Load the customized view to the activity.
        ServiceFactory.getScanService().bindRemoteView(this,mRemoteView,savedInstanceState,null,null);

        // Add the customized view to the page.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The view fills the whole holder, while the bounding box set above limits where codes are
        // read.
        scanHolder.addView(mRemoteView, params);
    }

    /**
     * Immutable pair produced by getParseUidAnPwdResult. Null inputs become empty strings, so
     * callers never see null fields.
     */
    public static class UidAnPwdParseResult {
        public final String deviceId;
        public final String devicePassword;

        public UidAnPwdParseResult(String deviceId, String devicePassword) {
            this.deviceId = deviceId == null ? "" : deviceId;
            this.devicePassword = devicePassword == null ? "" : devicePassword;
        }
    }

    /**
     * Splits on '&'. For ALILV codes, the third field plus six zeros becomes the id and the
     * password stays empty. Otherwise, the first and second fields, with all whitespace removed
     * and passed through CommonUtil.specialUnicode, become id and password; for example, 'AB 12&pw
     * 9' yields 'AB12' and 'pw9' before that call. handleDecode calls this only after is4GQrCode
     * passed, which guarantees a third field for ALILV codes.
     */
    @NonNull
    private static UidAnPwdParseResult getParseUidAnPwdResult(String result) {
        String deviceId = "";
        String devicePassword = "";
        boolean isAli = false;
        //结果所有的字符空格全部替换掉
        String[] qrCodeStrings = result.split("&");
        // Fewer than two fields leave both values empty.
        if (qrCodeStrings.length >= 2) {
            if ("ALILV".equalsIgnoreCase(qrCodeStrings[0])) {
                deviceId = qrCodeStrings[2];
                isAli = true;
            } else {
                deviceId = CommonUtil.specialUnicode(qrCodeStrings[0].replaceAll("\\s", "").trim());
                devicePassword = CommonUtil.specialUnicode(qrCodeStrings[1].replaceAll("\\s", "").trim());
            }

        }
        if (isAli) {
            // The same six-zero suffix is added in queryDeviceBound, so both derive the same ALILV
            // id.
            deviceId = deviceId + "000000";
        }
        return new UidAnPwdParseResult(deviceId, devicePassword);
    }

    /**
     * At least two "&" fields are required. ALILV codes also need a third field. Other codes need
     * their whitespace-stripped first field to pass DeviceUtil.isBelvirexUid.
     */
    private boolean is4GQrCode(String result) {
        boolean is4GQrCode = false;
        if (!TextUtils.isEmpty(result)) {
            Log.i(TAG, "qrCodeStr = " + result);
            String[] qrCodeStrings = result.split("&");
            if (qrCodeStrings.length >= 2) {
                if ("ALILV".equalsIgnoreCase(qrCodeStrings[0])) {
                    if (qrCodeStrings.length >= 3) {
                        is4GQrCode = true;
                    }
                } else {
                    String deviceId = CommonUtil.specialUnicode(qrCodeStrings[0].replaceAll("\\s", "").trim());
                    if (DeviceUtil.isBelvirexUid(deviceId)) {
                        is4GQrCode = true;
                    }
                }

            }
        }
        return is4GQrCode;
    }

    /**
     * True only when the text is longer than two characters and begins with 'G4'. The text 'G4'
     * alone fails the length check.
     */
    private boolean isSnQrCode(String result) {
        boolean Is2G4SnQrCode = false;
        if (!TextUtils.isEmpty(result) && result.length() > 2) {
            Log.i(TAG, "qrCodeStr = " + result);
            String sub = result.substring(0, 2);
            Log.i(TAG, "sub:" + sub);
            if (!TextUtils.isEmpty(sub) && sub.equals("G4")) {
                Is2G4SnQrCode = true;
            }
        }
        return Is2G4SnQrCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // 保持Activity处于唤醒状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        queryDeviceOnlineStatusPresenter = new QueryDeviceOnlineStatusPresenterImpl(this);
        initLayout();
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // Moves the scan line from the top to 90% of its parent's height over 4.5 seconds,
        // restarting from the top on every cycle, with no end.
        TranslateAnimation scanLineAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        scanLineAnim.setDuration(4500);
        scanLineAnim.setRepeatCount(TranslateAnimation.INFINITE);
        scanLineAnim.setRepeatMode(TranslateAnimation.RESTART);
        scanLine.startAnimation(scanLineAnim);
        findViewById(R.id.return_back).setOnClickListener(view -> finish());
        // This link and the clickable span below both open the reverse-scan flow with the same
        // WifiBean values.
        findViewById(R.id.revert_scan).setOnClickListener(v -> {
            WifiBean bean = new WifiBean();
            bean.setSsid("phoneWiFiSsid");
            bean.setPwd("wifiPwd");
            bean.setMac("wifiMac");
            Router.toAddByQrCodeActivity(QrCodeCaptureActivity.this, bean, true);
        });
        String txt = getString(R.string.device_qr_code_lost);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(txt);
        // Only the reverse_scan_code substring inside the hint is coloured and clickable. Example:
        // with hint 'Lost? Reverse scan' and substring 'Reverse scan', start is 6 and end is 18.
        int start = txt.indexOf(getString(R.string.reverse_scan_code));
        int end = start + getString(R.string.reverse_scan_code).length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WifiBean bean = new WifiBean();
                bean.setSsid("phoneWiFiSsid");
                bean.setPwd("wifiPwd");
                bean.setMac("wifiMac");
                Router.toAddByQrCodeActivity(QrCodeCaptureActivity.this, bean, true);
                // Reports the tap after starting the reverse-scan screen; the scanner itself stays
                // open.
                MainEventClsLogger.reportEvent("2", "scan_codes_button_reverse", "scan_codes");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the link white and drops the underline that ClickableSpan draws by
                // default.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AppCompatTextView textView = findViewById(R.id.tv_device_qr_code_lost);
        textView.setText(spannableStringBuilder);
        // LinkMovementMethod is what delivers taps to the span; without it the text would only
        // show the colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (isOnlyScan) {
            tv_scan_qrcode.setText(getResources().getString(R.string.scan_hint2));
        } else {
            tv_scan_qrcode.setText(getResources().getString(R.string.scan_hint1));
        }
        initScanKit(savedInstanceState);
    }

    /**
     * Request code 1 here is the code that onActivityResult checks for.
     */
    private void openLocalImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_qr_code_pictrue)), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Ignores cancelled picks and results from any other request.
        if (RESULT_OK != resultCode || requestCode != 1) {
            return;
        }
        if (intent == null) {
            ToastUtil.showShort(R.string.unrecognized_qr_code);
            return;
        }
        // Loading and decoding the bitmap run on a new thread to keep them off the UI thread.
        // Photo mode tells Scan Kit that the input is a still image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(QrCodeCaptureActivity.this.getContentResolver(), intent.getData());
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create();
                    HmsScan[] result = ScanUtil.decodeWithBitmap(QrCodeCaptureActivity.this, bitmap, options);
                    if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                        final String value = result[0].getOriginalValue();

                        // queryDeviceBound observes LiveData tied to this activity, which has to
                        // happen on the main thread, so the value is posted back. Album results
                        // bypass the hadCalledChanged guard and carry subscript 2.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("QrCodeCaptureActivity", "22222222222222222扫码结果：" + value);
                                queryDeviceBound(value, 2);
                            }
                        });
                    } else {
                        showNoQrCodeToast();
                    }
                } catch (Exception e) {
                    // Any failure while reading or decoding the image is shown as an unrecognised
                    // code.
                    showNoQrCodeToast();
                }
            }
        }).start();
    }

    /**
     * Posts the toast to the UI thread because it is called from the decoding thread.
     */
    private void showNoQrCodeToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort(R.string.unrecognized_qr_code);
            }
        });
    }

    /**
     * Derives the lookup id from the text and observes its bind relation, passing subscriptIndex
     * through to handleDecode (1 for camera, 2 for album). With fewer than two '&' fields the id
     * stays empty and the lookup still runs.
     */
    private void queryDeviceBound(String result, int subscriptIndex) {
        // ViewModelProvider returns the same CloudViewModel for this activity on each call.
        CloudViewModel cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        String[] qrCodeStrings = result.split("&");
        String deviceId = "";
        boolean isAli = false;
        if (qrCodeStrings.length >= 2) {
            if ("ALILV".equalsIgnoreCase(qrCodeStrings[0])) {
                // Example: 'ALILV&pk&dev1' gives id 'dev1000000' and, later, product key 'pk'.
                // 'ALILV&pk' gives an empty id and is not treated as ALILV.
                deviceId = qrCodeStrings.length >= 3 ? qrCodeStrings[2] : "";
                isAli = qrCodeStrings.length >= 3;
            } else {
                deviceId = CommonUtil.specialUnicode(qrCodeStrings[0].replaceAll("\\s", "").trim());
                // Strips the '1#' setup prefix so a setup code is looked up by its bare id;
                // '1#ABC' becomes 'ABC', while a bare '1#' is kept as it is.
                if (deviceId.length() > 2 && deviceId.startsWith("1#")) {
                    deviceId = deviceId.substring(2);
                }
            }
        }

        if (isAli) {
            deviceId = deviceId + "000000";
        }

        LogUtils.d("QrCodeCaptureActivity", "扫码结果：" + result + " , deviceId = " + deviceId);

        // Copied into an effectively final local so the anonymous observer can read it.
        boolean finalIsAli = isAli;
        // A new observer is registered on each call and is bound to this activity's lifecycle.
        // Exceptions inside it are logged and shown as an unrecognized code; the camera guard is
        // re-armed shortly after.
        cloudViewModel.getDeviceBindRelation(deviceId).observe(this, new Observer<DeviceBindRelation>() {
            @Override
            public void onChanged(DeviceBindRelation deviceBindRelation) {
                try {
                    // With no relation, the code is decoded normally, with nothing to check for
                    // low power.
                    if (deviceBindRelation == null) {
                        handleDecode(result, subscriptIndex, null);
                    } else if ("owner".equals(deviceBindRelation.getBindType()) || "share".equals(deviceBindRelation.getBindType())
                            || "other".equals(deviceBindRelation.getBindType())) {

                        // Owned, shared or other-bound devices go to the interrupt screen, and
                        // this screen closes. ALILV codes also pass their product key from the
                        // second field.
                        Intent intent = new Intent(QrCodeCaptureActivity.this, ScanToAddDeviceInterruptActivity.class);
                        if (finalIsAli) {
                            deviceBindRelation.setAli(true);
                            deviceBindRelation.setAliProDuctKey(qrCodeStrings[1]);
                        }
                        intent.putExtra("DeviceBindRelation", deviceBindRelation);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other bind type is still decoded. The relation is passed along so
                        // the 4G branch can check its low-power flag.
                        handleDecode(result, subscriptIndex, deviceBindRelation);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                    ToastUtil.showShort(R.string.unrecognized_qr_code);
                    // The guard is re-armed after the toast, so the same code still in view is not
                    // read again on every frame.
                    new Handler().postDelayed(() -> hadCalledChanged = false, 3000);
                }
            }
        });
    }

    /**
     * Protocols other than BELVIREX and ALILV are ignored.
     */
    private void wakeUp(String deviceId, String password, String deviceRegion, String deviceProtocol) {
        if ("BELVIREX".equalsIgnoreCase(deviceProtocol)) {
            MYCamera mycamera = new MYCamera();
            mycamera.setDeviceId(deviceId);
            mycamera.setDevicePassword(password);
            // The auth key is the first eight characters of the password; a shorter one gives an
            // empty key, as MYCamera does.
            String authKey = password != null && password.length() >= 8 ? password.substring(0, 8) : "";
            mycamera.setMAuthKey(authKey);
            // Auto wake-up is set up in the IOTC library before connecting. TK_connect uses the
            // fixed user 'admin', the password, the derived key and the region mapped through
            // CommonUtil.getTutkRegion.
            IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
            mycamera.TK_connect(deviceId, "admin", password, authKey, CommonUtil.getTutkRegion(deviceRegion));
        } else if ("ALILV".equalsIgnoreCase(deviceProtocol)) {
            // ALILV devices are woken through the IPCManager device object for that id.
            IPCManager.getInstance().getDevice(deviceId).wakeUp();
        }
    }

    @Override
    public void onResume() {
        // Re-arms the camera guard on every return to this screen and refreshes the no-network
        // banner. isScanWifiCord keeps the banner hidden even when offline.
        super.onResume();
        inactivityTimer.onResume();
        hadCalledChanged = false;
        if (!NetworkUtil.isAvailable() && !isScanWifiCord) {
            tv_no_net.setVisibility(View.VISIBLE);
        } else {
            tv_no_net.setVisibility(View.GONE);
        }
    }

    /**
     * When offline without isScanWifiCord, this only shows the banner and returns, so
     * hadCalledChanged stays set until onResume clears it.
     */
    public void handleDecode(String result, int subscript, DeviceBindRelation deviceBindRelation) {
        Log.i(TAG, "rawResult:" + result + "  subscript:" + subscript);
        if (NetworkUtil.isAvailable() || isScanWifiCord) {
            tv_no_net.setVisibility(View.GONE);
        } else {
            tv_no_net.setVisibility(View.VISIBLE);
            return;
        }

        // Once the network check has passed, isOnlyScan callers receive the raw text with no
        // classification.
        if (isOnlyScan) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Reachable only offline when isScanWifiCord let the first check through. A broadband
        // notice shows for three seconds, then the guard is cleared and the camera resumes; the
        // view is paused in the meantime.
        if (!NetworkUtil.isAvailable()) {
            mRemoteView.resumeContinuouslyScan();
            mTvBroadband.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mTvBroadband != null) {
                        mTvBroadband .setVisibility(View.GONE);
                        hadCalledChanged = false;
                        mRemoteView.onResume();
                    }
                }
            }, 3000);
            mRemoteView.onPause();
        } else {
            // getParse also fills scanQrData and starts the online-status query as side effects.
            boolean isWifiCord = getParse(result);
            if (isWifiCord) {
                mRemoteView.resumeContinuouslyScan();
                // The route is chosen one second later from scanQrData.isLan, so it uses whatever
                // the online-status query has reported by then. An online device goes to wired
                // preparation, and anything else goes to the voice-tips setup.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != scanQrData && scanQrData.isLan()) {
                            Intent intent = new Intent(QrCodeCaptureActivity.this, WiredPrepareActivity.class);
                            intent.putExtra("scanQrData", scanQrData);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(QrCodeCaptureActivity.this, WaitingForVoiceTipsActivity.class);
                            intent.putExtra("scanQrData", scanQrData);
                            startActivity(intent);
                        }
                        //若跳到配网第一步需要关掉当前扫描页面
                        finish();
                        Log.d(TAG, "跳转到配网第一步");
                    }
                }, 1000);
                mRemoteView.onPause();
            } else if (is4GQrCode(result)) {
                UidAnPwdParseResult uidAnPwdParseResult = getParseUidAnPwdResult(result);
                // A wake-up is sent only when the relation marks lowPower as 1. It uses the
                // relation's region, and its solution as the protocol.
                if (deviceBindRelation != null && deviceBindRelation.getLowPower() != null && deviceBindRelation.getLowPower() == 1) {
                    wakeUp(uidAnPwdParseResult.deviceId, uidAnPwdParseResult.devicePassword, deviceBindRelation.getRegion(), deviceBindRelation.getSolution());
                }
                inactivityTimer.onActivity();
                beepManager.playBeepSoundAndVibrate();
                // Only camera scans (subscript 1) are stored under ResultQrCode; album picks are
                // not stored.
                if (subscript == 1) {
                    SharedPrefsManager.putString("ResultQrCode", result);
                }
                Intent intent = new Intent();
                // The raw text goes back to the activity that started this one, and this screen
                // closes.
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
            } else if (QrCodeUtil.isCorrectlyQrCode(result)) {//查询是否是正确的二维码
                // Serial codes starting with 'G4' get a non-cancellable prompt asking for the add
                // code. Closing it clears the guard and resumes the camera.
                if (isSnQrCode(result)) {
                    mRemoteView.resumeContinuouslyScan();
                    Log.i(TAG, "弹窗提示用户扫描添加码");
                    G4ScanCodeFailedDialog g4ScanFailedDialog = new G4ScanCodeFailedDialog(this);
                    g4ScanFailedDialog.setCancelable(false);
                    g4ScanFailedDialog.setListener(new G4ScanCodeFailedDialog.OnClickListener() {
                        @Override
                        public void onClickCanel() {
                            hadCalledChanged = false;
                            mRemoteView.onResume();
                        }
                    });
                    if (!g4ScanFailedDialog.isShowing()) {
                        g4ScanFailedDialog.show();
                    }

                    mRemoteView.onPause();
                } else {
                    // Any other valid code opens the voice-tips setup with an empty SSID and
                    // closes the scanner.
                    Log.i(TAG, "认为-是乔安WiFi设备");
                    mRemoteView.resumeContinuouslyScan();
                    toWaitingForVoiceTipsActivity("");
                    finish();
                }
            } else {
                // Unrecognised text gets one of two failure dialogs, chosen by
                // ControlFunctionsHelp.
                Log.i(TAG, "认为--错误的二维码");
                mRemoteView.resumeContinuouslyScan();

                // 是否使用新的4G扫码错误弹框，true: 显示新的, false:显示老的
                if (ControlFunctionsHelp.isShowNew4GScanFailDialog()) {
                    // If the previous dialog is still open, only the camera is paused, so repeated
                    // results do not stack dialogs.
                    if (mNewFourGQrCodeFailDialog != null && mNewFourGQrCodeFailDialog.isShowing()) {
                        mRemoteView.onPause();
                        return;
                    }
                    // Its close callback clears the guard and resumes the camera.
                    mNewFourGQrCodeFailDialog = new FourGQrCodeFailDialog(this, () -> {
                        hadCalledChanged = false;
                        mRemoteView.onResume();
                    });
                    mNewFourGQrCodeFailDialog.showUnattendedDialog(this);
                } else {
                    if (mScanFailDialog != null && mScanFailDialog.isShowing()) {
                        mRemoteView.onPause();
                        return;
                    }
                    // clickKnow resumes scanning and reports the close; clickOtherMethods leaves
                    // the screen.
                    mScanFailDialog = DialogHelper.showScanFailDialog(this, new ScanFailDialog.KnowListener() {
                        @Override
                        public void clickKnow() {
                            hadCalledChanged = false;
                            mRemoteView.onResume();
                            MainEventClsLogger.reportEvent("2", "scan_codes_button_scan_failed_close", "scan_codes");
                        }

                        @Override
                        public void clickOtherMethods() {
                            finish();
                            MainEventClsLogger.reportEvent("2", "scan_codes_button_other_methods_click", "scan_codes");
                        }
                    });
                    mRemoteView.onPause();
                }
            }
        }
    }

    /**
     * Parses '1#' setup codes into scanQrData and returns true when the flags field is non-empty.
     * Example: '1#ABC123&J123&MODE&MAC01' gives id 'ABC123', type J, band 1, communication 2 and
     * function 3. That yields Wi-Fi name 'JAA-MODEMAC01' and BLE name 'BQAA-MODE(MAC01)'.
     */
    public boolean getParse(String result) {
        boolean flag = false;
        if (!TextUtils.isEmpty(result) && result.length() > 2) {
            Log.i(TAG, "getParse--qrCodeStr = " + result);
            String sub = result.substring(0, 2);
            Log.i(TAG, "getParse--sub:" + sub);
            if (!TextUtils.isEmpty(sub) && sub.equals("1#")) {
                String[] qrCodeStrings = result.split("&");
                int num = 4;
                // Setup codes need at least four '&' fields: id, flags, mode and MAC.
                if (qrCodeStrings.length < num) {
                    return false;
                }
                String deviceid = qrCodeStrings[0].replaceAll("\\s", "").trim();
                deviceid = deviceid.substring(2, deviceid.length());
                Log.i(TAG, "getParse--deviceid:" + deviceid);
                // The online-status query starts before scanQrData is replaced below. Its success
                // callback writes isLan to whichever ScanQrData is current when it arrives.
                queryDeviceOnlineStatusPresenter.queryDeviceOnlineStatus(deviceid);
                scanQrData = new ScanQrData();

                String index2 = qrCodeStrings[1];
                String index3_mode = qrCodeStrings[2];
                String index4_mac = qrCodeStrings[3];
                Log.i(TAG, "getParse--index2:" + index2 + "  getParse--index3_mode:" + index3_mode + "  index4_mac:" + index4_mac);
                //标识符
                if (!TextUtils.isEmpty(index2)) {
                    // In the flags field, the first character is the type, the second the band and
                    // the third the communication mode.
                    String index2_type = qrCodeStrings[1].substring(0, 1);
                    String index2_frequency_band = qrCodeStrings[1].substring(1, 2);
                    String index2_communication = qrCodeStrings[1].substring(2, 3);
                    String index2_function = "";
                    // The function digit is read only when the field has at least four characters.
                    // Shorter fields leave it empty.
                    if (index2.length() >= 4) {
                        index2_function = qrCodeStrings[1].substring(3, 4);
                    }
                    Log.i(TAG, "index2_type:" + index2_type + "  index2_frequency_band:" + index2_frequency_band
                            + "  index2_communication:" + index2_communication + "  index2_function:" + index2_function);

                    String wireless = "";
                    // Band '1' adds 'A' to both names; '0' or any other value adds nothing.
                    if (!index2_frequency_band.equals("0")) {
                        if (index2_frequency_band.equals("1")) {
                            wireless = "A";
                        }
                    }
                    String deviceWifiName = "";
                    // Only type J gets a Wi-Fi name.
                    if (index2_type.equals("J")) {
                        deviceWifiName = "JA" + wireless + "-" + index3_mode + index4_mac;
                    }

                    String deviceBleName = "";
                    if (index2_type.equals("B") || index2_type.equals("J")) {
                        // Functions 2, 3, 6 and 7 put the mode before the MAC in brackets. Others
                        // use the MAC alone, as in 'BQA-MAC01'. Types other than J, B, M and D get
                        // an empty BLE name.
                        if (index2_function.equals("2") || index2_function.equals("3") || index2_function.equals("7") || index2_function.equals("6")) {
                            deviceBleName = "BQA" + wireless + "-" + index3_mode + "(" + index4_mac + ")";
                        } else {
                            deviceBleName = "BQA" + wireless + "-" + index4_mac;
                        }
                    } else if (index2_type.equals("M")) {
                        if (index2_function.equals("2") || index2_function.equals("3") || index2_function.equals("7") || index2_function.equals("6")) {
                            deviceBleName = "MQA" + wireless + "-" + index3_mode + "(" + index4_mac + ")";
                        } else {
                            deviceBleName = "MQA" + wireless + "-" + index4_mac;
                        }
                    } else if (index2_type.equals("D")) {
                        if (index2_function.equals("2") || index2_function.equals("3") || index2_function.equals("7") || index2_function.equals("6")) {
                            deviceBleName = "DQA" + wireless + "-" + index3_mode + "(" + index4_mac + ")";
                        } else {
                            deviceBleName = "DQA" + wireless + "-" + index4_mac;
                        }
                    }
                    Log.i(TAG, "deviceWifiName:" + deviceWifiName + "  deviceBleName:" + deviceBleName);
                    scanQrData.setDeviceWifiName(deviceWifiName);
                    scanQrData.setDeviceBleName(deviceBleName);
                    scanQrData.setDeviceId(deviceid);
                    scanQrData.setIndex2_communication(index2_communication);
                    scanQrData.setIndex2_function(index2_function);
                    // An empty flags field leaves scanQrData created but unfilled and returns
                    // false.
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public void onPause() {
        // The timer is paused before the superclass call, while onResume resumes it after.
        inactivityTimer.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the inactivity timer when the screen is destroyed.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Reads the torch state before toggling, so the label and selection show the state after the
     * switch.
     */
    public void openLight() {
        MainEventClsLogger.reportEvent("2", "scan_codes_button_light", "scan_codes");
        if (mRemoteView.getLightStatus()) {
            tx_open_light.setText(R.string.turn_on_light);
            iv_open_light.setSelected(false);
            tx_open_light.setSelected(false);
            mRemoteView.switchLight();
        } else {
            tx_open_light.setText(R.string.close_light);
            iv_open_light.setSelected(true);
            tx_open_light.setSelected(true);
            mRemoteView.switchLight();
        }
    }

    public void alumSelect() {
        MainEventClsLogger.reportEvent("2", "scan_codes_button_photo", "scan_codes");
        // The picker opens only when hasWriteExternalStoragePermission returns true.
        if (hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0))
            openLocalImage();
    }

    @Override
    public void queryDeviceOnlineStatusSuccess(QueryDeviceOnlineStatusResponse queryDeviceOnlineStatusResponse) {
        // Creates scanQrData if a response arrives before getParse has filled it. The online
        // status is then recorded as isLan, which the delayed routing in handleDecode reads.
        if (scanQrData == null) {
            scanQrData = new ScanQrData();
        }
        Log.d(TAG, "设备是否在线");
        scanQrData.setLan(queryDeviceOnlineStatusResponse.isOnlineStatus());
    }

    @Override
    public void queryDeviceOnlineStatusError(String error_code) {

    }

    @Override
    public void queryDeviceOnlineStatusFailed() {
    }

    /**
     * The trimmed text must be 2–4 letters or digits, an optional '*', up to 4 more, one digit, a
     * letter a–l in either case, two digits, then 6 to 11 digits. Example: 'AB3C1212345678'
     * matches as 'AB', '3', 'C', '12' and then eight digits.
     */
    public boolean isBelvirexQrCode(String qrCodeStr) {
        if (!TextUtils.isEmpty(qrCodeStr)) {
            String newStr = qrCodeStr.trim();
            String regex = "^[a-zA-Z0-9]{2,4}(?:\\*)?[a-zA-Z0-9]{0,4}[0-9][a-lA-L][0-9]{2}\\d{4}\\d{2,7}$";
            return Pattern.compile(regex).matcher(newStr).matches();
        }
        return false;
    }

    public boolean isLenovoSNCode(String qrCodeStr) {
        // Returns false unless the CommonManager app check passes. The trimmed text must then be
        // exactly 20 uppercase letters or digits.
        if (CommonManager.isLenovoApp() && !TextUtils.isEmpty(qrCodeStr)) {
            String newStr = qrCodeStr.trim();
            String regex = "^[A-Z0-9]{20}$";

            return Pattern.compile(regex).matcher(newStr).matches();
        }
        return false;
    }

    public boolean isTCLSNCode(String qrCodeStr) {
        if (!TextUtils.isEmpty(qrCodeStr)) {
            String newStr = qrCodeStr.trim();
            // Requires 1–5 letters or digits, an optional '*', a digit, a letter a–l, a day from
            // 01 to 31, four digits, one or more further digits and an optional capital. Example:
            // 'AB*3C1512345' matches.
            String regex = "^[a-zA-Z0-9]{1,5}\\*?[0-9][a-lA-L](0[1-9]|[12][0-9]|3[01])\\d{4}\\d+[A-Z]?$";

            return Pattern.compile(regex).matcher(newStr).matches();
        }
        return false;
    }

    /**
     * Hands the voice-tips setup the given SSID and whether the current Wi-Fi is 5 GHz, as
     * reported by CommonUtil.isWifi5G.
     */
    public void toWaitingForVoiceTipsActivity(String current_ssid) {
        WifiListBean bean = new WifiListBean(current_ssid,CommonUtil.isWifi5G(this));
        Intent intent = new Intent(this, WaitingForVoiceTipsActivity.class);
        intent.putExtra("connect_wifi_info", bean);
        startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        // Layout resource supplied to BaseActivity for this screen.
        return R.layout.activity_qr_capture_layout;
    }
}
