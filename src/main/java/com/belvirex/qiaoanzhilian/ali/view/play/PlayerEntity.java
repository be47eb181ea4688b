/*
 * Holds the mutable state of one camera player screen as public fields that other classes read and
 * write directly, for example mDate, mCloudUrl and mListData in PlayerDataRepo. The constructor
 * resolves the device from the launching Intent. It looks the device up in the main-page cache by
 * DEVICE_ID, falls back to the serialized DEVICE_INFO extra, then reads the bind, call and
 * local-mode flags. initTime runs last because it reads mDeviceInfo to pick the time zone and to
 * set the calendar and current time. setDeviceInfo swaps the device and repeats that time setup.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.basic.util.Check;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PlayerEntity {
    public String mDevUID;
    public NewDeviceInfo mDeviceInfo;
    public MYCamera mCamera;
    public boolean isSpeakC9E; //C9E双向对讲模式
    public boolean isPlaybackPause; // 回放暂停状态
    public String searchDate;
    public boolean isLocalMonitor; // 是否为局域网监控
    public boolean isPrivavyHide; // 摄像机遮蔽
    /**
     * Not initialised here, unlike the two lists below, so it stays null until assigned elsewhere.
     */
    public List<CloudThumbnailListRsp.EventImageInfo> mListData;
    public List<AlarmRecordTimeBean> mAlarmRecordBeanList = new ArrayList<>();
    /**
     * The synchronized wrapper guards single calls. Iterating the list still needs a lock held on
     * the list itself.
     */
    public List<PlaybackBean> mPlaybackBeanList = Collections.synchronizedList(new ArrayList<PlaybackBean>()); // 同步处理来自相机的droplist
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public boolean isWifiConnect;
    public boolean isNetWorkConnect;
    public boolean isPlayBackFast;
    public boolean mLivingCountingDown; // 直播倒计时
    public View mPlayerBg;
    public Bitmap mGunPlayerBgBitmap;
    public Bitmap mGun2PlayerBgBitmap;
    public boolean isInitTalkSuccess;
    /**
     * Stays 0 until initTime sets it to the start of today in deviceTimeZone.
     */
    public long searchTime = 0;
    public Calendar mCalendar;//初始化日历

    public PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING; // 当前播放的类型：直播、回放和云视频
    public Bitmap mPlayerBgBitmap;
    public boolean mIsInterComing; //是否正在对讲
    public String deviceTimeZone;
    public String gmtTimeZone; //手机系统时区 或者 设备时间修改后的时区
    public boolean isMobileConnect; // 是否为移动网络连接
    public boolean isCloudPlayFullScreen;
    public boolean mSpeaking; // 语音朗读状态
    /**
     * Together with mShowItemCloud below, these defaults (true, false) send
     * PlayerDataRepo.getCloudData down the SD-card path.
     */
    public boolean mShowItemSDCard = true; // 横屏切换界面是否显示SD卡信息
    public boolean mIsSDCardReady = true;
    public boolean mShowItemCloud; // 横屏切换界面是否显示云视频信息
    public long mCurrentTime = PlayerAdapterInterface.CURRENT_TIME_NO_VIDEO; // 播放视频中的时间点，以此作为标识是否是处于录像中

    public int mPlaybackState = 0; // 当前回放状态
    public boolean mPlaybackPanelOpened;

    public boolean mCheckingPermission; // 正在请求相机权限，避免重复请求权限

    public int isDayLightTime = 0;  // 夏令时状态
    public int mPreviewDefinition = 1; // 预览清晰度
    public boolean mIsLiveRecording; // 直播视频是否正在录像
    public boolean mIsPlaybackRecording; // 回放视频是否正在录像
    public int mMonitorPortInitHeight = 0;
    public int mScreenWidth; // 播放窗口的宽
    public int mScreenHeight; // 播放窗口的高
    public int mVideoWidth;
    public int mVideoHeight;
    public int mMonitorHeight;
    public int mRequestCode = 0;
    public int currentVolume;
    public boolean mLocalMode; // 应用是否为局域网模式
    public PlayerStatus.ScreenMode mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;
    public boolean isBindDevice = false; // 当前是否是绑定设备
    public boolean firstLiveAfterBind = false; // 绑定设备第一次进入直播标识
    public boolean mCloudPlaying;
    public String mDate;
    public String mCloudUrl;

    /**
     * deviceTimeZone always comes from MainUtil, while gmtTimeZone prefers the device's zone and
     * falls back to the phone's. Everything is inside one try block. With a null mDeviceInfo, the
     * call that reads its zone throws after deviceTimeZone is set, so searchTime stays 0,
     * mCalendar stays null and mCurrentTime stays -1.
     */
    private void initTime() {
        try {

            deviceTimeZone = MainUtil.getTimeZone();

            if (!TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
                //获取设备时区
                gmtTimeZone = mDeviceInfo.getTimeZone();
            } else {
                //未设置设备时区，获取手机时区
                gmtTimeZone = CommonUtil.getPhoneTimeZone();
            }
            searchTime = MainUtil.getTodayZero(System.currentTimeMillis(), deviceTimeZone);
            // mCalendar is set to now, and mCurrentTime takes that same instant in epoch
            // milliseconds.
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
            mCurrentTime = mCalendar.getTime().getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PlayerEntity(Intent intent) {
        Log.e("TAG", "PlayerEntity");
        String devUID = intent.getStringExtra("DEVICE_ID");

        // 优先按设备ID从主页缓存获取设备信息，获取不到时使用传入的设备信息
        if (Check.isNotEmpty(devUID)) {
            // The cache lookup runs only for a non-empty ID. A miss leaves mDeviceInfo null so the
            // serialized extra is tried next.
            mDeviceInfo = MainPageHelper.getDeviceInfoById(devUID);
        }

        if (mDeviceInfo == null) {
            mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        }
        isBindDevice = intent.getBooleanExtra("isBindDevice", false);
        // A bound device starts with its first-live flag set, mirroring isBindDevice.
        firstLiveAfterBind = isBindDevice;
        // isOnTouchCall is declared below the constructor, but field initialisers run before the
        // constructor body, so this value is not reset by "= false".
        isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
        isPlaybackPause = false;

        // Local mode comes from the device when one was resolved, and from the IS_LOCAL_MONITOR
        // extra only otherwise.
        if (mDeviceInfo != null) {
            mLocalMode = mDeviceInfo.isLocalMode();
        } else {
            mLocalMode = intent.getBooleanExtra("IS_LOCAL_MONITOR", false);
        }

        initTime();
    }

    public boolean misShowCloudPlayMonitor = false;  // 该手机上是否已打开云视频监控界面
    public boolean mVolumeOn;
    public boolean isOnTouchCall = false; //是否是对方主动邀约打开对讲

    /**
     * deviceInfo must not be null, since the log line reads its nickname first. initTime then
     * recomputes the zones, searchTime and the calendar for the new device.
     */
    public void setDeviceInfo(NewDeviceInfo deviceInfo) {
        Log.e("TAG", "setDeviceInfo--" + deviceInfo.getNickName());
        mDeviceInfo = deviceInfo;
        initTime();
    }
}
