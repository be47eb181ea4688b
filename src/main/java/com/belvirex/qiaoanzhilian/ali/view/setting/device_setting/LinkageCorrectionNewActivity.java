/*
 * Calibrates how a device's secondary ("gun") camera lines up with its main view: the user drags a
 * square over the gun camera's live image, and its center is sent to the device in
 * stream-resolution coordinates. onCreate reads NewDeviceInfo, starts a fake progress ticker,
 * sends a correction-init request with PTZ reset through SettingHelp, and starts playback. Once
 * all three monitor views report ready, message 101 on mP2PHandler swaps the loading layout for
 * the content. Requests are guarded by timeout runnables posted on mP2PHandler. A hand-correction
 * reply, or a timeout while requestType is 2, opens LinkageCorrectionFinishActivity with the
 * result. The two liveEnable flags, showGun1, requestType and the per-gun points are shared by the
 * click, touch, handler and callback code.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage.SetIntelligentCorrectionInitListener;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.common.util.AppUtil;
import com.belvirex.jp2p.RtcCamera;
import com.belvirex.jp2p.RtcCameraManager;
import com.belvirex.jp2p.RtcCommander;
import com.belvirex.lib_common_ui.dialog.CommonDialog1;
import com.belvirex.lib_common_ui.dialog.LoadingNewDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityLinkageCorrectionNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.listener.RtcEasyCameraEventListener;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 智能联动新矫正页面
 */

public class LinkageCorrectionNewActivity extends BelvirexBaseActivity {

    private String TAG = "LCorrectionNewActivity";
    private NewDeviceInfo mDeviceInfo;
    private SettingHelp mSettingHelp;
    /**
     * Created on the thread that builds the activity and used only for the progress-ticker
     * runnable; the timeouts run on mP2PHandler instead.
     */
    private Handler handler = new Handler();
    private Random rand = new Random();
    /**
     * Fake loading percentage: it starts at 5 and climbs by random steps toward MAX (99). Message
     * 101 sets it to 100.
     */
    private int progress = 5;
    private int MAX = 99;

    public String mDevUID;
    /**
     * Only one of mCamera and mRtcCamera is looked up, chosen by isRtcDevice in initData;
     * initCamera finishes the screen if both are null.
     */
    private MYCamera mCamera = null;
    private RtcCamera mRtcCamera = null;

    private ObjectAnimator mLoadingAnimator;
    private RtcEasyCameraEventListener mRtcEasyCameraEventListener;

    /**
     * Carries messages 101 and 66339 and hosts both timeout runnables. onDestroy clears and nulls
     * it, after which the timeout helpers and showSoftMonitorView do nothing.
     */
    private Handler mP2PHandler;


    /**
     * Stream quality last reported through message 66339. A value of 2 selects the 640x360
     * reference grid in getCoordinateValue; any other value, including the initial 0, selects
     * 2304x1296.
     */
    private int cameraQuality;
    public ClarityHelper mClarityHelper;

    public final int defaultAvChannel = 0;
    public final int defaultAvChannel2 = 1;
    public final int defaultAvChannel3 = 2;
    private boolean isLocalMonitor = false;
    /**
     * The 220 is replaced in initView by screen width * 0.5625 (16:9); for example, a 1080 px wide
     * screen gives 607.
     */
    private int playerHeight = 220;


    /**
     * 准备
     */
    private boolean softMonitorPrepare = false;
    /**
     * Ready flags for monitor positions 0, 1 and 2, alongside softMonitorPrepare; message 101 is
     * sent only when all three are true. livePlayClick resets them before playback starts.
     */
    private boolean softMonitorPrepare2 = false;
    private boolean softMonitorPrepare3 = false;
    /**
     * Picks the gun being corrected: which monitor and square are visible, which point ACTION_UP
     * updates, and which point submitBtn sends.
     */
    private boolean showGun1 = true;


    private boolean isRtcDevice = false;
    /**
     * Set on the first tap of gun 2, so only that tap shows the confirmation dialog.
     */
    private boolean isFirstChangeGun = false;

    /**
     * loadingNewDialog covers the init/reset and gun-switch requests; loadingNewDialog2 covers the
     * correction submit.
     */
    private LoadingNewDialog loadingNewDialog;
    private LoadingNewDialog loadingNewDialog2;


    /**
     * Square centers in reference-grid coordinates, one pair per gun, written by
     * getCoordinateValue and sent by submitBtn.
     */
    private int pointXGun1;
    private int pointYGun1;
    private int pointXGun2;
    private int pointYGun2;

    /**
     * Bounds of the drag area in pixels and the divisors in getCoordinateValue. They are first
     * read from the secondary monitor in initView, then re-read from linLiveContent2 on each
     * ACTION_DOWN.
     */
    private int gunImgWidth;
    private int gunImgHeight;

    /**
     * Set true only when a move exceeds 5 px on both axes.
     */
    public boolean isMove;
    public PlayHelp playHelp = PlayHelp.getInstance();

    private ActivityLinkageCorrectionNewBinding binding;
    private MYDeviceInfo myDeviceInfo;


    /**
     * Must run before initData and initCamera: reqLinkage posts its timeout on mP2PHandler, and
     * the RTC event listener is built with it. A null handler would silently skip the timeout.
     */
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        mP2PHandler = new P2PHandler(this);
    }



    /**
     * Static handler that holds the activity through a WeakReference, so delayed posts do not keep
     * a closed screen alive, and messages are dropped once the activity is collected. Message 101
     * means all monitors are ready and finishes the loading phase. Message 66339 applies the
     * quality in the bundle's "definition" key and recomputes both gun points.
     */
    @SuppressLint("HandlerLeak")
    public static class P2PHandler extends Handler {
        private final WeakReference<LinkageCorrectionNewActivity> activityWeakReference;

        public P2PHandler(LinkageCorrectionNewActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityWeakReference.get() == null) return;
            LinkageCorrectionNewActivity activity = activityWeakReference.get();
            Bundle bundle = msg.getData();
            int avChannel = bundle.getInt("avChannel");
            byte[] result = bundle.getByteArray("data");
            // Only the 66339 case uses this value.
            int quality_info = bundle.getInt("definition");
            switch (msg.what) {
                // Sent by showSoftMonitorView once every monitor is ready. It cancels the connect
                // timeout, shows the content, enables the live binding flag, applies the gun
                // visibility, and asks an RTC camera for QVGA.
                case 101:
                    Log.e(activity.TAG, "101 解码成功回调");
                    activity.removeLivingCountDown();
                    activity.progress = 100;
                    activity.showPicView();
                    activity.binding.ivPlayerThumb.setVisibility(View.GONE);
                    activity.binding.ivPlayerThumb2.setVisibility(View.GONE);
                    activity.binding.setLiveEnable(true);
                    activity.changeGunCamera();
                    activity.getQVGA();
                    // The field liveEnable is true only if the init reply already reported status
                    // 0. Otherwise the loading dialog is shown so the gun controls stay covered
                    // until the reply dismisses it.
                    if (activity.liveEnable) {
                        activity.loadingNewDialog.dismiss();
                    } else {
                        activity.loadingNewDialog.show();
                    }
                    break;
                // A new quality changes the reference grid, so updateQualityUi resets both points
                // to the center of the drag area.
                case 66339:
                    activity.mClarityHelper.setCurQuality(quality_info);
                    activity.updateQualityUi(quality_info);
                    break;
            }
        }
    }


    /**
     * Returns 0 because onCreate inflates the layout itself through DataBindingUtil.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    /**
     * A missing DEVICE_INFO extra closes the screen. The init order matters: initData needs the
     * handler for its timeout, initEvent needs mRtcCamera from initData, and initCamera needs
     * both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_linkage_correction_new);
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        // Decides between the jaSoftMonitor views with RtcCamera and the softMonitor views with
        // MYCamera everywhere in this class.
        isRtcDevice = mDeviceInfo.isRtcDevice();
        mSettingHelp = new SettingHelp(mDeviceInfo);
        initView();
        initHandler();
        initData();
        initEvent();
        initSquareListener();
        initCamera();
    }

    private void initView() {
        binding.loadingLayout.setVisibility(View.VISIBLE);

        binding.layoutHead.titleTv.setText(getString(R.string.linkage_correction));
        binding.confirmTv.setSelected(true);

        startAnim();
        // A zero delay runs the first tick on the next loop pass; the runnable then reschedules
        // itself every 300 ms.
        handler.postDelayed(runnable, 0);

        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.5625f);
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.linLiveContent2.getLayoutParams().height = playerHeight;
        setMonitor();

        // Reading the size inside post happens after the view has a layout size. With a width of
        // 0, the integer division in getCoordinateValue would throw. Both guns start with the
        // square centered.
        View viewMonitor = isRtcDevice ? binding.jaSoftMonitor2 : binding.softMonitor2;

        viewMonitor.post(() -> {
            gunImgWidth = viewMonitor.getWidth();
            gunImgHeight = viewMonitor.getHeight();
            getCoordinateValue(gunImgWidth / 2, gunImgHeight / 2, true);
            getCoordinateValue(gunImgWidth / 2, gunImgHeight / 2, false);
        });

        loadingNewDialog = DialogHelper.showLoadingNewDialog(this, getString(R.string.loading_new_tv));
        loadingNewDialog2 = DialogHelper.showLoadingNewDialog(this, getString(R.string.linkage_sure_loading));
        mClarityHelper = new ClarityHelper();
    }

    private void initData() {
        mDevUID = mDeviceInfo.getUId();
        if (isRtcDevice) {
            mRtcCamera = RtcCameraManager.getCamera(mDevUID);
        } else {
            mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        }
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        // Arguments (1, 1) are the init-with-reset request, which gets the longer 50 s timeout in
        // reqLinkage.
        reqLinkage(1, 1); // 智能联动矫正初始化
    }

    /**
     * On RTC devices the three monitors report readiness through onMonitorReady. Channel 0 feeds
     * the first monitor and channel 1 the second; the third also attaches channel 1 only when
     * getCameraType() returns 4.
     */
    private void initEvent() {
        if (isRtcDevice && mRtcCamera != null) {
            binding.jaSoftMonitor.setOnMonitorReady(() -> {
                softMonitorPrepare = true;
                showSoftMonitorView();
                return null;
            });

            binding.jaSoftMonitor2.setOnMonitorReady(() -> {
                softMonitorPrepare2 = true;
                showSoftMonitorView();
                return null;
            });

            binding.jaSoftMonitor3.setOnMonitorReady(() -> {
                softMonitorPrepare3 = true;
                showSoftMonitorView();
                return null;
            });

            binding.jaSoftMonitor.attachCamera(mRtcCamera, 0);
            binding.jaSoftMonitor2.attachCamera(mRtcCamera, 1);
            if (mRtcCamera.getCameraType() == 4) {
                binding.jaSoftMonitor3.attachCamera(mRtcCamera, 1);
            }
        }

        binding.layoutHead.returnBack.setOnClickListener(view -> finish());

        binding.confirmTv.setOnClickListener(view -> submitBtn());

        binding.viewLinkageGuidanceTv.setOnClickListener(view -> {
            if (binding.loadingLayout.getVisibility() == View.VISIBLE) return;
            DialogHelper.showLinkageGuidanceDialog(LinkageCorrectionNewActivity.this);
        });

        // Two gates apply: the binding flag is set when message 101 arrives, and the field
        // liveEnable is set by a successful init reply.
        binding.gun1Tv.setOnClickListener(view -> {
            if (!binding.getLiveEnable()) return;
            if (!liveEnable) {
                ToastUtil.showToast("电机复位中，请等电机复位完成，再操作！");
                return;
            }
            binding.gun1Tv.setBackgroundResource(R.drawable.bg_r8_ffffff);
            binding.gun2Tv.setBackground(null);
            binding.gun1Tv.setTextColor(Color.parseColor("#0A0A0A"));
            binding.gun2Tv.setTextColor(Color.parseColor("#999999"));
            loadingNewDialog.show();
            showGun1 = true;
            // The first argument carries the gun number (1 or 2), and ptz_reset 0 gives the 10 s
            // timeout.
            reqLinkage(1, 0);
            changeGunCamera();
        });

        binding.gun2Tv.setOnClickListener(view -> {
            if (!binding.getLiveEnable()) return;
            if (!liveEnable) {
                ToastUtil.showToast("电机复位中，请等电机复位完成，再操作！");
                return;
            }
            binding.gun1Tv.setBackground(null);
            binding.gun2Tv.setBackgroundResource(R.drawable.bg_r8_ffffff);
            binding.gun1Tv.setTextColor(Color.parseColor("#999999"));
            binding.gun2Tv.setTextColor(Color.parseColor("#0A0A0A"));
            // After the first confirmation, switching back to gun 2 skips the dialog and does not
            // show loadingNewDialog.
            if (isFirstChangeGun) {
                showGun1 = false;
                reqLinkage(2, 0);
                changeGunCamera();
                return;
            }
            isFirstChangeGun = true;
            DialogHelper.showCommonDialog1(this, getString(R.string.tips), getString(R.string.linkage_change_camera), new CommonDialog1.KnowListener() {
                @Override
                public void clickKnow() {
                    loadingNewDialog.show();
                    showGun1 = false;
                    reqLinkage(2, 0);
                    changeGunCamera();
                }
            });
        });
    }

    /**
     * Both squares share one listener; showGun1, not the touched view, decides which point is
     * updated on release.
     */
    private void initSquareListener() {
        binding.gunSquareIv.setOnTouchListener(onTouchListener);
        binding.gunSquareIv2.setOnTouchListener(onTouchListener);
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        if (mCamera == null && mRtcCamera == null) {
            finish();
            return;
        }

        if (mCamera != null) {
            mCamera.TK_removeAllCmd();
        }

        if (mRtcCamera != null) {
            // The listener receives mP2PHandler, so this relies on initHandler having run first.
            mRtcEasyCameraEventListener = new RtcEasyCameraEventListener(mP2PHandler);
            mRtcCamera.registerCameraEventListener(mRtcEasyCameraEventListener);
        }

        // The order of this list gives the position values (0, 1, 2) passed to monitorSuccess.
        List<MYVideoMonitor> monitorList = new ArrayList<>();
        monitorList.add(binding.softMonitor);
        monitorList.add(binding.softMonitor2);
        monitorList.add(binding.softMonitor3);

        playHelp.setTextureView(myDeviceInfo, monitorList, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int position) {
                if (position == 0) {
                    softMonitorPrepare = true;
                }
                if (position == 1) {
                    softMonitorPrepare2 = true;
                }
                if (position == 2) {
                    softMonitorPrepare3 = true;
                }
                showSoftMonitorView();
            }
        });
        livePlayClick();
    }

    /**
     * A failed connection only dismisses the loading dialog; the loading layout stays visible.
     */
    private void livePlayClick() {
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
        softMonitorPrepare3 = false;
        playHelp.startPlay(myDeviceInfo, new MYPlayOption(), new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                // Connection callbacks can arrive after the user leaves; they are ignored then.
                if (isFinishing() || isDestroyed())
                    return;

                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_FAILED) {
                    loadingNewDialog.dismiss();
                }

            }
        });
    }

    private void showSoftMonitorView() {
        Log.i(TAG, "准备完毕 softMonitorPrepare = " + softMonitorPrepare + " softMonitorPrepare2 = " + softMonitorPrepare2 + " ,softMonitorPrepare3 = " + softMonitorPrepare3);
        // Readiness reported while another activity is on top sends nothing. The flags stay set,
        // so a later ready callback can still send 101.
        if (!AppUtil.isTopActivity(this))
            return;
        if (softMonitorPrepare && softMonitorPrepare2 && softMonitorPrepare3 && mP2PHandler != null) {
            mP2PHandler.sendEmptyMessage(101);
        }
    }

    /**
     * Last raw touch position. It is refreshed after every move so that dx and dy are deltas since
     * the previous event, not since ACTION_DOWN.
     */
    public int sx = 0, sy;

    /**
     * Moves the square by raw-pointer deltas and clamps it inside 0..gunImgWidth by
     * 0..gunImgHeight. For example, a 100 px square at left 1000 dragged 50 px right gives right
     * 1150, which clamps to 1080 with left 980.
     */
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    sx = (int) event.getRawX();
                    sy = (int) event.getRawY();
                    // Bounds are re-read on each press so the clamp matches the current size of
                    // the live area.
                    gunImgWidth = binding.linLiveContent2.getWidth();
                    gunImgHeight = binding.linLiveContent2.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int dx = x - sx;
                    int dy = y - sy;
                    // Requires both axes to exceed 5 px, so a purely horizontal or vertical drag
                    // leaves isMove unchanged.
                    if (Math.abs(dx) > 5 && Math.abs(dy) > 5) {
                        isMove = true;
                    }
                    int left = v.getLeft() + dx,
                            top = v.getTop() + dy,
                            right = v.getRight() + dx,
                            bottom = v.getBottom() + dy;
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > gunImgWidth) {
                        right = gunImgWidth;
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > gunImgHeight) {
                        bottom = gunImgHeight;
                        top = bottom - v.getHeight();
                    }
                    // layout() repositions the view directly without changing its layout params.
                    v.layout(left, top, right, bottom);

                    sx = (int) event.getRawX();
                    sy = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    //抬起手指
                    int left1 = v.getLeft();
                    int top1 = v.getTop();
                    int right1 = v.getRight();
                    int bottom1 = v.getBottom();
                    Log.i(TAG, "抬起手指, left:" + left1 + ",top =" + top1 + ",right = " + right1 + ",bottom = " + bottom1);
                    // Stores the square's center for the gun currently shown, using integer
                    // midpoints.
                    getCoordinateValue((left1 + right1) / 2, (top1 + bottom1) / 2, showGun1);
                    break;
            }
            // Stops a parent from taking over the gesture mid-drag.
            binding.gunSquareIv.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
    };


    /**
     * Scales a pixel point in the drag area to the reference grid, multiplying before dividing so
     * integer division loses less. For example, with quality not 2 and a 1080x607 area, the center
     * (540, 303) becomes X = 540*2304/1080 = 1152 and Y = 303*1296/607 = 646.
     */
    private void getCoordinateValue(int pictureX, int pictureY, boolean isGun1) {
        Log.i(TAG, "中心点位置 centerX = " + pictureX + " ,centerY = " + pictureY + ", isGun1 = " + isGun1);
        Log.i(TAG, "当前清晰度 ：" + " = " + cameraQuality);
        int originalX, originalY;
        if (cameraQuality == 2) {
            originalX = 640;
            originalY = 360;
        } else {
            originalX = 2304;
            originalY = 1296;
        }
        if (isGun1) {
            pointXGun1 = (pictureX * originalX) / gunImgWidth;
            pointYGun1 = (pictureY * originalY) / gunImgHeight;
        } else {
            pointXGun2 = (pictureX * originalX) / gunImgWidth;
            pointYGun2 = (pictureY * originalY) / gunImgHeight;
        }
    }


    /**
     * Uses the same two gates as the gun buttons, then sends the stored point of the gun currently
     * shown.
     */
    private void submitBtn() {
        if (!binding.getLiveEnable()) return;
        if (!liveEnable) {
            ToastUtil.showToast("电机复位中，请等电机复位完成，再操作！");
            return;
        }
        loadingNewDialog2.show();
        if (showGun1) {
            submitLinkageHand(1, pointXGun1, pointYGun1);
        } else {
            submitLinkageHand(2, pointXGun2, pointYGun2);
        }
    }


    /**
     * INVISIBLE, not GONE, keeps the hidden monitor's and square's layout space, so switching guns
     * does not reflow the drag area.
     */
    private void changeGunCamera() {
        if (showGun1) {
            if (isRtcDevice) {
                binding.jaSoftMonitor2.setVisibility(View.VISIBLE);
                binding.jaSoftMonitor3.setVisibility(View.INVISIBLE);
            } else {
                binding.softMonitor2.setVisibility(View.VISIBLE);
                binding.softMonitor3.setVisibility(View.INVISIBLE);
            }
            binding.gunSquareIv.setVisibility(View.VISIBLE);
            binding.gunSquareIv2.setVisibility(View.INVISIBLE);
        } else {
            if (isRtcDevice) {
                binding.jaSoftMonitor2.setVisibility(View.INVISIBLE);
                binding.jaSoftMonitor3.setVisibility(View.VISIBLE);
            } else {
                binding.softMonitor2.setVisibility(View.INVISIBLE);
                binding.softMonitor3.setVisibility(View.VISIBLE);
            }
            binding.gunSquareIv.setVisibility(View.INVISIBLE);
            binding.gunSquareIv2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set to 1 by reqLinkage and 2 by submitLinkageHand. The MQTT timeout opens the finish screen
     * only for 2.
     */
    public int requestType = 0;

    /**
     * 按设备类型隐藏不使用的监控视图
     */
    private void setMonitor() {
        if (isRtcDevice) {
            binding.softMonitor.setVisibility(View.GONE);
            binding.softMonitor2.setVisibility(View.GONE);
            binding.softMonitor3.setVisibility(View.GONE);
        } else {
            binding.jaSoftMonitor.setVisibility(View.GONE);
            binding.jaSoftMonitor2.setVisibility(View.GONE);
            binding.jaSoftMonitor3.setVisibility(View.GONE);
        }
    }


    /**
     * Both points are reset to the center, discarding any dragged position, because the old values
     * were scaled to the previous grid.
     */
    private void updateQualityUi(int quality) {
        cameraQuality = quality;
        getCoordinateValue(gunImgWidth / 2, gunImgHeight / 2, true);
        getCoordinateValue(gunImgWidth / 2, gunImgHeight / 2, false);
    }

    /**
     * 请求智能联动初始化
     *
     * @param manCorrection 人形校正
     * @param ptz_reset     PTZ复位
     */
    private void reqLinkage(int manCorrection, int ptz_reset) {
        requestType = 1;
        if (manCorrection == 1 && ptz_reset == 1) {
            requestLinkageTimeOut2();
        } else {
            requestLinkageTimeOut();
        }
        mSettingHelp.setIntelligentCorrectionInit(manCorrection, ptz_reset, listener);
    }

    /**
     * 开启MQTT超时计时
     */
    private void requestLinkageTimeOut() {
        // Both timeout helpers post the same runnable, and removeCallbacks in removeLinkageTimeOut
        // cancels all pending posts of it.
        if (mP2PHandler != null && mqttTimeoutRunnable != null) {
            mP2PHandler.postDelayed(mqttTimeoutRunnable, 10 * 1000);
        }
    }

    /**
     * 开启复位超时计时
     */
    private void requestLinkageTimeOut2() {
        if (mP2PHandler != null && mqttTimeoutRunnable != null) {
            mP2PHandler.postDelayed(mqttTimeoutRunnable, 50 * 1000);
        }
    }

    /**
     * MQTT设置超时
     */
    public Runnable mqttTimeoutRunnable = () -> {
        Log.e(TAG, "设置超时");
        ToastUtil.showToast(getString(R.string.set_fail_try_again_later));
        if (loadingNewDialog != null && loadingNewDialog.isShowing()) {
            loadingNewDialog.dismiss();
        }
        if (loadingNewDialog2 != null && loadingNewDialog2.isShowing()) {
            loadingNewDialog2.dismiss();
        }
        if (requestType == 2) {
            toLinkageCorrectionFinishActivity(false);
        }
    };

    /**
     * 移除MQTT超时
     */
    private void removeLinkageTimeOut() {
        Log.i(TAG, "移除MQTT超时");
        if (mP2PHandler != null && mqttTimeoutRunnable != null) {
            mP2PHandler.removeCallbacks(mqttTimeoutRunnable);
        }
    }

    /**
     * Posted for 35 s by startLivingCountDown and cancelled by message 101 through
     * removeLivingCountDown. It stops playback and closes the screen.
     */
    public Runnable timeoutRunnable = () -> {
        Log.e(TAG, "连接或截图超时");
        ToastUtil.showToast("连接失败，请重试");
        playHelp.stopPlay();
        finish();
    };

    private void startLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.postDelayed(timeoutRunnable, 35 * 1000);
        }
    }

    /**
     * 移除连接超时计时
     */
    private void removeLivingCountDown() {
        // After destruction, mP2PHandler has already been cleared and nulled in onDestroy.
        if (isDestroyed()) return;
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    private void submitLinkageHand(int reqGunNumber, int reqWacX, int reqWacY) {
        LogUtils.i(TAG, "gunNumber = " + reqGunNumber + ",wacX = " + reqWacX + ", wacY = " + reqWacY);
        // The 10 s timeout is posted before requestType becomes 2. A timeout firing afterwards
        // then opens the finish screen with a failure result.
        requestLinkageTimeOut();
        requestType = 2;
        mSettingHelp.setIntelligentCorrectionHand(reqGunNumber, reqWacX, reqWacY, this::setIntelligentCorrectionHandResponse);
    }

    public SetIntelligentCorrectionInitListener listener = new SetIntelligentCorrectionInitListener() {
        @Override
        public void getResultData(@NonNull CommonPublicMqttRespBean publicMqttRespBean) {
            setIntelligentCorrectionInitResponse(publicMqttRespBean);
        }
    };

    /**
     * Handles replies to both the initial request and gun switches. The timeout is removed before
     * the null check, so a null reply also cancels it.
     */
    private void setIntelligentCorrectionInitResponse(CommonPublicMqttRespBean event) {
        LogUtils.i(TAG, "MQTT 智能联动矫正初始化回调");
        removeLinkageTimeOut();
        if (event == null) return;
        if (loadingNewDialog != null && loadingNewDialog.isShowing()) {
            loadingNewDialog.dismiss();
        }
        // Status 0 counts as success. It is stored before the binding check so that message 101
        // can later decide whether to keep the loading dialog.
        liveEnable = event.status == 0;
        // A response that arrives before the stream is shown updates liveEnable without a toast.
        if (!binding.getLiveEnable()) return;
        if (event.status == 0) {
            liveEnable = true;
            ToastUtil.showToast("初始化成功");
        } else {
            ToastUtil.showToast("初始化失败");
            liveEnable = false;
        }
    }

    /**
     * Status 0 means the correction succeeded. The finish screen opens for either result, and this
     * activity is not finished here.
     */
    public void setIntelligentCorrectionHandResponse(CommonPublicMqttRespBean event) {
        Log.i(TAG, "MQTT 回调");
        removeLinkageTimeOut();
        if (event == null || isFinishing())
            return;
        if (loadingNewDialog2 != null && loadingNewDialog2.isShowing()) {
            loadingNewDialog2.dismiss();
        }
        if (event.status == 0) {
            ToastUtil.showToast("矫正成功");
        } else {
            ToastUtil.showToast("矫正失败");
        }
        toLinkageCorrectionFinishActivity(event.status == 0);
    }

    /**
     * The finish screen receives the result as the boolean extra "status".
     */
    private void toLinkageCorrectionFinishActivity(boolean status) {
        Intent intent = new Intent(this, LinkageCorrectionFinishActivity.class);
        intent.putExtra("status", status);
        startActivity(intent);
    }

    /**
     * Adds 0 to 4 every 300 ms and caps the total at MAX. Once it reaches 99 it stops
     * rescheduling; for example, 97 + 4 = 101 is capped to 99, and no further tick is posted.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int i = rand.nextInt(5);
            progress = progress + i;
            if (progress > MAX) {
                progress = MAX;
            }
            if (progress < MAX) {
                handler.postDelayed(this, 300);
            }
            binding.progressBarTv.setText(progress + "%");
        }
    };

    /**
     * The animator is built once and reused: one 360° turn every 2 s, repeated without end.
     */
    private void startAnim() {
        if (mLoadingAnimator == null) {
            mLoadingAnimator = ObjectAnimator.ofFloat(binding.linkageCorrectionLoadingIv, "rotation", 0.0f, 360.0f);
            mLoadingAnimator.setDuration(2000);
            mLoadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            mLoadingAnimator.setInterpolator(new AccelerateInterpolator());
        }
        mLoadingAnimator.start();
    }

    /**
     * Only channel 0 triggers startShow, and startShow resumes playback only for non-RTC devices.
     */
    private void handleConnected(int avChannel) {
        Log.i(TAG, "handleConnected, avChannel = " + avChannel);
        if (avChannel == 0) {
            startShow();
        }
    }

    private void startShow() {
        if (!isRtcDevice) {
            playHelp.resumePlay();
        }
    }

    public boolean liveEnable = false;

    /**
     * Routes through runOnUiThread so the visibility changes happen on the main thread even if the
     * caller is on another thread.
     */
    private void showPicView() {
        runOnUiThread(() -> {
            showContentView();
        });
    }

    private void showContentView() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.INVISIBLE);
    }

    private void getQVGA() {
        if (mRtcCamera != null) {
            RtcCommander.getQVGA(mRtcCamera);
        }
    }


    /**
     * Tears down the work started in onCreate: the ticker, the spinner, playback or the RTC
     * listener and live stream, and the RTC monitors. Clearing mP2PHandler drops pending timeouts
     * and messages, and nulling it makes later posts no-ops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
        }
        if (mCamera != null) {
            playHelp.pausePlay();
        }
        if (mRtcCamera != null) {
            mRtcCamera.unRegisterCameraEventListener(mRtcEasyCameraEventListener);
            RtcCommander.stopLive(mRtcCamera);
        }
        if (isRtcDevice) {
            binding.jaSoftMonitor.detachCamera();
            binding.jaSoftMonitor2.detachCamera();
            binding.jaSoftMonitor3.detachCamera();
        }

        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

}
