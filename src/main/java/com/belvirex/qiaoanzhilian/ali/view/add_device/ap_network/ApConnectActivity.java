/*
 * Drives one step of adding a device over its own Wi-Fi hotspot (ap_ssid): the user picks a home
 * network and password from a scan list, from a remembered network, or from a Wi-Fi QR code in the
 * newest gallery photo. toConnectCamera validates the input, and toConnectCamera1 and nextStep
 * then move the phone onto the hotspot and ask AddDevicePresenter for the device UID, retrying
 * through getUidRunnable. A UID result leads to SendMsgToDeviceActivity with an AddDeviceBean.
 * myHandle runs the delayed fallbacks to the manual-connect screen or back to
 * SelectCameraApActivity. mWifiBean, sNewStaCipher, wifi5G and count carry state between these
 * steps, and initData must run before initView because the view setup reads the intent values.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.belvirex.MYDeviceLinkCore.wifi.BelvirexWifiManager;
import com.belvirex.MYDeviceLinkCore.wifi.baseCallback.IWifiScanner;
import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.concurrent.ThreadPool;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.add_device.AddDevicePresenter;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.bean.AddDeviceBean;
import com.belvirex.biz_dm.view.IAddDeviceView;
import com.belvirex.biz_dm.view.IApConnctView;
import com.belvirex.common.constant.UIConstant;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WPAUtil;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.common.wifi.WifiManagerConfig;
import com.belvirex.common.wifi.WifiSwitchUtil;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.common.wifi.WifiUtils;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.WiFiSwitchFailDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.ShowAndClearEditText;
import com.belvirex.lib_common_ui.view.TextClickableSpan;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanConnectDeviceHotspotActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SelectWifiAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ApConnectActivity extends BelvirexBaseActivity implements IApConnctView, IAddDeviceView {
    private final String TAG = "ApConnectActivity";
    public TextView title_tv;
    public TextView et_input_wifi_name;
    public ShowAndClearEditText et_input_wifi_password;
    /**
     * Copied from the password field by toConnectCamera and later into mWifiBean and the
     * saved-password preference.
     */
    public String wifiPwd;
    /**
     * Copied from the name field by toConnectCamera, and used as the key suffix of the
     * "ap_wifi_pwd" preference.
     */
    public String ssid;

    public ImageView img_1;
    /**
     * Set by getDeviceUid from AliHelper for mWifiBean, then reused unchanged by every retry in
     * getUidRunnable.
     */
    public String token;
    private WifiUtil wifiAdmin;
    private WifiBean mWifiBean;
    /**
     * Filled by WPAUtil.getEncryptTypes in initData and read only by getEncryption, which needs
     * each key's first character to be a digit.
     */
    private HashMap mHashMap;
    /**
     * Hotspot SSID of the device, taken from the intent. It decides the 2.4G-only hints and
     * deviceIsSupport5G, and it is the network that every switch attempt targets.
     */
    private String ap_ssid;
    /**
     * Either AP_ADD (also the default when the extra is absent) or REVERSE_SCAN_CODE; nextStep
     * branches on it.
     */
    private int addType;
    private AddDevicePresenter presenter;
    /**
     * True when this screen is reopened after the device reported a wrong password. Back then
     * returns to SelectCameraApActivity, and connect first checks that the phone is still on the
     * hotspot.
     */
    private boolean isWifiPasswordError = false;
    /**
     * Read as "Y" or "N" from the intent. With "Y", initConnectWifi reconnects to the hotspot at
     * once. With "N", the user must press connect, and connectToGetUid's success path saves the
     * password and continues.
     */
    private String IncorrectPasswordAudio = "N";
    private WifiListBean mConnectWifi;
    /**
     * When true, 5G networks are listed and accepted even for a device that fails
     * deviceIsSupport5G. initView may override the intent value from scanQrData.
     */
    private boolean supportAutoTypeWifi = false;
    /**
     * Whether the chosen network reports 5G. toConnectCamera1 reads it to decide on the 5G
     * warning, and it is copied into AddDeviceBean.
     */
    private boolean wifi5G = false;
    public WiFiSwitchFailDialog notSupport5GDialog;
    private ScanQrData scanQrData;
    public static final int AP_ADD = 1;
    public static final int REVERSE_SCAN_CODE = 2;
    /**
     * Message code that opens the manual hotspot connect screen. It shares the value 1 with
     * AP_ADD, but the two are compared in unrelated places.
     */
    private static final int GO_TO_MANUAL_CONNECT = 1;
    /**
     * Message code that sends the user back to SelectCameraApActivity, flagged wifiChangeFail, and
     * finishes this screen.
     */
    private static final int GO_TO_MANUAL_CONNECT_154 = 154;
    public TextView txSelectWifi;
    public ConstraintLayout clWifiName;
    public TextView tvSelectWifiConnect;
    public AppCompatTextView tv_not_5g;
    /**
     * Set when SendMsgToDeviceActivity returns RESULT_OK, so the next nextStep first checks
     * whether the phone is still on the device hotspot.
     */
    private boolean mReconnect;
    private final static int REQUEST_SEND_DATA_CODE = 8;
    /**
     * Created only in initConnectWifi when isWifiPasswordError holds, or lazily in nextStep. Every
     * caller of connectToGetUid reaches it after one of those, so it is non-null there.
     */
    private WifiUtil mWifiUtil;
    /**
     * Retries left for getUidRunnable. getDeviceUid resets it, and each run decrements it before
     * asking again.
     */
    public int count = 3;

    /**
     * Posted by getDeviceUidFailure after each failed UID request. Tracing getDeviceUid(3): the
     * first request fails, then count goes 3→2, 2→1 and 1→0, with a request each time, so four
     * requests in all. A failure at 0 only dismisses loading.
     */
    public Runnable getUidRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e("ApConnectActivity", "count = " + count);
            if (count > 0) {
                count--;
                presenter.getDeviceUid(ApConnectActivity.this, false, mWifiBean, token, ComponentManager.getDevDomin(ApConnectActivity.this));
            } else {
                dismissLoading();
            }
        }
    };
    /**
     * Runs on the main thread through myHandle. Scanning stops if location permission is missing.
     * Results from BelvirexWifiManager come back on another thread, so the list is handled on the UI
     * thread, and it uses the manager's cached list.
     */
    private Runnable mGetWifiListRunnable = new Runnable() {
        @Override
        public void run() {
            MainEventClsLogger.reportEvent("2", "wifi_button_select_wifi_click", "wifi");
            if (!hasLocationPermission(getString(R.string.str_location_description),
                    getString(R.string.str_unopened_location),
                    getString(R.string.str_location_perssion_set))) {
                return;
            }
            // The config flag chooses between BelvirexWifiManager's asynchronous scan and
            // WifiUtil's synchronous list; both paths end in handleWifiScanList.
            if (WifiManagerConfig.USE_BELVIREX_WIFI_MANAGER) {
                mBelvirexWifiManager = BelvirexWifiManager.Companion.getInstance();
                // The singleton is initialized with the application context once, on the first
                // scan that finds it uninitialized.
                if (!mBelvirexWifiManager.isInitialized()) {
                    mBelvirexWifiManager.initialize(getApplication());
                }
                mBelvirexWifiManager.scanWifiList(true, new IWifiScanner.WifiScanCallback() {
                    @Override
                    public void onScanSuccess(List<ScanResult> wifiList) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleWifiScanList(mBelvirexWifiManager.getCacheWifiList());
                            }
                        });
                    }

                    @Override
                    public void onScanFailed(int code, String msg) {

                    }

                    @Override
                    public void onScanStateChanged(IWifiScanner.ScanState state, String msg) {
                        // Forwards to the interface's default behaviour through DefaultImpls,
                        // since this anonymous class overrides every callback.
                        IWifiScanner.WifiScanCallback.DefaultImpls.onScanStateChanged(this, state, msg);
                    }
                });
            } else {
                List<ScanResult> scanResults = wifiAdmin.scanToGetWifiList();
                handleWifiScanList(scanResults);
            }
        }
    };

    /**
     * 获取相机最新保存的图片
     */
    @SuppressLint("Range")
    private void readLatestPhoto() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        // Sorting by DATE_ADDED descending makes the first row the newest image, so only that one
        // photo is ever checked for a code.
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
        if (cursor != null && cursor.moveToFirst()) {
            String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long timestamp = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            cursor.close();
            Log.v(TAG, "读取到的图片  imagePath:" + imagePath + "  timestamp:" + timestamp);
            // 将媒体库读取到的图片路径转换成bitmap
            Bitmap mBitmap = BitmapFactory.decodeFile(imagePath);
            // Decodes the photo with the HMS scan kit in photo mode; only the first result with a
            // non-empty original value is used.
            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, mBitmap, new HmsScanAnalyzerOptions.Creator()
                    .setPhotoMode(true)
                    .create());
            if (hmsScans != null && hmsScans.length > 0 && null != hmsScans[0] && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                String value = hmsScans[0].getOriginalValue();
                ApConnectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v(TAG, "value length:" + value.length());
                        // isOnThisPage is true, so a non-WPA code reopens the camera scanner
                        // instead of only showing a toast.
                        paraCode(value, true);
                    }
                });
            } else {
                // No usable code in the newest photo falls back to live camera scanning, but only
                // once camera permission is granted.
                if (hasCameraPermission(getString(R.string.str_camera_description),
                        getString(R.string.str_unopened_camera),
                        getString(R.string.str_camera_perssion_set))) {
                    Router.toQrCodeCaptureOnlyActivity(this, true);
                }
            }
        } else {
            // The cursor is closed here as well, because the branch above closes it only when a
            // first row exists.
            if (cursor != null) {
                cursor.close();
            }
            if (hasCameraPermission(getString(R.string.str_camera_description),
                    getString(R.string.str_unopened_camera),
                    getString(R.string.str_camera_perssion_set))) {
                Router.toQrCodeCaptureOnlyActivity(this, true);
            }
        }
    }

    private BelvirexWifiManager mBelvirexWifiManager;
    public List<WifiListBean> wifiList = new ArrayList<>();
    public Dialog showSelectWifiDialog;
    public SelectWifiAdapter selectWifiAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ap_connect_layout;
    }

    /**
     * Binds views and click handlers and sets placeholder hints. It reads ap_ssid, addType and
     * scanQrData, so initData must run first.
     */
    private void initView() {
        et_input_wifi_name = findViewById(R.id.et_input_wifi_name);
        et_input_wifi_password = findViewById(R.id.et_input_wifi_password);
        txSelectWifi = findViewById(R.id.tx_select_wifi);
        clWifiName = findViewById(R.id.constraintLayout3);
        tvSelectWifiConnect = findViewById(R.id.tv_select_wifi_connect);
        tv_not_5g = findViewById(R.id.tv_not_5g);
        img_1 = findViewById(R.id.img_1);
        title_tv = findViewById(R.id.title_tv);
        findViewById(R.id.tv_select_wifi_connect).setOnClickListener(this::onClick);
        findViewById(R.id.return_back).setOnClickListener(this::onClick);
        findViewById(R.id.scan_tv).setOnClickListener(this::onClick);
        findViewById(R.id.forget_wifi_pas_tv).setOnClickListener(this::onClick);
        findViewById(R.id.other_way_btn).setOnClickListener(view -> otherWayClick());
        findViewById(R.id.tx_select_wifi).setOnClickListener(view -> selectWiFi());
        findViewById(R.id.et_input_wifi_name).setOnClickListener(view -> selectWiFi());
        // The hint is put in the name field as real text in grey. toConnectCamera rejects exactly
        // these two strings so that a hint is never taken for an SSID.
        wifi5G = false;
        // Hotspots whose name starts with START_WITH_JA get the "no 5G" notice, its image, and the
        // 2.4G-only hint.
        if (ap_ssid != null && ap_ssid.startsWith(UIConstant.START_WITH_JA)) {
            tv_not_5g.setVisibility(View.VISIBLE);
            img_1.setVisibility(View.VISIBLE);
            et_input_wifi_name.setText(R.string.choose_2_wifi);
        } else {
            tv_not_5g.setVisibility(View.GONE);
            img_1.setVisibility(View.GONE);
            et_input_wifi_name.setText(R.string.choose_2_or_5_wifi);
        }
        et_input_wifi_name.setTextColor(getResources().getColor(R.color.color_AFAEAE));

        if (addType == AP_ADD) {
            if (scanQrData != null) {
                // Function index values "1", "2", "3" or "7" from the scanned code turn on
                // auto-type Wi-Fi, replacing the intent extra. This must happen before
                // showSelectWifi, which passes the flag to the adapter.
                supportAutoTypeWifi = scanQrData.getIndex2_function().equals("1") ||
                        scanQrData.getIndex2_function().equals("2") ||
                        scanQrData.getIndex2_function().equals("3") ||
                        scanQrData.getIndex2_function().equals("7");
                title_tv.setText(getString(R.string.wifi_connect));
            } else {
                title_tv.setText(R.string.wifi_connect);
            }
        }
        presenter = new AddDevicePresenter(this);

        wifiAdmin = new WifiUtil(this);
        mWifiBean = new WifiBean();
        // The phone's Wi-Fi MAC goes into mWifiBean, which later travels to the UID request and
        // the send page.
        mWifiBean.setMac(wifiAdmin.getWifiMacAddress());
        // The dialog and adapter are built once, over the same wifiList object that
        // handleWifiScanList refills on every scan.
        showSelectWifi();
        initConnectWifi();
    }

    /**
     * Prefills the form from a remembered network when one is present; otherwise it shows the hint
     * and leaves the name selectable. The stored password is looked up under "ap_wifi_pwd" plus
     * the SSID, the same key that toConnectCamera1 and connectToGetUid write.
     */
    private void initConnectWifi() {
        if (mConnectWifi != null && !TextUtils.isEmpty(mConnectWifi.getSsid())) {
            String wifi_pwd = SharedPrefsManager.getString("ap_wifi_pwd" + mConnectWifi.getSsid(), "");
            et_input_wifi_name.setText(mConnectWifi.getSsid());
            wifi5G = mConnectWifi.isIs5G();
            et_input_wifi_password.setText(wifi_pwd);
            mWifiBean.setSsid(mConnectWifi.getSsid());
            // The cipher of the remembered network replaces the static value, which other screens
            // read through mWifiBean and AddDeviceBean.
            sNewStaCipher = mConnectWifi.getEncryption();

            // A 5G network remembered for a device without 5G support is not offered. The hint and
            // an empty password replace it, and the name becomes clickable again.
            if (!deviceIsSupport5G() && mConnectWifi.isIs5G()) {
                txSelectWifi.setVisibility(View.VISIBLE);
                et_input_wifi_name.setText(R.string.choose_2_wifi);
                et_input_wifi_password.setText("");
                et_input_wifi_name.setClickable(true);
            } else {
                et_input_wifi_name.setClickable(false);
            }
            et_input_wifi_name.setTextColor(getResources().getColor(R.color.textColorMain));

        } else {
            wifi5G = false;
            // ssid为空串的wifi提供用户选择
            if (ap_ssid != null && ap_ssid.startsWith(UIConstant.START_WITH_JA)) {
                et_input_wifi_name.setText(R.string.choose_2_wifi);
            } else {
                et_input_wifi_name.setText(R.string.choose_2_or_5_wifi);
            }
            et_input_wifi_name.setTextColor(getResources().getColor(R.color.color_AFAEAE));

            txSelectWifi.setVisibility(View.VISIBLE);
            et_input_wifi_name.setClickable(true);
        }

        // Wrong-password mode shows the password in plain text, focuses it, and posts the caret
        // move so it runs after this setup has finished.
        if (isWifiPasswordError) {
            mWifiUtil = new WifiUtil(ApConnectActivity.this);
            et_input_wifi_password.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
            et_input_wifi_password.setPass();
            et_input_wifi_password.requestFocus();
            et_input_wifi_password.post(new Runnable() {
                @Override
                public void run() {
                    et_input_wifi_password.setSelection(et_input_wifi_password.getText().length());
                }
            });

            // In "Y" mode any pending manual-connect message is dropped before reconnecting, so
            // the two paths do not both start screens.
            if (IncorrectPasswordAudio.equals("Y")) {
                myHandle.removeMessages(GO_TO_MANUAL_CONNECT);
                connectToGetUid();
            }
        }
    }

    private void initData() {
        ap_ssid = getIntent().getStringExtra("ap_ssid");
        addType = getIntent().getIntExtra("add_type", AP_ADD);
        supportAutoTypeWifi = getIntent().getBooleanExtra("auto_try_wifi", false);
        // May be null when the previous screen passed no network; initConnectWifi checks for that.
        mConnectWifi = (WifiListBean) getIntent().getSerializableExtra("connect_wifi_info");
        mHashMap = WPAUtil.getEncryptTypes();
        isWifiPasswordError = getIntent().getBooleanExtra("WifiPasswordError", false);
        IncorrectPasswordAudio = getIntent().getStringExtra("IncorrectPasswordAudio");
        scanQrData = (ScanQrData) getIntent().getSerializableExtra("scanQrData");
    }

    /**
     * Created during field initialization on the main thread, so messages and posted runnables run
     * on the UI thread. Each case checks isFinishing first, so a delayed message that arrives
     * after the screen closes starts nothing.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GO_TO_MANUAL_CONNECT: {
                    if (isFinishing()) {
                        return;
                    }
                    // Copies the current static cipher into mWifiBean just before handing it to
                    // the next screen, since selections update only sNewStaCipher.
                    mWifiBean.setsNewStaCipher(sNewStaCipher);
                    dismissLoading();
                    String titleTv = "";
                    if (title_tv != null) {
                        titleTv = title_tv.getText().toString();
                    }
                    Intent intent;
                    // A scanned device code routes to the QR hotspot screen, and scanQrData goes
                    // with it; otherwise the generic manual screen is used. This screen stays open
                    // behind either one.
                    if (scanQrData != null) {
                        intent = new Intent(ApConnectActivity.this, ScanConnectDeviceHotspotActivity.class);
                        intent.putExtra("scanQrData", scanQrData);
                    } else {
                        intent = new Intent(ApConnectActivity.this, ManuallyConnectApHotspotActivity.class);
                    }
                    intent.putExtra("connect_wifi_info", mConnectWifi);
                    intent.putExtra("ap_ssid", ap_ssid);
                    LogUtils.d("ap_ssid:" + ap_ssid);
                    intent.putExtra("wifi", mWifiBean);
                    intent.putExtra("title_tv", titleTv);
                    startActivity(intent);
                    break;
                }
                case GO_TO_MANUAL_CONNECT_154: {
                    if (isFinishing()) {
                        return;
                    }
                    dismissLoading();
                    Intent intent = new Intent(ApConnectActivity.this, SelectCameraApActivity.class);
                    intent.putExtra("connect_wifi_info", mConnectWifi);
                    intent.putExtra("wifiChangeFail", true);
                    // CLEAR_TOP together with finish() returns to the existing
                    // SelectCameraApActivity, dropping this screen and any above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake during hotspot switching and the UID retries, which can take tens
        // of seconds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initData();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any voice prompt playing is stopped only under the Chinese locale.
        if (CommonUtil.isZhLanguage()) {
            MediaPlayUtils.getInstance().stopPlayVoice();
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        LogUtils.e(TAG, "系统返回--isWifiPasswordError：" + isWifiPasswordError);
        exitActivity();
    }

    /**
     * In wrong-password mode the flag is cleared and the user goes back to the camera-AP selection
     * screen with CLEAR_TOP; otherwise this screen just finishes.
     */
    private void exitActivity() {

        if (isWifiPasswordError) {
            isWifiPasswordError = false;
            Intent intent = new Intent(ApConnectActivity.this, SelectCameraApActivity.class);
            intent.putExtra("connect_wifi_info", mConnectWifi);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_wifi_connect:
                toConnectCamera();
                break;
            case R.id.return_back:
                exitActivity();
                break;
            case R.id.scan_tv:
                // The click is dropped whenever CommonUiHelper.interruptOverClick returns false.
                if (!CommonUiHelper.interruptOverClick()) {
                    return;
                }
                // From API 23 the gallery is read only after storage permission is granted; older
                // versions read it directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                            getString(R.string.str_unopened_redorwrite_perssion),
                            getString(R.string.str_redorwrite_perssion), 0)) {
                        readLatestPhoto();
                    }
                } else {
                    readLatestPhoto();
                }
                MainEventClsLogger.reportEvent("2", "wifi_button_scan_codes_click_android", "wifi");
                break;
            case R.id.forget_wifi_pas_tv:
                startActivity(new Intent(this, ForgetWifiDescActivity.class));
                MainEventClsLogger.reportEvent("2", "wifi_button_forget_pwd_click", "wifi");
            default:
                break;
        }
    }

    /**
     * Parses standard Wi-Fi QR text. For "WIFI:T:WPA;S:Home;P:abc123;;", splitting on ";" gives
     * "WIFI:T:WPA", "S:Home" and "P:abc123" (trailing empty parts are dropped), so ssid is "Home"
     * and psw is "abc123". Only the two input fields change; wifi5G and sNewStaCipher keep their
     * previous values.
     */
    private void paraCode(String result, boolean isOnThisPage) {
        // Any text containing "T:WPA" passes, which also covers "T:WPA2"; other types take the
        // toast branch.
        if (result.contains("T:WPA")) {
            try {
                String[] split = result.split(";");
                String ssid = "";
                String psw = "";
                for (int i = 0; i < split.length; i++) {
                    if (split[i].contains("S:")) {
                        ssid = split[i].substring(split[i].indexOf("S:") + 2, split[i].length());
                    } else if (split[i].contains("P:")) {
                        psw = split[i].substring(split[i].indexOf("P:") + 2, split[i].length());
                    }
                }

                // Both SSID and password must be present, so a WPA code without "P:" counts as a
                // parse failure and reopens the scanner.
                if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(psw)) {
                    LogUtils.i("WIFI:" + ssid);
                    et_input_wifi_name.setText(ssid);
                    et_input_wifi_password.setText(psw);
                } else {
                    ToastUtil.showToast("wifi账号密码解析失败");
                    if (hasCameraPermission(getString(R.string.str_camera_description),
                            getString(R.string.str_unopened_camera),
                            getString(R.string.str_camera_perssion_set))) {
                        Router.toQrCodeCaptureOnlyActivity(this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (hasCameraPermission(getString(R.string.str_camera_description),
                        getString(R.string.str_unopened_camera),
                        getString(R.string.str_camera_perssion_set))) {
                    Router.toQrCodeCaptureOnlyActivity(this);
                }
            }
        } else {
            ToastUtil.showToast("请扫描正确的Wifi二维码");
            // Only a photo read from this page reopens the scanner for a wrong code type; a result
            // returned from the scanner itself only shows the toast.
            if (isOnThisPage) {
                if (hasCameraPermission(getString(R.string.str_camera_description),
                        getString(R.string.str_unopened_camera),
                        getString(R.string.str_camera_perssion_set))) {
                    Router.toQrCodeCaptureOnlyActivity(this);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 carries the scanned string under "result". It is parsed with
            // isOnThisPage false, so a non-WPA code does not loop back into the scanner.
            case 1:
                if (data != null)
                    paraCode(data.getStringExtra("result"), false);
                break;
            case REQUEST_SEND_DATA_CODE:
                // A successful send sets mReconnect for the next nextStep; any other result ends
                // this screen.
                if (resultCode == Activity.RESULT_OK) {
                    mReconnect = true;
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Reconnects the phone to the device hotspot. On target SDK 30 and above it uses
     * connectWifiAfterQ with an empty password and checks the SSID afterwards. Otherwise it
     * switches on a background thread and always schedules a return to SelectCameraApActivity.
     */
    private void connectToGetUid() {
        if (APUtil.targetSdkVersion30() && !TextUtils.isEmpty(ap_ssid)) {
            WifiUtils.getInstance().connectWifiAfterQ(ap_ssid, "", this, new WifiSwitchUtil.WiFiNetworkCallback() {
                @Override
                public void onConnSuccess() {
                    LogUtils.i(TAG, "切换wifi 成功");
                    connectNum = 0;
                    String currentSsid = mWifiUtil.getSSID();
                    LogUtils.e(TAG, "currentSsid = " + currentSsid + " ,ap_ssid = " + ap_ssid);
                    // A contains check, so a current SSID that carries ap_ssid as part of it, for
                    // example with quotes around it, still counts as connected.
                    if (currentSsid.contains(ap_ssid)) {
                        LogUtils.i(TAG, "不用跳转，可以点击下一步");
                        // In "N" mode this is where the password typed on this screen is saved and
                        // provisioning continues; connected is true, so nextStep shows no extra
                        // loading dialog.
                        if (isWifiPasswordError && IncorrectPasswordAudio.equals("N")) {
                            mWifiBean.setSsid(ssid);
                            mWifiBean.setPwd(wifiPwd);
                            SharedPrefsManager.putString("ap_wifi_pwd" + ssid, wifiPwd);
                            nextStep(true);
                        }
                    } else {
                        LogUtils.i(TAG, "连接成功后自动切换wifi了");
                        // The phone ended up on another network after the reported success, so it
                        // is disconnected and the user is sent back to choose the hotspot again.
                        WifiUtils.getInstance().disconnectWife();
                        ToastUtil.showToast("连接失败，请手动切换wifi");
                        if (myHandle != null) {
                            myHandle.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT_154, 0);
                        }
                    }
                }

                @Override
                public void onConnFail() {
                    LogUtils.e(TAG, "切换wifi失败");
                    // connectNum is reset only on success. With a start of 0, the first two
                    // failures return, and the third makes connectNum 3 and sends the return
                    // message.
                    connectNum++;
                    if (connectNum < 3) {
                        return;
                    }
                    if (myHandle != null) {
                        myHandle.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT_154, 0);
                    }
                }
            });
        } else {
            showLoadingDialog();
            // Runs the switch on a single-thread pool because findAndConnect returns a result
            // synchronously.
            ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void run() {
                    // Both the callback and the return value schedule the same message: 10 s after
                    // success, 5 s after failure. Whichever copy arrives first finishes the
                    // screen, and the isFinishing check in myHandle drops any later one.
                    boolean result = tryConnectApNew(new WifiSwitchUtil.WiFiNetworkCallback() {
                        @Override
                        public void onConnSuccess() {
                            if (myHandle != null) {
                                myHandle.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT_154, 10000);
                            }
                        }

                        @Override
                        public void onConnFail() {
                            LogUtils.d("切换AP失败");
                            if (myHandle != null) {
                                myHandle.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT_154, 5000);
                            }
                        }
                    });
                    if (result) {
                        if (myHandle != null) {
                            myHandle.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT_154, 10000);
                        }
                    } else {
                        if (myHandle != null) {
                            myHandle.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT_154, 5000);
                        }
                    }
                }
            });

        }
    }

    /**
     * Failure count for connectWifiAfterQ in connectToGetUid; three failures send the user back.
     */
    public int connectNum = 0;

    /**
     * Same switch as tryConnectApNew but without a callback; nextStep uses only its boolean
     * result.
     */
    private boolean tryConnectAp() {
        WifiBean bean = new WifiBean();
        bean.setSsid(ap_ssid);
        return new WifiSwitchUtil(this).findAndConnect(bean, null);
    }

    private boolean tryConnectApNew(WifiSwitchUtil.WiFiNetworkCallback wiFiNetworkCallback) {
        WifiBean bean = new WifiBean();
        bean.setSsid(ap_ssid);
        return new WifiSwitchUtil(this).findAndConnect(bean, wiFiNetworkCallback);
    }

    public void showLoadingDialog() {
        showLoading(getResources().getString(R.string.loading));
    }

    /**
     * Copies the entered name and password into mWifiBean and applies the 5G and password rules
     * before calling nextStep(false). An empty password needs confirmation and is not saved; a
     * non-empty one is saved under "ap_wifi_pwd" plus the SSID.
     */
    private void toConnectCamera1() {

        mWifiBean.setSsid(ssid);
        mWifiBean.setPwd(wifiPwd);
        // 支持5G的设备直接连接
        if (deviceIsSupport5G()) {

        } else {// 不支持5G的设备
            // 如果当前是5G wifi，给出提示
            if (wifi5G) {
                if (supportAutoTypeWifi) {

                } else {
                    showNotSupport5GPromptDialog();
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(mWifiBean.getPwd())) {
            CommonOptionDialog optionDialog = new CommonOptionDialog(this);
            optionDialog.setContent(getResources().getString(R.string.wifi_passwd_null_tips));
            optionDialog.setNagetive(getResources().getString(R.string.no));
            optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                @Override
                public void okClick() {
                    optionDialog.dismissDialog();
                    MainEventClsLogger.reportEvent("2", "wifi_button_no_pwd_click", "wifi");
                    nextStep(false);
                }
            });
            optionDialog.setCancelClickListener(new CommonOptionDialog.CancelClickListener() {
                @Override
                public void cancelClick() {
                    optionDialog.dismissDialog();
                    MainEventClsLogger.reportEvent("2", "wifi_button_no_pwd_close", "wifi");
                }
            });
            MainEventClsLogger.reportEvent("1", "wifi_popup_no_pwd_click", "wifi");
            optionDialog.showDialog();
        } else {
            if (!TextUtils.isEmpty(mWifiBean.getPwd())) {
                // Passwords longer than 31 characters are refused with a toast; a 32-character
                // password stops here without being saved or sent.
                if (mWifiBean.getPwd().length() > 31) {
                    ToastUtil.showToast(getResources().getString(R.string.password_too_long_tips));
                    return;
                }
            }

            SharedPrefsManager.putString("ap_wifi_pwd" + ssid, wifiPwd);
            nextStep(false);
        }
    }

    /**
     * An empty or null ap_ssid counts as supporting 5G, so no band limit applies. Otherwise
     * support depends on one of three model substrings or the START_WITH_JAA prefix.
     */
    private boolean deviceIsSupport5G() {
        if (TextUtils.isEmpty(ap_ssid)) {
            return true;
        }

        return ap_ssid.contains("JA-C10R") ||
                ap_ssid.contains("JA-C10C") ||
                ap_ssid.contains("JA-C10T") ||
                ap_ssid.startsWith(UIConstant.START_WITH_JAA);
    }

    /**
     * 5GwiFi不支持弹框
     */
    public void showNotSupport5GPromptDialog() {
        notSupport5GDialog = new WiFiSwitchFailDialog(this, false);
        notSupport5GDialog.setOkClickListener(new WiFiSwitchFailDialog.OkClickListener() {
            @Override
            public void okClick() {
                wifi5G = false;
                notSupport5GDialog.dismissDialog();
                if (ap_ssid != null && ap_ssid.startsWith(UIConstant.START_WITH_JA)) {
                    et_input_wifi_name.setText(R.string.choose_2_wifi);
                } else {
                    et_input_wifi_name.setText(R.string.choose_2_or_5_wifi);
                }
                et_input_wifi_password.setText("");
                MainEventClsLogger.reportEvent("2", "wifi_button_select_wifi_click_android", "wifi");
                getWifiList();
            }
        });
        notSupport5GDialog.setCancelClickListener(new WiFiSwitchFailDialog.CancelClickListener() {
            @Override
            public void cancelClick() {
                notSupport5GDialog.dismissDialog();
                MainEventClsLogger.reportEvent("2", "wifi_button_wifi_frequency_close_android", "wifi");
            }
        });
        notSupport5GDialog.showDialog();
        MainEventClsLogger.reportEvent("1", "wifi_popup_wifi_frequency_android", "wifi");
    }

    /**
     * Bundles the cipher, Wi-Fi details, band flag and platform info. It starts the send screen
     * for a result so that onActivityResult can set mReconnect or finish.
     */
    private void toSendMsgActivity(DevicePlatformInfo info) {
        AddDeviceBean bean = new AddDeviceBean();
        bean.setCipher(sNewStaCipher);
        bean.setWifi(mWifiBean);
        bean.wifi5G = wifi5G;
        bean.setSendto(info);
        Intent intent = new Intent(ApConnectActivity.this, SendMsgToDeviceActivity.class);
        intent.putExtra("add_device_bean", bean);
        intent.putExtra("ap_ssid", ap_ssid);
        startActivityForResult(intent, REQUEST_SEND_DATA_CODE);
    }

    /**
     * Starts a new round of UID requests with retryCount retries. Removing getUidRunnable before
     * resetting count stops a retry from the previous round from using up the new budget.
     */
    private void getDeviceUid(int retryCount) {
        token = AliHelper.getInstance().getToken(mWifiBean);
        myHandle.removeCallbacks(getUidRunnable);
        count = retryCount;
        presenter.getDeviceUid(this, false, mWifiBean, token, ComponentManager.getDevDomin(this));
    }

    public void selectWiFi() {
        getWifiList();
    }

    /**
     * For AP_ADD, it asks for the UID at once when the phone is already on the hotspot. Otherwise
     * it switches first, or hands off to the manual screen on target SDK 30 and above.
     * REVERSE_SCAN_CODE goes straight to the QR add flow. ap_ssid must be non-null on the AP_ADD
     * path.
     */
    private void nextStep(boolean connected) {
        if (addType == AP_ADD) {
            // After a successful send, the phone may have left the hotspot. If it has, the pending
            // manual message is dropped and connectToGetUid reconnects instead of requesting
            // again.
            if (mReconnect) {
                mReconnect = false;
                if (mWifiUtil == null) {
                    mWifiUtil = new WifiUtil(ApConnectActivity.this);
                }
                if (!mWifiUtil.isBelvirexDeviceAP()) {
                    myHandle.removeMessages(GO_TO_MANUAL_CONNECT);
                    connectToGetUid();
                    return;
                }
            }
            // connected is true only from connectToGetUid's success path; every other caller shows
            // the loading dialog here.
            if (!connected) {
                showLoadingDialog();
            }
            if (ap_ssid.equals(wifiAdmin.getCurrentSSID())) {
                // 成功切换到AP热点，开始发送消息
                getDeviceUid(3);
            } else {
                // 去切换到AP模式
                if (APUtil.targetSdkVersion30()) {
                    myHandle.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT, 0);
                } else {
                    // After an automatic switch the UID gets 20 retries, and a 20 s fallback to
                    // the manual screen runs unless getDeviceUidSuccess removes it first. A failed
                    // switch opens the manual screen after 2 s.
                    if (tryConnectAp()) {
                        getDeviceUid(20);
                        // 延迟处理自动切换wifi失败
                        myHandle.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT, 20000);
                    } else {
                        myHandle.sendEmptyMessageDelayed(GO_TO_MANUAL_CONNECT, 2000);
                    }
                }
            }
            MainEventClsLogger.reportEvent("2", "wifi_button_next_step_click_input", "wifi");
        } else if (addType == REVERSE_SCAN_CODE) {
            Router.toAddByQrCodeActivity(this, mWifiBean, false);
        }
    }

    /**
     * Cancels both the retry runnable and the delayed manual-connect fallback. BELVIREX or an empty
     * firmware solution always goes on to sending. ALI goes on only when the result is "success".
     * A null bean or any other solution leaves the user on this page with loading dismissed.
     */
    @Override
    public void getDeviceUidSuccess(DevicePlatformInfo deviceIdBean) {
        dismissLoading();
        if (deviceIdBean != null) {
            myHandle.removeCallbacks(getUidRunnable);
            myHandle.removeMessages(GO_TO_MANUAL_CONNECT);
            // id2 is stored for every non-null result, even one whose firmware solution does not
            // lead to the send screen.
            SharedPrefsManager.putString("id2", deviceIdBean.getId2());
            if (TextUtils.isEmpty(deviceIdBean.getFirmware_solution())
                    || "BELVIREX".equalsIgnoreCase(deviceIdBean.getFirmware_solution())) {
                toSendMsgActivity(deviceIdBean);
            } else if ("ALI".equalsIgnoreCase(deviceIdBean.getFirmware_solution())) {
                if ("success".equalsIgnoreCase(deviceIdBean.getResult())) {
                    toSendMsgActivity(deviceIdBean);
                }
            }
        }
    }

    @Override
    public void getDeviceUidFailure(boolean is3sOut) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wifiAdmin.isBelvirexDeviceAP() && WifiUtil.getMobileDataState(ApConnectActivity.this, null)) {
                    LogUtils.i("hwq, isApWifi && getMobileDataState");
                    if (LoadingDialog.isShowing(ApConnectActivity.this)) {
                        dismissLoading();
                        myHandle.removeMessages(GO_TO_MANUAL_CONNECT);
                        showClose4gFlowDialog();
                        myHandle.removeCallbacks(getUidRunnable);
                    }
                } else {
                    myHandle.postDelayed(getUidRunnable, 0);
                }
            }
        });
    }

    @Override
    public void getDeviceUidError() {

    }

    private CommonConfirmDialog close4gFlowDialolg;

    /**
     * Creates a new prompt only when none is showing, so repeated failures never stack dialogs.
     */
    private void showClose4gFlowDialog() {
        if (!isFinishing() && (close4gFlowDialolg == null
                || (close4gFlowDialolg != null && !close4gFlowDialolg.isShowing()))) {
            close4gFlowDialolg = new CommonConfirmDialog(this);
            close4gFlowDialolg.setContent(getString(R.string.please_close_4g_flow));
            close4gFlowDialolg.setOkClickListener(new CommonConfirmDialog.OkClickListener() {
                @Override
                public void okClick() {
                    close4gFlowDialolg.dismissDialog();
                }
            });
            close4gFlowDialolg.showDialog();
        }
    }

    /**
     * Clears and refills the list object shared with selectWifiAdapter, dropping quoted names,
     * empty SSIDs and device hotspots. A null or empty scan, or nothing left after filtering,
     * shows a toast instead of the dialog.
     */
    private void handleWifiScanList(List<ScanResult> scanList) {
        wifiList.clear();
        if (scanList != null) {
            if (scanList.size() > 0) {
                Iterator<ScanResult> scanResults = scanList.iterator();
                while (scanResults.hasNext()) {
                    ScanResult next = scanResults.next();
                    String resultSSID = next.SSID.replace("\"", "");
                    if (!TextUtils.isEmpty(resultSSID) && !CommonUtil.isBelvirexAp(resultSSID)) {
                        addWifiToList(next, resultSSID);
                    }
                }

                if (wifiList.isEmpty()) {
                    ToastUtil.showShort(R.string.request_data_failed_please_try_again);
                } else {
                    // Passes the text in the name field to the adapter as the current selection;
                    // this may be the hint text.
                    String currentOptionWifi = et_input_wifi_name.getText().toString().trim();
                    selectWifiAdapter.currentWifi(currentOptionWifi);
                    showSelectWifiDialog.show();
                    MainEventClsLogger.reportEvent("2", "wifi_popup_select_wifi", "wifi");
                }

            } else {
                ToastUtil.showToast(R.string.data_get_fail, Toast.LENGTH_SHORT);
            }

        } else {
            ToastUtil.showToast(R.string.data_get_fail, Toast.LENGTH_SHORT);
        }

    }

    // 不支持5G的设备只列出2.4G wifi，否则按ssid合并同名wifi的频段
    private void addWifiToList(ScanResult result, String resultSSID) {
        // In restricted mode, each SSID is added once from its first non-5G result, with a cipher
        // from getEncryption. In merged mode one bean per SSID collects band flags; for example,
        // "Home" seen at 2.4G and then at 5G ends up with both flags set. The two-argument
        // constructor used there gets no cipher from getEncryption.
        if (!supportAutoTypeWifi && !deviceIsSupport5G()) {
            if (!is5GWifi(result)) {
                if (isContain(result) != null) {
                    return;
                }
                WifiListBean wifiListBean = new WifiListBean(resultSSID, getEncryption(result), false);
                wifiListBean.setIs2_4G(true);
                wifiList.add(wifiListBean);
            }
            return;
        }
        WifiListBean containBean = isContain(result);
        if (containBean == null) {
            containBean = new WifiListBean(resultSSID, is5GWifi(result));
            wifiList.add(containBean);
        }
        if (is2_4GWifi(result)) {
            containBean.setIs2_4G(true);
        }
        if (is5GWifi(result)) {
            containBean.setIs5G(true);
        }
    }

    /**
     * Posts to myHandle instead of running directly, so the scan starts on a later pass of the
     * main loop.
     */
    private void getWifiList() {
        myHandle.post(mGetWifiListRunnable);
    }

    /**
     * Builds a full-width bottom dialog over wifiList. The auto-type flag is passed to the adapter
     * only here, so later changes to supportAutoTypeWifi do not reach it.
     */
    public void showSelectWifi() {
        showSelectWifiDialog = new Dialog(this, R.style.DialogPlayBlackType);
        View inflate = View.inflate(this, R.layout.dialog_select_wifi, null);
        showSelectWifiDialog.setContentView(inflate);
        listView = inflate.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainEventClsLogger.reportEvent("2", "wifi_button_select_wifi", "wifi");
                showSelectWifiDialog.dismiss();
                // The bounds check guards against a tap landing after a rescan has shortened the
                // list.
                if (position < wifiList.size()) {
                    WifiListBean wifiListBean = wifiList.get(position);
                    et_input_wifi_name.setText(wifiListBean.getSsid());
                    wifi5G = wifiListBean.isIs5G();
                    et_input_wifi_name.setTextColor(getResources().getColor(R.color.textColorMain));
                    // A selection updates the static cipher and refills any saved password for
                    // that SSID, replacing what was typed.
                    sNewStaCipher = wifiListBean.getEncryption();
                    String wifi_pwd = SharedPrefsManager.getString("ap_wifi_pwd" + wifiListBean.getSsid(), "");
                    et_input_wifi_password.setText(wifi_pwd);
                }
            }
        });
        selectWifiAdapter = new SelectWifiAdapter(this, wifiList);
        selectWifiAdapter.setAutoWifiTypeFeature(supportAutoTypeWifi);
        listView.setAdapter(selectWifiAdapter);

        Window window = showSelectWifiDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        showSelectWifiDialog.setCanceledOnTouchOutside(true);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Static, so it is shared by every instance and outlives this screen; it starts at 3 and is
     * changed by initConnectWifi and list selections.
     */
    private static int sNewStaCipher = 3;
    private ListView listView;

    /**
     * The BelvirexWifiManager check is used only after the scan runnable has created it; until then
     * WifiUtil decides.
     */
    private boolean is5GWifi(ScanResult result) {
        if (WifiManagerConfig.USE_BELVIREX_WIFI_MANAGER && mBelvirexWifiManager != null) {
            return mBelvirexWifiManager.is5GWifi(result);
        }
        return wifiAdmin.is5GWifi(result);
    }

    /**
     * Uses the same choice of source as is5GWifi.
     */
    private boolean is2_4GWifi(ScanResult result) {
        if (WifiManagerConfig.USE_BELVIREX_WIFI_MANAGER && mBelvirexWifiManager != null) {
            return mBelvirexWifiManager.is2_4G(result);
        }
        return wifiAdmin.is2_4G(result);
    }

    /**
     * Matches by the quote-stripped SSID and returns the first bean found, or null.
     */
    private WifiListBean isContain(ScanResult result) {
        for (WifiListBean bean : wifiList) {
            if (TextUtils.equals(bean.getSsid(), result.SSID.replace("\"", ""))) {
                return bean;
            }
        }
        return null;
    }

    /**
     * For capabilities "[WPA2-PSK-CCMP][ESS]" the text between index 1 and the first "]" is
     * "WPA2-PSK-CCMP". It is compared with every map value, and the last matching key wins; a
     * key's first digit d becomes 10 when d is 1, else d. Only 2 survives the check below, so the
     * result is always 2 or 3.
     */
    private int getEncryption(ScanResult result) {
        int cipher = 3;
        try {
            String sr = result.capabilities;
            String substring = sr.substring(1, sr.indexOf("]"));
            Set set = mHashMap.keySet();
            for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                String s1 = (String) iter.next();

                if (mHashMap.get(s1).equals(substring)) {
                    int flag = ((s1.charAt(0) - '0') == 1 ? 10 : (s1.charAt(0) - '0'));
                    cipher = (byte) flag;
                }
            }
            if (cipher == 1) {
                cipher = 1;
            } else if (cipher == 2) {
                cipher = 2;
            } else {
                cipher = 3;
            }
        } catch (Exception e) {
            // Missing "]" in capabilities makes substring throw, and the result falls back to 3.
            e.printStackTrace();
            cipher = 3;
        }
        return cipher;
    }

    /**
     * Stores the typed password in the field mWifiBean, then passes a separate copy with a fixed
     * "wifiMac" MAC to the QR add flow. The SSID comes from whatever mWifiBean last held, not from
     * the name field.
     */
    public void otherWayClick() {
        mWifiBean.setPwd(et_input_wifi_password.getText().toString());
        WifiBean mWifiBean = new WifiBean();
        mWifiBean.setSsid(this.mWifiBean.getSsid());
        mWifiBean.setPwd(this.mWifiBean.getPwd());
        mWifiBean.setMac("wifiMac");
        Router.toAddByQrCodeActivity(this, mWifiBean, false);
    }

    private ConfirmOrCancelDialog lenovaTipdialog;

    /**
     * Shown until the user accepts once; accepting stores false under "is_show_lenovo_add_dialog".
     * Back or the left button finishes this screen, and the agreement text becomes a clickable
     * span only when it is found inside the prompt.
     */
    private void showLenovoTipDialog() {
        if (lenovaTipdialog != null && lenovaTipdialog.isShowing()) {
            return;
        }
        boolean isShow = SharedPrefsManager.getBoolean("is_show_lenovo_add_dialog", true);
        if (isShow) {
            String string = getString(R.string.distribution_network_prompt);
            final String contentStr = getString(R.string.lenovo_privacy_agreement);
            int privacyIndex = string.indexOf(contentStr);

            SpannableString mClickableSpan = new SpannableString(string);
            if (privacyIndex >= 0) {
                TextClickableSpan termsAgreementSpan = new TextClickableSpan(ApConnectActivity.this) {
                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                    }
                };
                mClickableSpan.setSpan(termsAgreementSpan, privacyIndex, privacyIndex + contentStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            lenovaTipdialog = new ConfirmOrCancelDialog(ApConnectActivity.this, getString(R.string.tips));
            lenovaTipdialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onKeyBack() {
                    finish();
                }

                @Override
                public void onLeftBtnClick() {
                    finish();
                }

                @Override
                public void onRightBtnClick() {
                    lenovaTipdialog.dismiss();
                    SharedPrefsManager.putBoolean("is_show_lenovo_add_dialog", false);
                }
            });
            lenovaTipdialog.setContent(mClickableSpan);
            lenovaTipdialog.show();
        }
    }

    @Override
    public void toConnectCamera() {
        ssid = et_input_wifi_name.getText().toString();
        wifiPwd = et_input_wifi_password.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showShort(R.string.please_select_wifi);
            return;
        }
        if (ssid.equals(getResources().getString(R.string.choose_2_wifi)) ||
                ssid.equals(getResources().getString(R.string.choose_2_or_5_wifi))) {
            ToastUtil.showShort(R.string.please_select_wifi);
            return;
        }

        if (isWifiPasswordError && IncorrectPasswordAudio.equals("N")) {
            if (!mWifiUtil.isBelvirexDeviceAP()) {
                myHandle.removeMessages(GO_TO_MANUAL_CONNECT);
                connectToGetUid();
                return;
            }
        }

        toConnectCamera1();
    }

}
