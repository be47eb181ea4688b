/*
 * Base activity for the camera player screens, holding the state they share: the camera handles,
 * device info, view references, snapshot flags and playback search results, which subclasses fill
 * in and read. It sizes the video area for portrait and landscape, with a separate taller-texture
 * layout for devices with fake PTZ control, and switches which monitor view is visible. Snapshot,
 * playback and playback-list requests go out through mCamera and mP2PCommander, and device
 * timezone replies are parsed from fixed byte offsets into deviceTimeZone, gmtTimeZone and sdf. It
 * can also offer an unused package for binding; the shared callback shows the dialog, sends the
 * bind request and returns to the device list on success. Subclasses must assign the views,
 * mDeviceInfo and mCamera before calling the layout and command methods, because many of them use
 * these without null checks.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.common.util.MainUtil;
import com.belvirex.lib_common_ui.dialog.IdlePackBindDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.p2p.view.SoftMonitorOld;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.androidmysdk.live.listener.SimpleIRegisterIOTCListener;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.FcUserPkgInfo;
import com.raldatro.lib_common_data.bean.v3.VasPkgInfo;
import com.raldatro.lib_common_data.constant.SharePermission;
import com.tutk.IOTC.Packet;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Receives taps on the picture through SoftMonitor.OnSingleClick and snapshot results through
 * CameraListener2. Each concrete screen supplies isShowGuide and timeStopPlay.
 */
public abstract class PlayerBaseActivity extends BelvirexBaseActivity implements SoftMonitor.OnSingleClick, CameraListener2 {

    private String TAG = "PlayerBaseActivity";

    /**
     * When true, none of the show*Monitor methods touches the visibility of
     * mCloudPlayMonitorLayout.
     */
    public boolean isGunBall = false;

    public long gun2time = 0L;

    public Boolean isRunSoft = true;

    /**
     * Handler that delayRunIFrame is posted on. removeDelayRunIFrame cancels it here, and does
     * nothing while this is null.
     */
    public Handler mP2PHandler;
    /**
     * Set by idlePackBin and used by the callback to build the bind dialog, so idlePackBin must
     * run before the callback can show anything.
     */
    private Context mContext;

    public GetOneUnusedPkgPresenterImpl getOneUnusedPkgPresenter;//for 流量卡和加购产品


    public MYCamera mCamera = null;
    public MYCamera mCamera2 = null; // the second lens's camera (channel 1); the same device as mCamera

    /**
     * Most methods return early while this is null. switchToLivePLay, initMonitorPortraitSize and
     * initSharePermission do not check it.
     */
    public NewDeviceInfo mDeviceInfo = null;


    public boolean mP2PConnecting = false;
    public String mDevUID;
    public TextView btn_ConnectionStatus;
    /**
     * switchLandAndPort and fakePtzUpdateSoftMonitorPortraitSize point this at mSoftMonitor
     * whenever that exists, and updateTextureParams then sizes it.
     */
    public TextureView mTextureView;
    public SoftMonitorOld mSoftMonitor = null;
    /**
     * Refreshed from the default display each time a sizing method runs.
     * updateSoftMonitorLandscapeSize does not refresh it and relies on the last stored value.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Recorded by updateTextureParams. The texture's own layout width is always MATCH_PARENT, so
     * this keeps the requested width, not the width of the view.
     */
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Measured height of the live layout, captured after a switch to portrait only when a layout
     * pass has already produced a non-zero height.
     */
    public int mMonitorHeight;
    /**
     * getLiveMatrix fills this when switching to playback, and switchToLivePLay restores it to the
     * soft monitor.
     */
    public Matrix matrix;//回放模式下保存直播画面状态的matrix
    public Bitmap mBitmap;

    public int mPreviewDefinition = 1;// 预览的视频清晰度
    public int mTmpDefinition = 1;

    /**
     * Sent as the "position" extra in both broadcasts. It stays at -1 unless a subclass sets it.
     */
    public int mPosition = -1;
    /**
     * getVideoData sets this to the start time of the latest playback search.
     */
    public long searchTime = 0L;
    public String searchDate; //搜索时候用的日期
    public long mCurrentTime = -1L; //当前播放回放时间
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public int mPlaybackState = 0;
    public boolean mLoadingVideo = false;
    public boolean mVolumeOn = false;
    public boolean mSpeaking = false;
    public LinearLayout mPlayerPortController; // 播放器控制-竖屏
    public View mPlayerBg; //播放器的背景
    public RelativeLayout mCloudPlayMonitorLayout;
    public RelativeLayout mLiveMonitorLayout;
    public PlayLoadingView mPlayerLoadingView; //loading控件
    public ImageView mPlayBtn; //视频的中心点开始播放按钮
    public ImageView mButtonVolume;
    public ImageView mButtonVolumeLandscape;
    public TextView mTxBitRate; //清晰度的字

    public boolean mC9ESpeaking = false;

    public SharedPreferences mCodecSettings;
    public P2PCommander mP2PCommander; //通过P2PCommander发送命令

    public boolean isFullScreen = false; //是否全屏
    public boolean isFirstSwitch = false; //是否为第一次切换

    public int mSelectedChannel = 0;
    public final int DEFAULT_PLAYBACK_CHANNEL = 1;
    public final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";//for 监听音量改变的广播
    public UERefresher mUERefresher;//全局的播放器刷新

    public PlayerStatus.ScreenMode mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;

    public String mSnapshotPath = null;
    public String mItemBgPath = null;

    public SimpleIRegisterIOTCListener mSimpleIRegisterIOTCListener;

    public int audioFormat;//音频格式
    /**
     * Reused buffer that handleDeviceTimezone overwrites with bytes 12 to 267 of each reply, so it
     * only ever holds the last reply's name field.
     */
    public byte[] szTimeZoneString = new byte[256];
    public String gmtTimeZone;//=GMT+xx:xx
    public String deviceTimeZone;//=时区名字String
    public StatusManager mStatusManager;//全局的状态管理器
    /**
     * Synchronized wrapper, so each single call locks the list, but iterating it still needs a
     * manual synchronized block on the list. getVideoData clears it before each new search.
     */
    public List<PlaybackBean> mPlaybackBeanList = Collections.synchronizedList(new ArrayList<PlaybackBean>());
    public boolean mRecording = false;//P2P播放器是否录像中
    public PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;//视频类型：直播、回放
    public boolean isPlayBackFast = false; //是否快速播放
    public int mMonitorPortInitHeight = 0;//初始进入直播界面时候的高度
    public List<AlarmRecordTimeBean> mAlarmRecordBeanList = new ArrayList<>();//用于设备存在录像类型的标记（看历史录像界面的时间轴）

    /**
     * handleNewDeviceTimezone sets this from the first four reply bytes, read little-endian.
     */
    public int isDayLightTime = 0; //1为夏令时 0为非夏令时
    public boolean isNoTimeVideo = false;//是否不含时间戳录像格式 默认为false

    public boolean isSetSurface = false;//保存是否切换过surface
    public int isSetCount = 0;//保存surface切换的次数

    public TextView tx_offline;

    public abstract boolean isShowGuide();

    /** A tap on the picture (SoftMonitor.OnSingleClick); the screens show or hide their controls. */
    @Override
    public void OnClick() {
    }

    public void setSlingle(int slingle) {
        this.slingle = slingle;
    }

    public int getSlingle() {
        return slingle;
    }

    public int slingle = 0;

    /**
     * Stores the context for the dialog and, only when the device is online, asks for one unused
     * package for this device id and ICCID. The answer arrives at callback. Each call creates a
     * new presenter, and the dialog's bind button later uses whichever presenter is current.
     * mDeviceInfo must be non-null.
     */
    public void idlePackBin(Context context) {
        mContext = context;
        if (!mDeviceInfo.isDeviceOnline()) {
            return;
        }
        getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
        getOneUnusedPkgPresenter.getOneUnusedPkg(mDeviceInfo.getDeviceid(), mDeviceInfo.getICCID(), callback);
    }

    /**
     * One callback instance serves both the package lookup and every bind request sent from the
     * dialog. Success results dismiss the loading view, show a toast and return to the device
     * list. Failure results dismiss it and show the server message, or a generic message when that
     * is empty.
     */
    public GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack callback = new GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack() {
        @Override
        public void getOneUnusedPkgSuccess(FcUserPkgInfo fcUserPkgInfo, VasPkgInfo mVasPackageInfo, String pkgTag) {
            // These start empty, so the dialog gets empty strings when neither package object is
            // present.
            String productName = "";
            String expireTime = "";
            String leftDay = "";
            // When both objects are given, the flow-card package wins and the value-added package
            // only supplies finalVasPackage for the button.
            if (fcUserPkgInfo != null) {
                productName = fcUserPkgInfo.getProduct_name();
                leftDay = String.valueOf(fcUserPkgInfo.getPkg_left_day());
                try {
                    // convertGMT can throw ParseException. The exception is caught, expireTime
                    // stays empty, and the dialog is still shown.
                    if (!TextUtils.isEmpty(String.valueOf(fcUserPkgInfo.getCreate_time()))) {
                        expireTime = TimeUtil.convertGMT(String.valueOf(fcUserPkgInfo.getCreate_time()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (mVasPackageInfo != null) {
                productName = mVasPackageInfo.getVas_pkg_name();
                expireTime = mVasPackageInfo.getExpire_time();
                leftDay = mVasPackageInfo.getLeft_days();
            }
            // Keeps only the text before the first space, so a value shaped like "yyyy-MM-dd
            // HH:mm:ss" becomes its "yyyy-MM-dd" part. A string of only spaces splits to an empty
            // array, which is why the length is checked and the result falls back to "".
            if (!TextUtils.isEmpty(expireTime)) {
                expireTime = expireTime.split(" ").length > 0 ? expireTime.split(" ")[0] : "";
            }

            IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(mContext);
            idlePackBindDialog.showDialog(pkgTag, productName, expireTime, leftDay);

            // Copies the parameters into effectively final locals so the anonymous button listener
            // can capture them.
            VasPkgInfo finalVasPackage = mVasPackageInfo;
            FcUserPkgInfo finalFcUserPkg = fcUserPkgInfo;
            idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {
                    // Chooses the bind request by vas_type. Types outside the four listed go to
                    // useFlowCardPkg. The listed types need a device model. Type "4" that cannot
                    // be transferred and has a device id goes to aliCloudStoragePkgEnable, and
                    // anything else goes to vasOpenV2. A value-added package is checked before a
                    // flow-card package.
                    if (finalVasPackage != null) {
                        if (!"4".equals(finalVasPackage.getVas_type()) && !"0".equals(finalVasPackage.getVas_type()) && !"6".equals(finalVasPackage.getVas_type()) && !"15".equals(finalVasPackage.getVas_type())) {
                            showLoading(getResources().getString(R.string.dialog_loading_binding));
                            getOneUnusedPkgPresenter.useFlowCardPkg(mDeviceInfo.getUId(), finalVasPackage.getSubscribe_id(), callback);
                        } else {
                            // Returns before showLoading, so a missing model leaves no loading
                            // view on screen and sends no request.
                            if (mDeviceInfo.getDeviceModel() == null) {
                                return;
                            }
                            showLoading(getResources().getString(R.string.dialog_loading_binding));
                            if ("4".equals(finalVasPackage.getVas_type()) && !finalVasPackage.isCanTransfer() && !TextUtils.isEmpty(finalVasPackage.getDevice_id())) {
                                getOneUnusedPkgPresenter.aliCloudStoragePkgEnable(finalVasPackage.getDevice_id(), finalVasPackage.getSubscribe_id(), callback);
                            } else {
                                // The transfer flag is forwarded only when isPlatformAli is true.
                                // On any other platform false is sent.
                                boolean isVasCanDivid = false;
                                if (mDeviceInfo.isPlatformAli()) {
                                    isVasCanDivid = finalVasPackage.isCanTransfer();
                                }
                                getOneUnusedPkgPresenter.vasOpenV2(mDeviceInfo.getUId(), finalVasPackage.getSubscribe_id(), isVasCanDivid, callback);
                            }
                        }
                    } else if (finalFcUserPkg != null) {
                        showLoading(getResources().getString(R.string.dialog_loading_binding));
                        // The package id is sent as its decimal string form.
                        getOneUnusedPkgPresenter.useFlowPkg(mDeviceInfo.getUId(), String.valueOf(finalFcUserPkg.getPkg_id()), callback);
                    }
                }
            });
        }

        // When no unused package exists, nothing is shown.
        @Override
        public void getOneUnusedPkgFail() {

        }

        // flowCardSecretPkgUseSuccess, aliCloudStoragePkgEnableSuccess and onBindSuccess repeat
        // these same three steps.
        @Override
        public void useFlowPkgSuccess() {
            dismissLoading();
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        // A non-empty server message is preferred over the generic bind_fail text. The other fail
        // handlers follow the same rule.
        @Override
        public void useFlowPkgFail(String error_msg) {
            dismissLoading();
            if (!TextUtils.isEmpty(error_msg)) {
                ToastUtil.showShort(error_msg);
            } else {
                ToastUtil.showShort(R.string.bind_fail);
            }
        }

        @Override
        public void aliCloudStoragePkgEnableSuccess() {
            dismissLoading();
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void aliCloudStoragePkgEnableFail(String error_msg) {
            dismissLoading();
            if (!TextUtils.isEmpty(error_msg)) {
                ToastUtil.showShort(error_msg);
            } else {
                ToastUtil.showShort(R.string.bind_fail);
            }
        }

        @Override
        public void flowCardSecretPkgUseSuccess() {
            dismissLoading();
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void flowCardSecretPkgUseFail(String error_code, String error_msg) {
            dismissLoading();
            if (!TextUtils.isEmpty(error_msg)) {
                ToastUtil.showShort(error_msg);
            } else {
                ToastUtil.showShort(R.string.bind_fail);
            }
        }

        @Override
        public void onBindSuccess(String message) {
            dismissLoading();
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        // Unlike the other failures, this shows the generic data-fetch message instead of
        // bind_fail.
        @Override
        public void onBindFailed() {
            dismissLoading();
            ToastUtil.showShort(R.string.toast_get_data_failed);
        }

        @Override
        public void onBindResultOther(String message) {
            dismissLoading();
            ToastUtil.showShort(message);
        }

        // This result does not call dismissLoading itself. It hands off to the inherited
        // tokenErrorToLogin.
        @Override
        public void onTokenError() {
            tokenErrorToLogin();
        }
    };

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing device list activity in the task and closes every
     * activity above it, including this player. The OnRefresh extra goes with it.
     */
    private void bindPackageSuccess() {
        Intent i = new Intent(this, NewMainDeviceListActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("OnRefresh", "OnRefresh");
        startActivity(i);
    }

    /**
     * Start time that sendPlaybackCommand converts with P2PPacket.LongToBytes and sends to the
     * device.
     */
    public long startTimeMillis;

    /**
     * onPause resets both flags through resetSnapshot. While mFirstSnapShot is true, the next
     * I-frame passed to the private sendSnapshotCommand is ignored.
     */
    public boolean mExitSnapShot = false;
    public boolean mFirstSnapShot = true;//第一次快照不执行，强制

    public Calendar mCalendar;
    /**
     * Reused by getVideoData, which creates it once and then only updates its time.
     */
    private Date mDate;

    /**
     * The window flags are applied right after super.onCreate. SOFT_INPUT_ADJUST_NOTHING stops the
     * soft keyboard from resizing or panning the player layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Lets the player show over the lock screen, turn the screen on and keep it on. Any exception
     * is only printed.
     */
    private void initWindow() {
        try {
            Window mWindow = getWindow();
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touches views directly, so it must be called on the UI thread, unlike setupIdleUI. mPlayBtn
     * must be non-null, while the loading view may be missing.
     */
    public void setupPlayingUI() {
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
        }
        mPlayBtn.setVisibility(View.GONE);
    }

    public void setupLoadingWidget() {
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            // bringToFront keeps the spinner drawn above the video surface.
            mPlayerLoadingView.bringToFront();
        }
        mPlayBtn.setVisibility(View.GONE);
    }

    /**
     * Posts to the UI thread, so it can be called from camera callbacks. The play button stays
     * hidden for recordings without timestamps. The offline label appears only for an offline
     * device that is not in local mode.
     */
    public void setupIdleUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPlayerLoadingView != null) {
                    mPlayerLoadingView.setVisibility(View.GONE);
                }
                if (isNoTimeVideo) {
                    mPlayBtn.setVisibility(View.GONE);
                } else {
                    mPlayBtn.setVisibility(View.VISIBLE);
                }
                if (mDeviceInfo != null && !mDeviceInfo.isDeviceOnline() && !mDeviceInfo.isLocalMode()) {
                    tx_offline.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Request code 22 identifies this screen's result in onActivityResult.
     */
    public void shareBtnClick(Context context) {
        if (mDeviceInfo == null) {
            return;
        }
        Intent intent = new Intent(context, NewShareDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivityForResult(intent, 22);
    }

    //Helper method to notify others that snapshot is done
    public void handleSnapShowSuccess() {
        LogUtils.i("hwq, handleSnapShowSuccess()");
        if (mDeviceInfo == null) {
            return;
        }
        // 截图成功后，回传广播
        Intent snapShotSuccess = new Intent("changeMainBitmap");
        // Carries the list position, -1 if never set, and the device UID.
        snapShotSuccess.putExtra("position", mPosition);
        snapShotSuccess.putExtra("dev_uid", mDeviceInfo.getUId());
        this.sendBroadcast(snapShotSuccess);
    }

    // 发送直播画面刷新广播
    public void sendLiveViewBroadcast() {
        if (mDeviceInfo == null) {
            return;
        }
        Intent liveViewIntent = new Intent("IpcLiveViewReceiver");
        liveViewIntent.putExtra("position", mPosition);
        liveViewIntent.putExtra("type", 0);
        liveViewIntent.putExtra("dev_uid", mDeviceInfo.getUId());
        this.sendBroadcast(liveViewIntent);
    }

    /**
     * Does nothing without a CS display value. A CS type of "OLD_CS", compared case-insensitively,
     * opens CloudCardActivity with page_type "2". Any other type first sets the buy guide to
     * "OPEN", then hands off to Router.
     */
    public void toBuyCloudActivity() {
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getCSDisplay())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);

        if ("OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {
            Intent i = new Intent(this, CloudCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("page_type", "2");
            bundle.putSerializable("DEVICE_INFO", mDeviceInfo);
            i.putExtras(bundle);
            startActivity(i);
            return;
        }
        mDeviceInfo.setCsBuyGuide("OPEN");
        Router.toBuyCloudActivity(this, mDeviceInfo, false);
    }

    /**
     * Fake-PTZ and 4:3 devices get an explicit height of mScreenHeight, and all others fill the
     * parent. mScreenHeight must already be current, which switchLandAndPort ensures by reading
     * the display first.
     */
    public void updateSoftMonitorLandscapeSize() {
        if (mDeviceInfo == null) {
            return;
        }
        if (DeviceConfig.supportFakePtzControl(mDeviceInfo) || DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = mScreenHeight;
            mLiveMonitorLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mLiveMonitorLayout.setLayoutParams(params);
        }
    }

    /**
     * Derives the height from the screen width. A 4:3 device gets width × 3/4, so 1080 gives 810.
     * Others get width × 9/16, so 1080 gives 607.5, truncated to 607. Weight 0 makes the
     * LinearLayout use that fixed height.
     */
    public void updateSoftMonitorPortraitSize() {
        if (mDeviceInfo == null) {
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        mScreenWidth = outSize.x;
        mScreenHeight = outSize.y;

        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = (int) (mScreenWidth * 3f / 4);
            params.weight = 0;
            mLiveMonitorLayout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = (int) (mScreenWidth * 9f / 16);
            params.weight = 0;
            mLiveMonitorLayout.setLayoutParams(params);
        }
    }

    /**
     * The layout box is shorter than the texture inside it. For 4:3 at width 1080, the layout is
     * 1080 × 3/5 = 648 and the texture is 810. Otherwise the layout is 607 and the texture is
     * 607.5 × 1.25 = 759.375, truncated to 759. mSoftMonitor must be non-null, because setLive is
     * called on it unconditionally.
     */
    public void fakePtzUpdateSoftMonitorPortraitSize() {
        if (mDeviceInfo == null) {
            return;
        }
        if (mSoftMonitor != null) {
            this.mTextureView = mSoftMonitor;//此情况下就用的softmonitor
        }
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        mScreenWidth = outSize.x;
        mScreenHeight = outSize.y;
        mSoftMonitor.setLive(true);
        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = (int) (mScreenWidth * 3f / 5);
            params.weight = 0;
            mLiveMonitorLayout.setLayoutParams(params);
            updateTextureParams(mScreenWidth, (int) (mScreenWidth * 3.0f / 4));
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            float monitorHeight = mScreenWidth * 9f / 16;
            params.height = (int) monitorHeight;
            params.weight = 0;
            mLiveMonitorLayout.setLayoutParams(params);
            updateTextureParams(mScreenWidth, (int) (monitorHeight * 1.25));
        }
        if (mSoftMonitor != null) {
            mSoftMonitor.setFakePTZControlTop();
        }
    }

    /**
     * -1 is MATCH_PARENT, so the width argument does not size the view and is only stored in
     * mVideoWidth. The height is written into the existing layout params object.
     */
    private void updateTextureParams(int textureWidth, int textureHeight) {
        // 宽度始终铺满父布局
        mTextureView.getLayoutParams().width = -1;
        mTextureView.getLayoutParams().height = textureHeight;
        mVideoWidth = textureWidth;
        mVideoHeight = textureHeight;
    }

    /**
     * Acts only for fake-PTZ devices in portrait. The live matrix is saved before the monitor
     * leaves live mode, and then the texture is made exactly as tall as its layout box. For 16:9
     * at width 1080, both become 607 + 1 = 608.
     */
    public void switchToPlayback() {
        if (mDeviceInfo == null) {
            return;
        }
        if (!DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时候不特殊处理视频全屏的缩放问题
            return;
        }
        getLiveMatrix();
        mSoftMonitor.setLive(false);
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        mScreenWidth = outSize.x;
        mScreenHeight = outSize.y;
        isLive = false;
        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = (int) (mScreenWidth * 3f / 4);
            params.weight = 0;
            mLiveMonitorLayout.setLayoutParams(params);
            updateTextureParams(mScreenWidth, (int) (mScreenWidth * 3.0f / 4));
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLiveMonitorLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            float monitorHeight = mScreenWidth * 9f / 16;
            params.height = (int) monitorHeight + 1;
            params.weight = 0;
            mLiveMonitorLayout.setLayoutParams(params);
            updateTextureParams(mScreenWidth, (int) (monitorHeight + 1.0f));
        }
    }

    /**
     * Reapplies the enlarged live layout, then restores the matrix saved when playback began, if
     * there is one.
     */
    public void switchToLivePLay() {
        if (!DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏时候不特殊处理视频全屏的缩放问题
            return;
        }
        isLive = true;
        fakePtzUpdateSoftMonitorPortraitSize();
        if (matrix != null) {
            mSoftMonitor.setMatrix(matrix);
        }
    }

    /**
     * 视频回放 只是记录一下当前软解码的 matrix
     */
    private void getLiveMatrix() {
        matrix = new Matrix();
        float[] values = new float[9];
        //获取matrix对象的九个值，并保存在values数组中
        mSoftMonitor.getMatrix().getValues(values);
        //复制monitor中的values数组到matrix对象中
        matrix.setValues(values);
    }

    /**
     * Chooses the fake-PTZ layout or the plain aspect-ratio layout, depending on the device's
     * capability.
     */
    public void initMonitorPortraitSize() {
        if (DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
            fakePtzUpdateSoftMonitorPortraitSize();
        } else {
            updateSoftMonitorPortraitSize();
        }
    }

    /**
     * Decides orientation from the display's shape rather than the configuration. Height greater
     * than or equal to width counts as portrait, so a square display is treated as portrait.
     * Returns early if there is neither a soft monitor nor a texture view.
     */
    public void switchLandAndPort() {
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        mScreenWidth = outSize.x;
        mScreenHeight = outSize.y;
        if (mSoftMonitor != null) {
            mTextureView = mSoftMonitor;//此情况下就用的softmonitor
        }

        if (mTextureView == null) {
            return;
        }

        if (mScreenHeight >= mScreenWidth) { //竖屏界面
            if (DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
                // Fake-PTZ devices pick the live or playback layout from the status manager's
                // living flag.
                if (mStatusManager.getLivingStatus()) {
                    fakePtzUpdateSoftMonitorPortraitSize();
                } else {
                    switchToPlayback();
                }
            } else {
                updateSoftMonitorPortraitSize();
                // Restores the texture to the height recorded when the live screen first opened.
                updateTextureParams(mScreenWidth, mMonitorPortInitHeight);
            }
            mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;

            if (mLiveMonitorLayout != null && mLiveMonitorLayout.getMeasuredHeight() != 0) {
                mMonitorHeight = mLiveMonitorLayout.getMeasuredHeight();
            }
            // switchPort and the fake-PTZ control placement run 200 ms later, on a new Handler
            // bound to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSoftMonitor != null) {
                        mSoftMonitor.switchPort();
                    }
                    if (DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
                        if (mSoftMonitor != null) {
                            mSoftMonitor.setFakePTZControlTop();
                        }
                    }
                }
            }, 200);
        } else { //横屏界面
            updateSoftMonitorLandscapeSize();
            // Reads the texture's current width parameter before updateTextureParams resets it to
            // MATCH_PARENT.
            if (mTextureView.getLayoutParams().width > mScreenWidth) {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_COL_MAJOR;
            } else {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_ROW_MAJOR;
            }
            updateTextureParams(mScreenWidth, mScreenHeight);
            if (DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
                // Only fake-PTZ devices switch the soft monitor to its landscape mode.
                // mSoftMonitor must then be non-null.
                mSoftMonitor.switchLand();
            }
        }

    }

    private void showHardMonitor() {
        mLiveMonitorLayout.setVisibility(View.VISIBLE);
        mSoftMonitor.setVisibility(View.GONE);
        if (!isGunBall) {
            mCloudPlayMonitorLayout.setVisibility(View.GONE);
        }
    }

    private void showSoftMonitor() {
        mLiveMonitorLayout.setVisibility(View.VISIBLE);
        mSoftMonitor.setVisibility(View.VISIBLE);
        if (!isGunBall) {
            mCloudPlayMonitorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets exactly the same visibilities as showSoftMonitor.
     */
    private void showPanoMonitor() {
        mLiveMonitorLayout.setVisibility(View.VISIBLE);
        mSoftMonitor.setVisibility(View.VISIBLE);
        if (!isGunBall) {
            mCloudPlayMonitorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the live views, background and portrait controls, and shows the cloud playback layout
     * unless isGunBall is true.
     */
    private void showIjkMonitor() {
        mPlayerBg.setVisibility(View.GONE);
        mLiveMonitorLayout.setVisibility(View.GONE);
        mSoftMonitor.setVisibility(View.GONE);
        mPlayerPortController.setVisibility(View.GONE);
        if (!isGunBall) {
            mCloudPlayMonitorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A monitor type without a case here leaves every view's visibility unchanged.
     */
    public void showMonitor(PlayerStatus.MonitorType presentMonitor) {
        switch (presentMonitor) {
            case HARD:
                showHardMonitor();
                break;
            case SOFT:
                showSoftMonitor();
                break;
            case IJK:
                showIjkMonitor();
                break;
            case PANO:
                showPanoMonitor();
                break;
        }
    }

    /** Whether the command went out (there is a camera to send it to). */
    public boolean sendSnapshotCommand(String newPath, boolean doUpdateAlbum) {
        if (mCamera == null) {
            return false;
        }
        // Channel 0. The fourth argument is the result listener, as presetSnapshotCommand shows by
        // passing its own listener there.
        P2pPlayHelper.snapshotCommand(mCamera, 0, newPath, this, doUpdateAlbum, this, false);
        return true;
    }


    /**
     * Acts only on I-frames. The first I-frame after creation or resume is swallowed. Later ones
     * cancel any pending delayRunIFrame and, when snapshot is set and the handler exists, mark
     * mExitSnapShot.
     */
    private void sendSnapshotCommand(boolean isIFrame, boolean snapshot) {
        if (isIFrame) {
            if (mFirstSnapShot) {
                mFirstSnapShot = false;
                return;
            }
            removeDelayRunIFrame();
            if (snapshot && mP2PHandler != null) {
                mExitSnapShot = true;
            }
        }
    }

    /**
     * Same as the channel-0 version, but snapshots channel 1.
     */
    public boolean sendSnapshotGunCommand(String newPath, boolean doUpdateAlbum) {
        if (mCamera == null) {
            return false;
        }
        P2pPlayHelper.snapshotCommand(mCamera, 1, newPath, this, doUpdateAlbum, this, false);
        return true;
    }

    /**
     * Passes shot60 and isLeft through to P2pPlayHelper on channel 1, without checking mCamera
     * first.
     */
    public void sendSnapshotGunCommand(String newPath, boolean doUpdateAlbum, boolean shot60, boolean isLeft) {
        P2pPlayHelper.snapshotCommand(mCamera, 1, newPath, this, doUpdateAlbum, this, shot60, isLeft, false);
    }

    /**
     * Sends the result to the given listener instead of this activity, with album update off.
     */
    public void presetSnapshotCommand(String newPath, CameraListener2 cameraListener) {
        if (mCamera != null) {
            P2pPlayHelper.snapshotCommand(mCamera, 0, newPath, cameraListener, false, this, false);
        }
    }

    @Override
    public void onSnapshotComplete(String snapshotPath, boolean isUpdateAlbum, File file, boolean isBall, boolean shot60, boolean isLeft) {
        LogUtils.i(TAG, "snapshotPath = " + snapshotPath + " isUpdateAlbum = " + isUpdateAlbum);
        if (isUpdateAlbum) {
            if (isBall) {
                ToastUtil.showToast(getText(R.string.tips_snapshot_ok).toString());
            }
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, this, shot60, isLeft, true);
        } else if (isBall) {
            handleSnapShowSuccess();
        } else if (shot60) {
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, this, shot60, isLeft, false);
        }
    }

    /**
     * mCamera must be non-null. Audio format and QVGA are queried on channel 0, and flip is read
     * only when a commander exists.
     */
    public void initVoiceAndVideoParams() {
        // 获取声音格式
        mCamera.commandGetAudioOutFormatWithChannel(0);
        mCamera.commandGetQVGAWithChannel(0);
        if (mP2PCommander != null) {
            mP2PCommander.getFlip();
        }
    }

    /**
     * Detaches any earlier binding before attaching mCamera on the given channel. Nothing happens
     * when mSoftMonitor is null.
     */
    public void attachCameraMonitor(int channel) {
        detachCameraMonitor();
        if (mSoftMonitor != null) {
            LogUtils.i("播放器绑定数据");
            mSoftMonitor.TK_attachCamera(mCamera, channel);
        }
    }

    public void detachCameraMonitor() {
        if (mSoftMonitor != null) {
            mSoftMonitor.TK_deattachCamera();
        }
    }

    //初始换设备的时区问题
    public void handleDeviceTimezone(byte[] data) {
        if (data == null || data.length <= 0) {
            return;
        }
        try {
            byte[] time = new byte[4];
            byte[] sDaylightSavingTimeActive = new byte[4];
            byte[] sDaylightSavingTimeStatus = new byte[4];
            System.arraycopy(data, 0, time, 0, 4);
            System.arraycopy(data, 4, sDaylightSavingTimeActive, 0, 4);
            System.arraycopy(data, 8, sDaylightSavingTimeStatus, 0, 4);
            System.arraycopy(data, 12, szTimeZoneString, 0, 256);
            String timeZoneName = MainUtil.getString(szTimeZoneString);
            if (TextUtils.isEmpty(timeZoneName)) {
                return;
            }
            List<TimeZoneClass> mdates = OtherUtil.getDateEn();
            if (mdates == null || mdates.isEmpty()) {
                return;
            }

            for (int i = 0; i < mdates.size(); i++) {
                TimeZoneClass timeZoneClass = mdates.get(i);
                if (timeZoneName.contains(timeZoneClass.getName())) {
                    this.deviceTimeZone = timeZoneClass.getName();
                    this.gmtTimeZone = timeZoneClass.getTime();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply layout: bytes 0–3 are the daylight flag, read little-endian, bytes 4–15 are the offset
     * text and bytes 16–79 are the zone name. A reply shorter than 80 bytes throws during the
     * copies, before any field changes. Empty strings keep the previous values.
     * TimeZone.getTimeZone parses an offset like "GMT+08:00" and falls back to GMT for an ID it
     * cannot read, and that zone is then applied to sdf.
     */
    public void handleNewDeviceTimezone(byte[] data) {
        if (data == null || data.length <= 0) {
            return;
        }
        try {
            byte[] sDaylightSavingTimeStatus = new byte[4];
            byte[] szTimeZoneStringHour = new byte[12];
            byte[] szTimeZoneStringName = new byte[64];
            System.arraycopy(data, 0, sDaylightSavingTimeStatus, 0, 4);
            System.arraycopy(data, 4, szTimeZoneStringHour, 0, 12);
            System.arraycopy(data, 16, szTimeZoneStringName, 0, 64);
            String timeZoneName = MainUtil.getString(szTimeZoneStringName);
            isDayLightTime = Packet.byteArrayToInt_Little(sDaylightSavingTimeStatus);
            String timeZoneHour = MainUtil.getString(szTimeZoneStringHour);
            if (!TextUtils.isEmpty(timeZoneName)) {
                this.deviceTimeZone = timeZoneName;
            }
            if (!TextUtils.isEmpty(timeZoneHour)) {
                this.gmtTimeZone = timeZoneHour;
            }

            TimeZone timeZone = TimeZone.getTimeZone(gmtTimeZone);
            sdf.setTimeZone(timeZone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按小端字节序把前4个字节累加成int
    public int toInt(byte[] res) {
        int targets = 0;
        for (int i = 0; i < 4; i++) {
            targets += (res[i] & 0xff) << i * 8;
        }
        return targets;
    }

    /**
     * Changes the codec on mSelectedChannel only when it differs, and always returns true.
     */
    public boolean initAudioFormat(int audioFormatLocal) {
        if (audioFormatLocal != mCamera.TK_getAudioInputCodecId(mSelectedChannel)) {
            mCamera.TK_setAudioInputCodecId(mSelectedChannel, audioFormatLocal);
        }
        return true;
    }

    /**
     * switchToPlayback sets this false and switchToLivePLay sets it true.
     */
    public boolean isLive = false;

    @Override
    public void onPause() {
        super.onPause();
        // Resetting here makes the first I-frame after returning to the screen be ignored again.
        resetSnapshot();
    }

    private void resetSnapshot() {
        this.mExitSnapShot = false;
        this.mFirstSnapShot = true;
    }

    public void toSettingActivity(boolean isLocalMonitor) {
        if (mDeviceInfo == null) {
            return;
        }
        MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
    }

    /**
     * Always sent on channel 0. The command code depends on whether the device plays live and
     * playback on the same channel. The payload is the status plus startTimeMillis as bytes.
     */
    public void sendPlaybackCommand(int status) {
        if (mCamera != null) {
            if (DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
                mCamera.TK_sendIOCtrlToChannel(0, 66332, AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(status, P2PPacket.LongToBytes(startTimeMillis)));
            } else {
                mCamera.TK_sendIOCtrlToChannel(0, 66330, AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.
                        parseContent(status, P2PPacket.LongToBytes(startTimeMillis)));
            }

            LogUtils.i("sendPlaybackCommand = " + status + " isSameChannel=" + DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo));
            LogUtils.i("发送给设备的回放时间秒", startTimeMillis + "");
        }
    }

    /**
     * Clears both result lists before asking for new ones. The alarm timeline is requested only
     * for devices that mark video red, with the start time converted from ms to s, so
     * 1,700,000,000,000 becomes 1,700,000,000. mP2PCommander and mDeviceInfo must be non-null.
     */
    private void getVideoData(final long startTime, final int channel, final int eventType) {
        searchTime = startTime;
        if (mPlaybackBeanList != null && mPlaybackBeanList.size() > 0) {
            mPlaybackBeanList.clear();
        }
        if (mAlarmRecordBeanList != null && mAlarmRecordBeanList.size() > 0) {
            mAlarmRecordBeanList.clear();
        }
        mP2PCommander.getPlaybackList(channel, startTime, eventType);
        if (DeviceConfig.isVideoMarkRed(mDeviceInfo) ||
                mDeviceInfo.getVieoStandardRed()) {
            mP2PCommander.getAlarmRecordTimeList(channel, startTime / 1000L);
        } //获取录像的时间轴
        try {
            if (mDate == null) {
                mDate = new Date(startTime);
            }
            mDate.setTime(startTime);
            LogUtils.i("hwq 搜索日期：" + searchDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * searchDate is stored even when the method then returns early. Local monitoring and owned
     * devices always search. A shared device searches only if initSharePermission granted
     * playback.
     */
    public void getVideoEventList(final long startTime, final int eventType, final int channel, String searchDate, boolean isLocalMonitor) {
        LogUtils.e("hwq 搜索回放文件，开始时间戳: " + startTime + ", eventType: " + eventType);
        this.searchDate = searchDate;
        if (mDeviceInfo == null) {
            return;
        }
        if (isLocalMonitor || mDeviceInfo.selfDevice()) {
            getVideoData(startTime, channel, eventType);
        } else if (sharedDeviceCanPlaybackVideo) {
            getVideoData(startTime, channel, eventType);
        }
    }

    /**
     * All three start false. Only initSharePermission sets them, and it sets them only to true.
     */
    public boolean sharedDeviceCanPlaybackVideo;
    public boolean sharedDeviceCanVoiceIntercom;
    public boolean sharedDeviceCanCloudControl;

    /**
     * Owned devices are skipped, so the flags stay false for them. Voice intercom also requires
     * that the device supports talk.
     */
    public void initSharePermission() {
        if (!mDeviceInfo.selfDevice() && mDeviceInfo.getSharePermission() != null) {
            List<Integer> permissions = mDeviceInfo.getSharePermission();
            if (permissions.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                sharedDeviceCanPlaybackVideo = true;
            }
            if (permissions.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM) && !DeviceConfig.notSupportTalk(mDeviceInfo)) {
                sharedDeviceCanVoiceIntercom = true;
            }
            if (permissions.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                sharedDeviceCanCloudControl = true;
            }
        }
    }

    /**
     * Runs on the UI thread and acts only while sound is on. It stops audio for the channel and
     * resets both the portrait and landscape volume buttons.
     */
    public void stopListening(final int channel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVolumeOn) {
                    mCamera.TK_stopSoundToPhone(channel);
                    mButtonVolume.setBackgroundResource(R.drawable.audio_off);
                    mButtonVolume.setEnabled(true);
                    mButtonVolumeLandscape.setBackgroundResource(R.drawable.landscape_audio_off);
                    mButtonVolumeLandscape.setEnabled(true);
                    mVolumeOn = false;
                }
            }
        });
    }

    /**
     * Uses the default locale. handleNewDeviceTimezone sets its time zone to the device's offset.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public abstract void timeStopPlay();

    /**
     * When run, it shows the idle UI, broadcasts a live view refresh and closes the activity. A
     * later I-frame cancels it through removeDelayRunIFrame.
     */
    public Runnable delayRunIFrame = new Runnable() {
        @Override
        public void run() {
            setupIdleUI();
            sendLiveViewBroadcast();
            finish();
        }
    };

    public void removeDelayRunIFrame() {
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacks(delayRunIFrame);
        }
    }
}
