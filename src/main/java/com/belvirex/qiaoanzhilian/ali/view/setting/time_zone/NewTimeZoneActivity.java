/*
 * Shows a single-choice list of time zones for one camera and sends the tapped zone to the device,
 * returning the updated device to the caller. onCreate reads the device entity from the intent,
 * and initData fills zones through the presenter (which answers synchronously), finds the current
 * zone and builds the adapter in initComponent. For Belvirex devices on old firmware, the current
 * zone is first requested over IOTC with command 5024, and the list is built only when the 5025
 * reply reaches mHandler. A tap sends the zone through SettingHelp. Confirmation comes from
 * setTimeZoneResponse, from IOTC message 5041, or, for Ali devices, from a property report
 * received through ChannelManager while the activity is resumed.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_zone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.setting.bean.timeZone.TimeZoneResp;
import com.belvirex.biz_dm.adapter.SingleCheckAdapter;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.MainUtil;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.FirmwareUtil;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 时区
 */
public class NewTimeZoneActivity extends BelvirexBaseActivity<TimeZonePresenter> implements ITimeZoneView {

    private static final String TAG = "NewTimeZoneActivity";
    public TextView titleTv;
    public ListView timeZoneLv;

    private MYCamera mCamera = null;
    private SingleCheckAdapter adapter;
    /**
     * Only szTimeZoneString gets a buffer here. timeZoneData stays null until the intent extra or
     * a 5025 reply sets it, and initComponent copies 256 bytes from it into szTimeZoneString.
     */
    private byte[] timeZoneData, szTimeZoneString = new byte[256];
    private TimeZonePresenter mTimeZonePresenter;
    /**
     * Replaced by the presenter's list in getTimeZoneSuccess; adapter rows and mPosition index
     * into it.
     */
    private List<TimeZoneClass> zones = new ArrayList<>();
    private DeviceSettingEntity mEntity;
    private SettingHelp mSettingHelp;
    /**
     * Holds a zone's getTime() string, and on success it is written back to the device.
     */
    private String timeZone = "";
    /**
     * -1 means no row has been tapped yet; onCommand ignores property reports until this is at
     * least 0.
     */
    private int mPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleTv = (TextView) findViewById(R.id.title_tv);
        timeZoneLv = (ListView) findViewById(R.id.belvirex_setting_device_time_zone_lv);

        findViewById(R.id.return_back).setOnClickListener((v) -> {
            returnBack();
        });
        // Must exist before initData, because initData calls getTimeZone, which fills zones before
        // initComponent builds the adapter.
        mTimeZonePresenter = new TimeZonePresenter(this);
        parseIntent();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_time_zone;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras use fixed keys that the launching screen must supply; timeZoneData may
            // be absent.
            mEntity = (DeviceSettingEntity) intent.getSerializableExtra("DEVICE_SETTING_ENTITY");
            timeZoneData = intent.getByteArrayExtra("timeZoneData");
            mSettingHelp=new SettingHelp(mEntity.mDevice);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only Ali devices listen on the channel. Belvirex devices get replies through the IOTC
        // listener registered in initData.
        if (mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().registerListener(iMobileMsgListener);
        } else if (mEntity.mDevice.isPlatformBelvirex()) {
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so Ali property reports stop reaching this screen while it is paused.
        if (mEntity.mDevice.isPlatformAli()) {
            ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        } else if (mEntity.mDevice.isPlatformBelvirex()) {
        }
    }

    /**
     * Branches on platform. Belvirex gets the camera, registers for IOTC replies and either asks
     * the device for its zone (old firmware) or builds the list at once. Ali builds the list at
     * once. A sleeping Ling device or a missing entity then closes the screen.
     */
    private void initData() {
        titleTv.setText(R.string.modify_device_time_zone);
        if (mEntity != null && mEntity.mDevice != null && mEntity.mDevice.isPlatformBelvirex()) {
            // 获得当前摄像机时区设置
            if (!TextUtils.isEmpty(mEntity.mDevice.getUId())) {
                mCamera = DeviceUtil.getCamera(mEntity.mDevice.getUId());
            }
            //加载时区列表
            mTimeZonePresenter.getTimeZone();
            // 监听tutk 状态
            if (mCamera != null) {
                // Registered before 5024 is sent so the reply can reach mHandler.
                mCamera.TK_registerIOTCListener(iRegisterIOTCListener);
            }
            if (FirmwareUtil.isOldVersion()) {
                showLoading(getString(R.string.getting));
                // 获得时区
                if (mCamera != null) {
                    // The reply comes back as message type 5025 and is handled in mHandler, which
                    // then calls initComponent.
                    mCamera.TK_sendIOCtrlToChannel(0, 5024,
                            AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
                }
            } else {  //适用新版固件
                initComponent();
            }

        } else if (mEntity != null && mEntity.mDevice != null && mEntity.mDevice.isPlatformAli()) {
            //加载时区列表
            mTimeZonePresenter.getTimeZone();
            initComponent();
        }
        if (mEntity != null && mEntity.mDevice != null) {
            // A Ling device in power saving that is not online cannot be configured; the dialog
            // closes the screen once it is acknowledged.
            if (DeviceConfig.isLing(mEntity.mDevice) && DeviceConfig.isSavingPowerStatus(mEntity.mDevice) && !DeviceConfig.isLingOnLine(mEntity.mDevice)) {
                DialogHelper.showSleepTipsDialog(NewTimeZoneActivity.this, new CommonDialog1.KnowListener() {
                    @Override
                    public void clickKnow() {
                        finish();
                    }
                });
            }
        } else {
            // Without an entity or device there is nothing to edit, so the screen closes
            // immediately.
            finish();
        }
    }

    public void returnBack() {
        quit();
    }

    /**
     * Picks the row to pre-check. On old Belvirex firmware it matches the device-reported name;
     * otherwise it matches the stored GMT string. It falls back to row 0 when nothing matches.
     */
    public void initComponent() {
        int selectIndex = 0;
        if (mEntity.mDevice.isPlatformBelvirex()) {
            if (FirmwareUtil.isOldVersion()) {
                // Takes the zone name from bytes 12 to 267 of the reply, so timeZoneData must hold
                // at least 268 bytes or arraycopy throws.
                System.arraycopy(timeZoneData, 12, szTimeZoneString, 0, 256);
                String currentZone = MainUtil.getString(szTimeZoneString);
                timeZone = findTimeZone(OtherUtil.getDateEn(), currentZone);
                selectIndex = findTimeZonePosition(OtherUtil.getDateEn(), currentZone);
            } else {
                timeZone = mEntity.mDevice.getTimeZone();
                // New firmware and Ali devices keep the zone as a GMT string, so matching is by
                // getTime() rather than by name.
                selectIndex = findZonePosition(OtherUtil.getDateEn(), timeZone);
            }
        } else if (mEntity.mDevice.isPlatformAli()) {
            timeZone = mEntity.mDevice.getTimeZone();
            selectIndex = findZonePosition(OtherUtil.getDateEn(), timeZone);
        }

        adapter = new SingleCheckAdapter(this, zones, selectIndex);
        timeZoneLv.setAdapter(adapter);
        // Scrolls so the pre-checked row is visible even when it lies far down the 34-row list.
        timeZoneLv.smoothScrollToPosition(selectIndex);
        timeZoneLv.postInvalidate();
        timeZoneLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectItem(position);
                // Remembered so the confirmation paths (5041, onCommand, setTimeZoneResponse) know
                // which zone was chosen.
                mPosition = position;
                TimeZoneClass zone = zones.get(position);
                // On a Belvirex device the result arrives through setTimeZoneResponse. On an Ali
                // device a TimeZoneInfo property report in onCommand can also complete the flow.
                mSettingHelp.setTimeZone(zone, resp -> setTimeZoneResponse(resp));
            }
        });
    }


    /**
     * 根据设备返回的时区名称查找对应的GMT时间，找不到返回空字符串
     */
    private String findTimeZone(List<TimeZoneClass> zones, String name) {
        if (zones != null && !zones.isEmpty()) {
            for (int i = 0; i < zones.size(); i++) {
                TimeZoneClass tzc = zones.get(i);
                // Substring match: the device string only has to contain the entry's name, and the
                // first matching entry in list order wins.
                if (name.contains(tzc.getName())) {
                    return tzc.getTime();
                }
            }
        }
        return "";
    }

    /**
     * 默认将列表第一个设为选中状态
     */
    private int findTimeZonePosition(List<TimeZoneClass> zones, String name) {
        if (zones != null && !zones.isEmpty()) {
            for (int i = 0; i < zones.size(); i++) {
                if (name.contains(zones.get(i).getName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the first index whose getTime() occurs inside name. A null name or no match gives 0,
     * so the first row is checked.
     */
    private int findZonePosition(List<TimeZoneClass> zones, String name) {
        if (zones != null && !zones.isEmpty()) {
            for (int i = 0; i < zones.size(); i++) {
                TimeZoneClass zone = zones.get(i);
                // Because the signs differ, "GMT+00:00" does not contain "GMT-00:00", so the two
                // zero-offset entries never match each other.
                if (name != null && zone.getTime() != null && name.contains(zone.getTime())) {
                    return i;
                }
            }
        }
        return 0;
    }


    /**
     * Ignores its argument and works from the timeZoneData field, which the 5025 handler sets just
     * before calling it.
     */
    private void getTimeZoneAnalysis(byte[] data) {
        try {
            initComponent();
        } catch (Exception e) {
            // Any exception from initComponent, such as one from a reply shorter than 268 bytes,
            // is printed and no list adapter is set.
            e.printStackTrace();
        }
    }

    private void quit() {
        Intent i = new Intent();
        // Leaving without a change returns code 35 with an empty intent; only a confirmed change
        // returns RESULT_OK.
        setResult(35, i);
        finish();
    }

    private void setTimeZoneOK() {
        ToastUtil.showToast(R.string.time_zone_set_sent_success, 1);
        Intent i = new Intent();
        // The caller receives the device object, which now carries the new zone string.
        i.putExtra("DEVICE_INFO", mEntity.mDevice);
        setResult(RESULT_OK, i);
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("data");
            switch (msg.what) {
                case 5025:
                    // A reply of 3 bytes or fewer counts as a failed read; the loading dialog is
                    // dismissed either way.
                    if (data != null && data.length > 3) {
                        timeZoneData = data;
                        getTimeZoneAnalysis(data);
                    } else {
                        ToastUtil.showToast(R.string.get_time_zone_fail, 0);
                    }
                    dismissLoading();
                    break;
                // Treated as the device confirming the zone change for the row in mPosition.
                case 5041:
                    if (zones != null && zones.get(mPosition) != null) {
                        timeZone = zones.get(mPosition).getTime();
                    }
                    setTimeZoneOK();
                    dismissLoading();
                    break;
                default:
                    dismissLoading();
                    break;
            }
        }
    };


    /**
     * Every callback is forwarded to mHandler only when it comes from this screen's camera, and is
     * dropped once onDestroy has cleared mHandler.
     */
    private InterfaceCtrl.SimpleIRegisterIOTCListener iRegisterIOTCListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {

        @Override
        public void
        receiveSessionInfo(Camera camera, int resultCode) {
            LogUtils.i("receiveSessionInfo" + resultCode);
            if (camera == mCamera) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    Message msg = handler.obtainMessage();
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

            }
        }

        @Override
        public void
        receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
            LogUtils.i("receiveChannelInfo" + resultCode);
            if (mCamera == camera) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sessionChannel", avChannel);
                    Message msg = handler.obtainMessage();
                    msg.what = resultCode;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void
        receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
            LogUtils.i("receiveIOCtrlData" + avChannel);
            if (mCamera == camera) {
                Handler handler = mHandler;
                if (handler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sessionChannel", avChannel);
                    bundle.putByteArray("data", data);
                    Message msg = handler.obtainMessage();
                    msg.what = avIOCtrlMsgType;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

            }
        }
    };

    @Override
    public void getTimeZoneSuccess(List<TimeZoneClass> list) {
        // Called synchronously from getTimeZone, so zones is ready before initComponent runs.
        zones = list;
    }

    private ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.d(TAG, "ChannelManager.IMobileMsgListener    topic:" + topic + "     msg:" + msg);
            // Channel messages arrive off the UI thread; parsing and finishing are moved onto it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Once a row has been tapped, any property report containing a TimeZoneInfo
                    // item is treated as confirmation, whatever its value, and the checked row
                    // becomes the device's zone.
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonObject = JSON.parseObject(msg);
                        JSONObject items = (JSONObject) jsonObject.get("items");
                        if (null != items) {
                            if (mPosition >= 0 && items.containsKey("TimeZoneInfo") && null != (JSONObject) items.get("TimeZoneInfo")) {
                                if (zones != null && zones.get(mPosition) != null) {
                                    timeZone = zones.get(mPosition).getTime();
                                    if (mEntity.mDevice != null) {
                                        mEntity.mDevice.setTimeZone(timeZone);
                                    }
                                }
                                setTimeZoneOK();
                                // The loading shown by SettingHelp is dismissed through it, not
                                // through this activity's dismissLoading.
                                mSettingHelp.dismissLoading();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Only status 0 counts as success; any other status or a null response leaves the screen open
     * with the tapped row checked.
     */
    public void setTimeZoneResponse(TimeZoneResp event) {
        if (event != null&&event.status==0) {
            if (zones != null && zones.get(mPosition) != null) {
                timeZone = zones.get(mPosition).getTime();
                if (mEntity.mDevice != null) {
                    mEntity.mDevice.setTimeZone(timeZone);
                }
            }
            setTimeZoneOK();
        }
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCamera != null && iRegisterIOTCListener != null) {
            mCamera.TK_unregisterIOTCListener(iRegisterIOTCListener);
        }
        if (mHandler != null) {
            // Dropping queued messages and clearing the field stop late IOTC callbacks from
            // touching a finished activity, because each callback checks for a null handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
