/*
 * Runs the linkage-correction screen, where the user matches a box on the gun-camera image to what
 * the ball camera sees. onCreate reads the device from the intent, registers two monitors with
 * PlayHelp and starts playback. When each monitor first decodes, it takes one snapshot, of channel
 * 0 for the ball or channel 1 for the gun. A finished snapshot or a failed connection replaces the
 * loading view with the saved snapshots. Releasing the dragged box builds nine points, scales them
 * to gun-snapshot pixels, and the confirm button sends them as IO control 32798 on channel 1.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.LinkagePoint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @describe 联动校正
 */
public class LinkageCorrectionActivity extends BelvirexBaseActivity implements CameraListener2 {

    private String TAG = "LCorrectionActivity";

    public TextView titleTv;
    private NewDeviceInfo mDeviceInfo;
    private MYDeviceInfo myDeviceInfo;
    public LinearLayout loadingLayout;
    public ImageView linkageCorrectionLoadingIv;
    public TextView progressBarTv;
    public LinearLayout contentLayout;
    public RoundedImageView ballIv;
    public RoundedImageView gunIv;
    public ImageView ballSquareIv;     // 球机方框
    public ImageView gunSquareIv;      // 枪机方框
    public FrameLayout gunLayout;
    public SoftMonitor softMonitor;
    public SoftMonitor softMonitor2;
    public TextView confirmTv;

    private Handler handler = new Handler();
    private Random rand = new Random();
    /**
     * Fake loading percentage: it starts at 5 and the runnable adds 0 to 4 every 300 ms, capped at
     * MAX.
     */
    private int progress = 5;
    private int MAX = 99;
    /**
     * Set only by the move case of the drag handler, once a single move step exceeds 5 px on both
     * axes.
     */
    public boolean isMove;
    private MYCamera mCamera = null;
    public String mDevUID;
    /**
     * Channel that submitBtn sends the IO control command on.
     */
    private final int CAMERA2_AV_CHANNEL = 1;
    private final boolean isRunSoft = false;

    /**
     * These flags make each stream snapshot only once, so repeated decode callbacks cannot trigger
     * more snapshots.
     */
    private boolean snapshotBallFirst = true;  // 主码流截图第一次
    private boolean snapshotGunBallFirst = true; // 次码流截图第一次

    /**
     * Nine grid points of the dragged box, rebuilt on each touch-up and then scaled in place, so
     * submitBtn sends snapshot-pixel coordinates.
     */
    private List<LinkagePoint> mapList = new ArrayList<>();
    public PlayHelp playHelp = PlayHelp.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_linkage_correction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before any init step uses them. initData must run before initCamera,
        // which needs mCamera and myDeviceInfo; if initData finishes early, mCamera stays null and
        // initCamera only logs.
        bindViews();
        initView();
        initData();
        initEvent();
        initHandler();

        initCamera();
    }


    @SuppressLint("HandlerLeak")
    public void initHandler() {
    }

    private void initView() {
        titleTv.setText(getString(R.string.linkage_correction));
        confirmTv.setSelected(true);
        Glide.with(this).asGif().load(R.drawable.linkage_correction_loading).into(linkageCorrectionLoadingIv);

        // Starts the progress ticker at once; it reschedules itself until it reaches MAX.
        handler.postDelayed(runnable, 0);
    }

    private void initData() {
        // The activity cannot work without the "DEVICE_INFO" extra, so it closes when the extra is
        // absent.
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        if (null == mDeviceInfo) {
            finish();
            return;
        }
        mDevUID = mDeviceInfo.getUId();
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);

        List<MYVideoMonitor> monitorList = new ArrayList<>();
        monitorList.add(softMonitor);
        monitorList.add(softMonitor2);

        // The monitor index follows list order: 0 is softMonitor (ball, snapshot channel 0) and 1
        // is softMonitor2 (gun, snapshot channel 1). Each snapshot is posted one second after
        // decode success.
        playHelp.setTextureView(myDeviceInfo, monitorList, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int i) {
                if (i == 0) {
                    Log.i(TAG, "解码成功1");
                    new Handler().postDelayed(() -> snapshot(true), 1000);
                }
                if (i == 1) {
                    Log.i(TAG, "解码成功2");
                    new Handler().postDelayed(() -> snapshot(false), 1000);
                }
            }
        });

    }


    private void initEvent() {
        gunSquareIv.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the view moves under the finger,
                    // which would skew view-relative coordinates.
                    sx = (int) event.getRawX();
                    sy = (int) event.getRawY();
                    // The layout size captured on touch-down is the bound the box is clamped to
                    // during the drag.
                    gunImgWidth = gunLayout.getWidth();
                    gunImgHeight = gunLayout.getHeight();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - sx;
                    int dy = (int) event.getRawY() - sy;
                    if (Math.abs(dx) > 5 && Math.abs(dy) > 5) {
                        isMove = true;
                    }

                    int left = view.getLeft() + dx;
                    int top = view.getTop() + dy;
                    int right = view.getRight() + dx;
                    int bottom = view.getBottom() + dy;

                    // Each clamp pins one edge and keeps the box size. Example: a 200-px box with
                    // gunImgWidth 1080 that moves to left 950 gets right 1150, which is clamped to
                    // right 1080 and left 880.
                    if (left < 0) {
                        left = 0;
                        right = left + view.getWidth();
                    }

                    if (right > gunImgWidth) {
                        right = gunImgWidth;
                        left = right - view.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + view.getHeight();
                    }

                    if (bottom > gunImgHeight) {
                        bottom = gunImgHeight;
                        top = bottom - view.getHeight();
                    }

                    view.layout(left, top, right, bottom);
                    // Resetting the reference point makes the next move delta incremental instead
                    // of cumulative.
                    sx = (int) event.getRawX();
                    sy = (int) event.getRawY();

                    break;

                case MotionEvent.ACTION_UP:
                    int mLeft = view.getLeft();
                    int mTop = view.getTop();
                    int mRight = view.getRight();
                    int mBottom = view.getBottom();

                    Log.i(TAG, "抬起手指, left:" + mLeft + ",top =" + mTop + ",right = " + mRight + ",bottom = " + mBottom);

                    // Points go column by column: left edge top/middle/bottom, then the center
                    // column, then the right edge. Box (100,50)-(300,250) gives
                    // (100,50),(100,150),(100,250),(200,50),(200,150),(200,250),(300,50),(300,150),(300,250)
                    // in gunLayout pixels.
                    mapList.clear();
                    mapList.add(new LinkagePoint(mLeft, mTop));   //1
                    mapList.add(new LinkagePoint(mLeft, (mTop + mBottom) / 2));  //2
                    mapList.add(new LinkagePoint(mLeft, mBottom));    //3

                    mapList.add(new LinkagePoint((mLeft + mRight) / 2, mTop));      //4
                    mapList.add(new LinkagePoint((mLeft + mRight) / 2, (mTop + mBottom) / 2));         //5
                    mapList.add(new LinkagePoint((mLeft + mRight) / 2, mBottom));   //6

                    mapList.add(new LinkagePoint(mRight, mTop));     //7
                    mapList.add(new LinkagePoint(mRight, (mTop + mBottom) / 2));    //8
                    mapList.add(new LinkagePoint(mRight, mBottom));     //9


                    // Converts the nine points from layout pixels to gun-snapshot pixels in place.
                    getCoordinateValue();

                    break;
            }
            // Consuming every event keeps MOVE and UP events coming to this listener.
            return true;
        });
    }


    public int sx = 0;

    public int sy;
    public int gunImgWidth;
    public int gunImgHeight;

    //提交修改
    private void submitBtn() {
        Log.i(TAG, "32798,32799");
        if (mCamera == null) {
            return;
        }
        // Sends whatever mapList holds. Before the first touch-up it is empty; after one, it holds
        // the scaled points.
        mCamera.TK_sendIOCtrlToChannel(CAMERA2_AV_CHANNEL, 32798,
                AVIOCTRLDEFs.SMsgAVIoctrlGetLinkageCorrectionModeReq.parseContent(mapList));
    }


    //给定点位转换处理
    private void getCoordinateValue() {
        Log.i(TAG, "mapList = " + new Gson().toJson(mapList));
        Log.i(TAG, "屏幕宽高,picResolutionRatioWidth = " + picResolutionRatioWidth + " 图片分辨率,mWidth =" + ComponentManager.mWidth);
        Log.i(TAG, "屏幕宽高,picResolutionRatioHeight = " + picResolutionRatioHeight + " 图片分辨率,mHeight =" + ComponentManager.mHeight);

        for (LinkagePoint linkagePoint : mapList) {
            // Multiplying before dividing keeps integer precision. For example, x 540 with a
            // 1920-wide snapshot and a 1080-wide gun layout gives 960. While the gun bitmap hasn't
            // loaded, the ratios are 0 and every point becomes 0.
            linkagePoint.setX(linkagePoint.getX() * picResolutionRatioWidth / gunImgWidth);
            linkagePoint.setY(linkagePoint.getY() * picResolutionRatioHeight / gunImgHeight);
        }

        Log.i(TAG, "mapList = " + new Gson().toJson(mapList));
    }


    /**
     * Gun snapshot bitmap size, used as the scaling target; both stay 0 until showPlayerDefaultBg
     * loads that bitmap.
     */
    private int picResolutionRatioWidth = 0;

    private int picResolutionRatioHeight = 0;

    /**
     * Loads the saved ball and gun snapshots at ComponentManager's size, showing a placeholder
     * when a bitmap is null. Only the gun bitmap sets the resolution fields used for scaling.
     */
    public void showPlayerDefaultBg() {
        String path = PathConfig.getMainSnapshotParentPath(mDevUID);
        int width = ComponentManager.mWidth;
        int height = ComponentManager.mHeight;
        MyBitmapUtil.getItemBg(path, width, height, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String mPath) {

            }

            @Override
            public void getHeadBitmap(Bitmap mGunPlayerBgBitmap) {
                Log.i(TAG, "屏幕宽高，width = " + width + ", height = " + height);
                if (mGunPlayerBgBitmap != null) {
                    ballIv.setImageBitmap(mGunPlayerBgBitmap);
                } else {
                    ballIv.setImageResource(R.drawable.menu_item_large_bg);
                }
            }
        });

        String gunPath = PathConfig.getGunMainSnapshotParentPath(mDevUID);
        MyBitmapUtil.getItemBg(gunPath, width, height, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String mPath) {

            }

            @Override
            public void getHeadBitmap(Bitmap mGunPlayerBgBitmap) {
                if (mGunPlayerBgBitmap != null) {
                    picResolutionRatioWidth = mGunPlayerBgBitmap.getWidth();
                    picResolutionRatioHeight = mGunPlayerBgBitmap.getHeight();
                    Log.i(TAG, "获取图片分辨率，width = " + picResolutionRatioWidth + ", height = " + picResolutionRatioHeight);
                    gunIv.setImageBitmap(mGunPlayerBgBitmap);
                } else {
                    gunIv.setImageResource(R.drawable.menu_item_large_bg);
                }
            }
        });
        Log.i(TAG, "path = " + path + " gunPath =" + gunPath);

    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // nextInt(5) yields 0 to 4, so some ticks add nothing.
            int i = rand.nextInt(5);
            progress += i;
            if (progress > MAX) {
                progress = MAX;
            }
            // A tick reposts itself only below MAX. Example: 97 + 4 = 101 is capped to 99 and the
            // ticker stops.
            if (progress < MAX) {
                handler.postDelayed(this, 300);
            }
            progressBarTv.setText(progress + "%");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable no longer updates the text view after destroy.
        handler.removeCallbacks(runnable);
    }


    //region ================== start play ===================

    @Override
    public void onResume() {
        super.onResume();
        // Playback follows the activity lifecycle: it resumes here and pauses in onPause.
        playHelp.resumePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        playHelp.pausePlay();
    }

    private void initCamera() {
        if (mCamera == null) {
            Log.i(TAG, "mCamera 为空");
            return;
        }
        connect();
    }

    private void connect() {
        MYPlayOption option = new MYPlayOption();
        // Only CONNECT_STATE_FAILED is handled; every other state is ignored here.
        playHelp.startPlay(myDeviceInfo, option, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_FAILED) {
                    connectFail();
                }
            }
        });
    }

    /**
     * On failure the box is hidden so nothing can be dragged, but the content view still opens
     * with whatever snapshots were saved earlier.
     */
    private void connectFail() {
        Log.i(TAG, "连接或截图超时");
        ToastUtil.showToast("连接失败，请重试");
        gunSquareIv.setVisibility(View.INVISIBLE);
        showPicView();
    }

    private void snapshot(boolean is) {
        if (is) {
            snapshotBall();
        } else {
            snapshotGunBall();
        }
    }

    private void snapshotBall() {
        // Without a valid SD card nothing is taken and the flag stays true, so a later decode
        // callback can try again.
        if (SDCardUtil.isSDCardValid() && snapshotBallFirst) {
            String devMainSnapshotPath = PathConfig.getMainSnapshotPath(mDeviceInfo.getUId());
            P2pPlayHelper.snapshotCommand(mCamera, 0, devMainSnapshotPath, this, false, this, false);
            snapshotBallFirst = false;
        }
    }

    private void snapshotGunBall() {
        if (SDCardUtil.isSDCardValid() && snapshotGunBallFirst) {
            String devMainSnapshotPath = PathConfig.getGunMainSnapshotPath(mDevUID);
            P2pPlayHelper.snapshotCommand(mCamera, 1, devMainSnapshotPath, this, false, this, false);
            snapshotGunBallFirst = false;
        }
    }

    @Override
    public void onSnapshotComplete(String img_path, boolean save_photo, File thumbnailFile, boolean isHost, boolean isGun, boolean isCompleteSnap) {
        Log.i(TAG, "截图完成: " + img_path);
        // The content view opens when the first snapshot, of either stream, completes. The UI work
        // is posted to the main thread.
        runOnUiThread(() -> {
            progress = 100;
            showPicView();
        });
    }


    //endregion
    private void bindViews() {
        titleTv = findViewById(R.id.title_tv);
        loadingLayout = findViewById(R.id.loading_layout);
        linkageCorrectionLoadingIv = findViewById(R.id.linkage_correction_loading_iv);
        progressBarTv = findViewById(R.id.progress_bar_tv);
        contentLayout = findViewById(R.id.content_layout);
        ballIv = findViewById(R.id.ball_iv);
        gunIv = findViewById(R.id.gun_iv);
        ballSquareIv = findViewById(R.id.ball_square_iv);
        gunSquareIv = findViewById(R.id.gun_square_iv);
        gunLayout = findViewById(R.id.gun_layout);
        softMonitor = findViewById(R.id.soft_monitor);
        softMonitor2 = findViewById(R.id.soft_monitor2);
        confirmTv = findViewById(R.id.confirm_tv);

        //region 返回
        findViewById(R.id.return_back).setOnClickListener(v -> finish());
        //endregion

        //region 提交修改按钮
        confirmTv.setOnClickListener(v -> submitBtn());
        //endregion

        //region 阅读联动校正说明
        findViewById(R.id.view_linkage_guidance_tv).setOnClickListener(view -> DialogHelper.showLinkageGuidanceDialog(LinkageCorrectionActivity.this));
        //endregion
    }

    private void showContentView() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Can be called from connection and snapshot callbacks, so it runs on the UI thread. It swaps
     * the live monitors for still snapshots.
     */
    private void showPicView() {
        runOnUiThread(() -> {
            showPlayerDefaultBg();
            showContentView();
            softMonitor.setVisibility(View.GONE);
            softMonitor2.setVisibility(View.GONE);
        });
    }
}
