/*
 * Lets the user pick a device time zone from a list and applies the choice. onCreate reads the
 * device and optional raw time-zone bytes from the intent, resolves the camera by UID, and asks
 * TimeZonePresenter for the zone list, which arrives in getTimeZoneSuccess. An IOTC listener is
 * registered, and its callbacks are forwarded through mHandler to the main thread. On old firmware
 * the current zone is requested with IO control 5024 and the list is built when the 5025 reply
 * arrives; other firmware builds it at once from the device's stored zone. Tapping an entry sends
 * it through SettingHelp, and on success the chosen zone's time text is returned under "getTime".
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.time_zone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.setting.bean.timeZone.TimeZoneResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz_dm.adapter.SingleCheckAdapter;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_zone.ITimeZoneView;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_zone.TimeZonePresenter;
import com.belvirex.common.util.MainUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneActivity extends BaseActivity<TimeZonePresenter> implements ITimeZoneView {
    private SettingHelp mSettingHelp;
    public TextView titleTv;
    public ListView timeZoneLv;
    private MYCamera mCamera = null;
    private NewDeviceInfo mDevice = null;
    /**
     * Receives 256 bytes of the old-firmware reply in initComponent before conversion to a string.
     */
    private byte[] szTimeZoneString = new byte[256];
    /**
     * Rows shown by the adapter; getTimeZoneSuccess replaces this reference rather than filling
     * it, and the adapter gets whichever list is assigned when initComponent runs.
     */
    private List<TimeZoneClass> zones = new ArrayList<>();
    private SingleCheckAdapter adapter;
    /**
     * Time text of the current or chosen zone, returned to the caller as "getTime".
     */
    private String timeZone = "";
    /**
     * Index of the tapped row; it stays -1 until the user picks an entry.
     */
    private int mPosition = -1;
    private TimeZonePresenter mTimeZonePresenter;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                // 获取时区的回应
                case 5025:
                    // A reply must be longer than 3 bytes; it is stored in timeZoneData first
                    // because initComponent reads that field, not the argument.
                    if (data != null && data.length > 3) {
                        timeZoneData = data;
                        getTimeZoneAnalysis(data);
                    } else {
                        ToastUtil.showToast(R.string.get_time_zone_fail, 0);
                    }
                    break;
                // 设置时区的回应
                case 5041:
                    // On the set reply, the tapped entry's time text becomes the returned result.
                    if (zones != null && zones.get(mPosition) != null)
                        timeZone = zones.get(mPosition).getTime();
                    setTimeZoneOK();
                    break;
                default:
                    break;
            }
            dismissLoading();
        }
    };

    private byte[] timeZoneData;

    /**
     * Returns the time text of the first entry whose name occurs inside the device string, or ""
     * for an empty list or no match; if the name of the entry at index 4 appears in getTime, that
     * entry's time is returned.
     */
    private String findTimeZone(List<TimeZoneClass> timezones, String getTime) {
        if (timezones == null || timezones.isEmpty()) {
            return "";
        }
        for (int i = 0; i < timezones.size(); i++) {
            TimeZoneClass timezone = timezones.get(i);
            if (getTime.contains(timezone.getName())) {
                return timezone.getTime();
            }
        }
        return "";
    }

    /**
     * Uses the same name matching but returns the index, falling back to 0, so an unmatched zone
     * preselects the first row.
     */
    private int findTimeZonePosition(List<TimeZoneClass> timezones, String getTime) {
        if (timezones == null || timezones.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < timezones.size(); i++) {
            TimeZoneClass timezone = timezones.get(i);
            if (getTime.contains(timezone.getName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches on time text contained in the device's stored zone, skipping null values; the first
     * match wins and 0 is the fallback.
     */
    private int findZonePosition(List<TimeZoneClass> timezones, String timeZone) {
        if (timezones == null || timezones.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < timezones.size(); i++) {
            TimeZoneClass timezone = timezones.get(i);
            if (timeZone != null && timezone.getTime() != null && timeZone.contains(timezone.getTime())) {
                return i;
            }
        }
        return 0;
    }

    private void getTimeZoneAnalysis(byte[] data) {
        // Any exception from initComponent, such as arraycopy on a reply shorter than 268 bytes,
        // is caught and printed so the handler keeps running.
        try {
            initComponent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        titleTv.setText(R.string.modify_device_time_zone1);
        if (mDevice != null && !TextUtils.isEmpty(mDevice.getUId())) {
            mCamera = DeviceUtil.getCamera(mDevice.getUId());
        }
        // Without a device or a camera for its UID, the screen closes.
        if (mDevice == null || mCamera == null) {
            finish();
        } else {
            mTimeZonePresenter.getTimeZone();
            mCamera.TK_registerIOTCListener(iRegisterIOTCListener);
            if (FirmwareUtil.isOldVersion()) {
                showLoading(getString(R.string.getting));
                // Sends the 5024 request on channel 0; the loading dialog stays until some message
                // reaches mHandler.
                mCamera.TK_sendIOCtrlToChannel(0, 5024,
                        AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
            } else {
                initComponent();
            }
        }
    }

    /**
     * 获取上一页传递过来的参数
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDevice = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            // May be null here; on old firmware the 5025 reply overwrites it before it is parsed.
            timeZoneData = intent.getByteArrayExtra("timeZoneData");
        }
        mSettingHelp = new SettingHelp(mDevice);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views and the presenter are set up before parseIntent and initData, because initData
        // uses titleTv and mTimeZonePresenter.
        super.onCreate(savedInstanceState);
        titleTv = (TextView) findViewById(R.id.title_tv);
        timeZoneLv = (ListView) findViewById(R.id.belvirex_setting_device_time_zone_lv);
        findViewById(R.id.return_back).setOnClickListener(view -> returnBack());
        mTimeZonePresenter = new TimeZonePresenter(this);
        parseIntent();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_time_zone;
    }

    private void quit() {
        // Result code 35 with an empty intent for both back paths.
        setResult(35, new Intent());
        finish();
    }

    private void setTimeZoneOK() {
        ToastUtil.showToast(R.string.time_zone_set_sent_success, 1);
        Intent intent = new Intent();
        intent.putExtra("getTime", timeZone);
        // RESULT_OK carries the zone time text under "getTime".
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the listener and clearing mHandler stops further messages; callbacks that
        // still arrive see a null handler and post nothing.
        if (mCamera != null && iRegisterIOTCListener != null) {
            mCamera.TK_unregisterIOTCListener(iRegisterIOTCListener);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void initComponent() {
        int position = 0;
        if (FirmwareUtil.isOldVersion()) {
            // Copies 256 bytes from offset 12 of timeZoneData, so the reply must hold at least 268
            // bytes.
            System.arraycopy(timeZoneData, 12, szTimeZoneString, 0, 256);
            String getTime = MainUtil.getString(szTimeZoneString);
            timeZone = findTimeZone(OtherUtil.getDateEn(), getTime);
            LogUtils.i("timeZone:" + timeZone);
            position = findTimeZonePosition(OtherUtil.getDateEn(), getTime);
        } else {
            // Newer firmware relies on the zone already stored in mDevice instead of a device
            // reply.
            timeZone = mDevice.getTimeZone();
            position = findZonePosition(OtherUtil.getDateEn(), timeZone);
        }
        // The position is an index into OtherUtil.getDateEn() and is used as the checked and
        // scrolled row of zones.
        adapter = new SingleCheckAdapter(this, zones, position);
        timeZoneLv.setAdapter(adapter);
        timeZoneLv.smoothScrollToPosition(position);
        timeZoneLv.postInvalidate();
        timeZoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked and mPosition saved before the request, so the response
                // handlers can look up the chosen entry.
                adapter.setSelectItem(position);
                mPosition = position;
                TimeZoneClass timeZoneClass = zones.get(position);
                if (timeZoneClass != null)// 设置时区
                    mSettingHelp.setTimeZone(timeZoneClass, resp -> setTimeZoneResponse(resp));
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    public void returnBack() {
        quit();
    }

    private InterfaceCtrl.SimpleIRegisterIOTCListener iRegisterIOTCListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {
        @Override
        public void receiveSessionInfo(Camera camera, int resultCode) {
            LogUtils.i("receiveSessionInfo" + resultCode);
            if (camera == mCamera) {
                // Reading mHandler once into a local keeps the null check and the send on the same
                // object even if onDestroy clears the field in between.
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    android.os.Message msg = handler.obtainMessage();
                    // Session and channel result codes become the message type, sharing the
                    // handler's switch with IO control types; no "data" is attached, so data is
                    // null there.
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtils.i("receiveChannelInfo" + resultCode);
            if (mCamera == camera) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sessionChannel", avChannel);
                    android.os.Message msg = handler.obtainMessage();
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void receiveIOCtrlData(Camera camera, int avWork, int avIOCtrlMsgType, byte[] data) {
            LogUtils.i("receiveIOCtrlData" + avWork);
            if (mCamera == camera) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sessionChannel", avWork);
                    // The raw reply goes under "data", with the IO control type as the message
                    // type.
                    bundle.putByteArray("data", data);
                    android.os.Message msg = handler.obtainMessage();
                    msg.what = avIOCtrlMsgType;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    };

    @Override
    public void getTimeZoneSuccess(List<TimeZoneClass> list) {
        zones = list;
    }

    public void setTimeZoneResponse(TimeZoneResp bean) {
        // Status 0 counts as success and updates mDevice before returning; any other status leaves
        // the screen open with nothing changed.
        if (bean != null && bean.status == 0) {
            if (zones != null && zones.get(mPosition) != null) {
                timeZone = zones.get(mPosition).getTime();
                if (mDevice != null) {
                    mDevice.setTimeZone(timeZone);
                }
            }
            setTimeZoneOK();
        }
    }

}
