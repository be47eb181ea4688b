package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoRotationMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.AccountManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of the Ali (LinkVisual) multi-lens players, the counterpart of PlayerBaseNewActivity for
 * the P2P ones: the device, the lens players it makes, the device clock, the PTZ toast, the list of
 * devices to switch to, and the state the screens share (which lens is ready, live started, paused).
 */
public abstract class AliPlayerNewBaseActivity extends BelvirexBaseActivity {
    private static final String TAG = "AliPlayerNewBase";
    private static final int MSG_HIDE_PTZ_TOAST = 0x0001;

    public NewDeviceInfo mDeviceInfo;

    /** Whether each lens's player has shown its picture (ball, gun 1, gun 2). */
    public boolean softMonitorPrepare = false;
    public boolean softMonitorPrepare2 = false;
    public boolean softMonitorPrepare3 = false;

    public boolean isFirstLiveVideo = true;
    /** Set while the screen is paused: late player callbacks leave the views alone. */
    public boolean pauseNoUpDateUI = false;
    public boolean isOnTouchCall = false;
    public boolean isBindDevice = false;
    public boolean mShouldShowDataDialogIfNeed = true;
    /** True until the first onResume has run. */
    public boolean mIsInit = true;
    public boolean isForeground = false;
    public long mStartLiveConnectTime = 0;
    /** The PTZ direction being turned. */
    public int ptzDirect = 0;

    /** The device clock: its GMT zone, whether daylight saving is on (1) and its calendar. */
    public String gmtTimeZone;
    public int isDayLightTime = 0;
    public String deviceTimeZone;
    public Calendar mCalendar;

    /** The user's devices the title's switch list offers, the current one first. */
    public List<SearchDeviceResponse.DataBean.RowsBean> switchNewDeviceInfo = new ArrayList<>();
    public SearchDevicePresenterImpl mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();

    private PopupWindow mPtzToast;
    private final Handler mPtzHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_HIDE_PTZ_TOAST && this.mPtzToast != null && !isFinishing() && !isDestroyed()) {
            this.mPtzToast.dismiss();
        }
        return true;
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device the starters name by DEVICE_ID; the card players read no extra of their own.
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(getIntent().getStringExtra("DEVICE_ID"));
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPtzHandler.removeCallbacksAndMessages(null);
        if (mPtzToast != null) {
            mPtzToast.dismiss();
        }
    }

    /** A live player drawing into the view, filling it, reporting to the listener. */
    public LVLivePlayer createLivePlayer(TextureView textureView, ILVPlayerListener listener) {
        LVLivePlayer player = new LVLivePlayer(BasicApplication.getAppContext());
        player.setTextureView(textureView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);
        player.setPlayerListener(listener);
        player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        return player;
    }

    /** A card (vod) player drawing into the view, filling it, reporting to the listener. */
    public LVVodPlayer createVodPlayer(TextureView textureView, ILVPlayerListener listener) {
        LVVodPlayer player = new LVVodPlayer(BasicApplication.getAppContext());
        player.setTextureView(textureView, LVVideoRotationMode.LV_VIDEO_ROTATE_0_CLOCKWISE);
        player.setPlayerListener(listener);
        player.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        return player;
    }

    /**
     * The live picture's first frame becomes the device's cover on the home page: it is saved as the
     * device's main snapshot and the home page is told to reload it.
     */
    public void snapShotHead(LVLivePlayer player) {
        if (player == null || mDeviceInfo == null) {
            return;
        }
        String path = PathConfig.getMainSnapshotPath(mDeviceInfo.getUId());
        OtherUtil.createNewFile(path);
        LVPlayerCode code = player.snapShotToFile(path);
        LogUtils.i(TAG, "snapShotHead = " + code);
        if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
            sendBroadcast(new Intent("changeMainBitmap"));
        }
    }

    /** Turns the white light on (1) or off (0) through the device's LightAttr property. */
    public void setWhiteLightSwitch(String iotId, int lightSwitch) {
        Map<String, Object> lightAttr = new HashMap<>();
        lightAttr.put("WhiteLightOn", lightSwitch);
        Map<String, Object> properties = new HashMap<>();
        properties.put("LightAttr", lightAttr);
        SettingsCtrl.getInstance().updateSettings(iotId, properties);
    }

    /** The device clock from the device's settings; the phone's zone when the device gives none. */
    public void initTime() {
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
            gmtTimeZone = mDeviceInfo.getTimeZone();
        } else {
            gmtTimeZone = CommonUtil.getPhoneTimeZone();
        }
        if (mDeviceInfo != null) {
            isDayLightTime = mDeviceInfo.isIsDls();
        }
        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date(System.currentTimeMillis()));
    }

    /** Whether the device is the one its dual data card's soft switch has selected. */
    public boolean isDataCardSwitchDevice(NewDeviceInfo newDeviceInfo) {
        String switchUid = AccountManager.getDoubleFlowCardSoftSwitch(newDeviceInfo.getDeviceid());
        return !TextUtils.isEmpty(switchUid) && newDeviceInfo.getDeviceid().equals(switchUid);
    }

    /**
     * Fills switchNewDeviceInfo with the user's devices of the current device's platform, the
     * current device first and checked.
     */
    public void searchDevice(int type, String currentUid) {
        mSearchDevicePresenterImpl.searchDevice(type, "", new SearchDevicePresenterImpl.SearchDeviceCallBack() {
            @Override
            public void getDeviceListSuccess(List<SearchDeviceResponse.DataBean.RowsBean> rowsBeans) {
                String solution = null;
                for (SearchDeviceResponse.DataBean.RowsBean rowsBean : rowsBeans) {
                    if (currentUid.equals(rowsBean.getDeviceId())) {
                        solution = rowsBean.getSolution();
                    }
                }
                switchNewDeviceInfo.clear();
                for (SearchDeviceResponse.DataBean.RowsBean rowsBean : rowsBeans) {
                    if (currentUid.equals(rowsBean.getDeviceId())) {
                        rowsBean.setCheck(true);
                        switchNewDeviceInfo.add(0, rowsBean);
                    } else if (solution != null && solution.equalsIgnoreCase(rowsBean.getSolution())) {
                        switchNewDeviceInfo.add(rowsBean);
                    }
                }
            }

            @Override
            public void getDeviceListFail(String errorMsg) {
            }
        });
    }

    /** A short note in the middle of the screen (PTZ at its limit), gone 2 s after the last one. */
    public void showPtzToast(String strInfo) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mPtzToast == null) {
            mPtzToast = new PopupWindow(this);
            View view = LayoutInflater.from(this).inflate(R.layout.toast_custom_new, null);
            mPtzToast.setContentView(view);
            mPtzToast.setBackgroundDrawable(new ColorDrawable(0));
        }
        TextView message = mPtzToast.getContentView().findViewById(R.id.toast_message);
        message.setText(strInfo);
        mPtzToast.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mPtzHandler.removeMessages(MSG_HIDE_PTZ_TOAST);
        mPtzHandler.sendEmptyMessageDelayed(MSG_HIDE_PTZ_TOAST, 2000);
    }

    public void hidePtzToast() {
        mPtzHandler.removeMessages(MSG_HIDE_PTZ_TOAST);
        mPtzHandler.sendEmptyMessage(MSG_HIDE_PTZ_TOAST);
    }

    public void hideLoading() {
        dismissLoading();
    }
}
