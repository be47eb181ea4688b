package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.BarUtils;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.SimpleLVPlayerListener;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Screen with three live players (ball, gun1, gun2) and three matching card-playback players, each
 * drawn on its own texture view from the binding.
 */
public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {

    private String TAG = "AliSDNewThreeActivity";

    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;

    private Activity mActivity;

    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveGun2Player;
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun1Player;
    private LVVodPlayer mVodGun2Player;
    public PlayLoadingView mPlayerLoadingView;
    public OutOfTrafficView outOfTrafficView;
    public boolean clickCancelFullScreen;

    /**
     * Set once in initLivePlayer from the firmware check; both stay 0 until that runs.
     */
    private int CARD_STREAM_TYPE;
    private int CARD_PAGE_SIZE;
    private int playerHeight;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public Runnable stopRemoveRunnable;

    private CameraConnectLogHelper mVodPlayerConnectLogHelper;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;

    private void initLivePlayer() {
        // Newer low-power firmware gets stream type 99 and page size 200, all other devices get 0
        // and 100.
        if (DeviceConfig.supportNewFirmwareWithLowPowerConsumption(mDeviceInfo)) {
            CARD_STREAM_TYPE = 99;
            CARD_PAGE_SIZE = 200;
        } else {
            CARD_STREAM_TYPE = 0;
            CARD_PAGE_SIZE = 100;
        }
        SimpleLVPlayerListener playerListener = new SimpleLVPlayerListener() {

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                // Only READY and ENDED are reported to the connect log; every state still reaches
                // onBallLivePlayStateChange.
                if (lvPlayerState == LVPlayerState.STATE_READY || lvPlayerState == LVPlayerState.STATE_ENDED) {
                    mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onPlayerStateChange", lvPlayerState.getValue() + "");
                }

                onBallLivePlayStateChange(lvPlayerState);
            }

            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", lvPlayerError.getCode() + "(" + lvPlayerError.getMessage() + ")");
                LogUtils.e(TAG, "ali live play " + lvPlayerError.getCode() + " ,getMessage = " + lvPlayerError.getMessage());
                // A ball live error stops only the ball player, closes its connect log and clears
                // softMonitorPrepare; the gun players keep running.
                mLiveBallPlayer.stop();
                mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
                softMonitorPrepare = false;
                startLiveError();
                // Button index 0 is the ball; both gun listeners use index 1.
                setUpPlayBtnUi(0, false);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();

                LogUtils.e(TAG, "mInterface.aliLiveTextureview.getWidth():" + binding.aliLiveTextureview.getWidth() + "  mInterface.aliLiveTextureview.getHeight():" + binding.aliLiveTextureview.getHeight());
                // The first rendered ball frame is snapshotted before the playback first-frame
                // handling runs.
                snapShotHead(mLiveBallPlayer);
                onPlayBackFirstFrame();
            }

        };
        mLiveBallPlayer = createLivePlayer(binding.aliLiveTextureview, playerListener);

        SimpleLVPlayerListener playerListener1 = new SimpleLVPlayerListener() {

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                onLivePlayStateChange(lvPlayerState);
            }

            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                LogUtils.e(TAG, "ball ali gun1 play " + lvPlayerError.getCode() + " ,getMessage = " + lvPlayerError.getMessage());
                mLiveGun1Player.stop();
                // gun1 and gun2 share softMonitorPrepare2 and button 1, so an error on either gun
                // clears the state for both.
                softMonitorPrepare2 = false;
                startLiveError();
                setUpPlayBtnUi(1, false);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                // Snapshots are only taken when the SD card is valid, and the target file is
                // created before the player writes to it.
                if (SDCardUtil.isSDCardValid()) {
                    String path = PathConfig.getGunMainSnapshotPath(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(path);
                    mLiveGun1Player.snapShotToFile(path);
                }
            }

            @Override
            public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int i, long l) {
                super.onStandardSeiInfoUpdate(bytes, i, l);
                try {
                    // SEI payload: hex timestamp after the first two bytes
                    String seiInfo = HexUtil.bytesToHex(bytes);
                    // Two hex chars per byte, so substring(4) skips the first two bytes. For bytes
                    // 00 01 00 00 30 39 the hex is 000100003039, the tail 00003039 gives 12345.
                    // More than eight tail digits, or a value of 0x80000000 and above, throws
                    // NumberFormatException and that update is dropped.
                    int timeZ = Integer.parseInt(seiInfo.substring(4, seiInfo.length()), 16);
                    onLiveTimeStamp(timeZ);
                } catch (NumberFormatException e) {
                }
            }
        };
        mLiveGun1Player = createLivePlayer(binding.aliLiveGun1Textureview, playerListener1);


        SimpleLVPlayerListener playerListener2 = new SimpleLVPlayerListener() {
            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                mLiveGun2Player.stop();
                softMonitorPrepare2 = false;
                setUpPlayBtnUi(1, false);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                if (SDCardUtil.isSDCardValid()) {
                    String path2 = PathConfig.getGunMainSnapshotPath2(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(path2);
                    mLiveGun2Player.snapShotToFile(path2);
                }
            }
        };
        mLiveGun2Player = createLivePlayer(binding.aliLiveGun2Textureview, playerListener2);

        // With 4G data used up on an online device, live play is not started and the
        // out-of-traffic view is shown instead. An offline device still goes through
        // preStartLivePlay.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
        } else {
            outOfTrafficView.setVisibility(View.GONE);
            preStartLivePlay();
        }
    }

    private void initRateUI() {
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }


    private void initVodPlayer() {
        // In local mode no playback players are created, so all three Vod fields stay null.
        if (mDeviceInfo.isLocalMode()) {
            return;
        }
        mVodBallPlayer = createVodPlayer(binding.cardPlayerTextureView, new SimpleLVPlayerListener() {

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                onPlaybackStateChange(lvPlayerState);
            }

            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                int errorCode = lvPlayerError.getCode();
                mVodPlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", lvPlayerError.getCode() + "(" + lvPlayerError.getMessage() + ")");
                LogUtils.e(TAG, "ali ball playback " + errorCode + " ,message = " + lvPlayerError.getMessage());
                onPlayBackEnd();
                setUpPlayBtnUi(0, false);
                removeLoading(1);
                mPlayerLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                LogUtils.i(TAG, "playBack onRenderedFirstFrame");
                // Removing before posting keeps one pending stopRemoveRunnable; it fires the
                // interruption duration after the latest first frame.
                mLocalHandler.removeCallbacks(stopRemoveRunnable);
                mLocalHandler.postDelayed(stopRemoveRunnable, mDeviceInfo.getSDLiveInterruptionDuration());
                onPlayBackFirstFrame();
            }
        });
        // When ball playback completes, the screen goes back to live play.
        mVodBallPlayer.setVodCompletionListener(new ILVVodPlayerCompletionListener() {
            @Override
            public void onCompletion() {
                onPlayBackEnd();
                uploadLiveRecordEvent();
                preStartLivePlay();
            }
        });

        mVodGun1Player = createVodPlayer(binding.cardGun1PlayerTextureView, new SimpleLVPlayerListener() {
            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                int errorCode = lvPlayerError.getCode();
                LogUtils.e(TAG, "ali gun1 playback " + errorCode);

                setUpPlayBtnUi(1, false);
                removeLoading(2);
                mPlayerLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                onBallPlaybackStateChange(lvPlayerState);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveRecordEvent();
            }

            @Override
            public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int i, long l) {
                super.onStandardSeiInfoUpdate(bytes, i, l);
                try {
                    String seiInfo = HexUtil.bytesToHex(bytes);
                    // Same SEI layout as the live gun1 stream; playback timestamps go to the same
                    // onLiveTimeStamp.
                    int timeZ = Integer.parseInt(seiInfo.substring(4, seiInfo.length()), 16);
                    onLiveTimeStamp(timeZ);
                } catch (NumberFormatException e) {
                }
            }
        });
        // gun2 playback has a plain listener, so its errors and state changes get no handling
        // here.
        mVodGun2Player = createVodPlayer(binding.cardGun2PlayerTextureView, new SimpleLVPlayerListener());

        // Playback players start muted.
        setVodMute(true);
    }

    //适配横竖屏
    private void initZoomableTextHeight(boolean setPortrait) {
        // Scrolling is only allowed in portrait; the full-screen flags are the inverse of
        // setPortrait.
        binding.nestScrollView.setScrollable(setPortrait);
        binding.setFullScreen(!setPortrait);
        binding.setBallFullScreen(!setPortrait);
        binding.setSmallWindowsStatus(true);
        binding.setSmallWindowsbtn(!setPortrait);
        if (setPortrait) {
            updateSelfView();
            // Portrait stacks three rows of playerHeight: the ball on top, then a gun2 area twice
            // as tall holding gun1-left and gun2-right one above the other.
            int liveHeight = playerHeight * 3;
            ViewGroup.LayoutParams liveLayoutParams = binding.liveMonitorLayout.getLayoutParams();
            liveLayoutParams.height = liveHeight;
            binding.liveMonitorLayout.setLayoutParams(liveLayoutParams);

            binding.layoutContainer.getLayoutParams().height = liveHeight;

            RelativeLayout.LayoutParams configLiveParams = (RelativeLayout.LayoutParams) binding.configLive.getLayoutParams();
            configLiveParams.height = playerHeight;
            configLiveParams.setMargins(0, 0, 0, 0);
            binding.configLive.setLayoutParams(configLiveParams);

            RelativeLayout.LayoutParams rlLiveGunParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            rlLiveGunParams.height = playerHeight;
            rlLiveGunParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGunParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1.setLayoutParams(rlLiveGunParams);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
            params2.height = playerHeight * 2;
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Puts the gun2 area under the ball view; landscape removes this rule so the two
            // overlap.
            params2.addRule(RelativeLayout.BELOW, R.id.config_live);
            binding.configLiveGun2.setLayoutParams(params2);

            RelativeLayout.LayoutParams rlLiveGun2Params = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            rlLiveGun2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGun2Params.height = playerHeight * 2;
            rlLiveGun2Params.setMargins(0, 0, 0, 0);
            binding.rlLiveGun2.setLayoutParams(rlLiveGun2Params);

            RelativeLayout.LayoutParams rlLiveGun21Params = (RelativeLayout.LayoutParams) binding.rlLiveGun21.getLayoutParams();
            rlLiveGun21Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGun21Params.height = playerHeight * 2;
            rlLiveGun21Params.setMargins(0, 0, 0, 0);
            binding.rlLiveGun21.setLayoutParams(rlLiveGun21Params);

            RelativeLayout.LayoutParams rlLiveGun1LeftLp = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            rlLiveGun1LeftLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGun1LeftLp.height = playerHeight;
            rlLiveGun1LeftLp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlLiveGun1LeftLp.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1Left.setLayoutParams(rlLiveGun1LeftLp);

            RelativeLayout.LayoutParams rlLiveGun2RightLp = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            rlLiveGun2RightLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGun2RightLp.height = playerHeight;
            rlLiveGun2RightLp.removeRule(RelativeLayout.END_OF);
            rlLiveGun2RightLp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // In portrait gun2-right sits below gun1-left, not beside it.
            rlLiveGun2RightLp.addRule(RelativeLayout.BELOW, R.id.rl_live_gun_1_left);
            rlLiveGun2RightLp.setMargins(0, 0, 0, 0);
            binding.rlLiveGun2Right.setLayoutParams(rlLiveGun2RightLp);

            switchGunSmall(false, false);
            switchBallSmall(false);
        } else {
            binding.setBallFullScreen(true);
            ViewGroup.LayoutParams liveLayoutParams = binding.liveMonitorLayout.getLayoutParams();
            // In landscape the live area height is ComponentManager.mWidth.
            liveLayoutParams.height = ComponentManager.mWidth;
            binding.liveMonitorLayout.setLayoutParams(liveLayoutParams);

            binding.layoutContainer.getLayoutParams().height = ComponentManager.mWidth;

            RelativeLayout.LayoutParams configLiveParams = (RelativeLayout.LayoutParams) binding.configLive.getLayoutParams();
            configLiveParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            RelativeLayout.LayoutParams rlLiveGunParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            rlLiveGunParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            RelativeLayout.LayoutParams configLiveGunParams = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
            configLiveGunParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            configLiveGunParams.removeRule(RelativeLayout.BELOW);
            binding.configLiveGun2.setLayoutParams(configLiveGunParams);

            RelativeLayout.LayoutParams rlLiveGun2Params = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            int childViewWidth = ComponentManager.mWidth / 3;
            // Two 16:9 tiles side by side, each childViewWidth tall. Multiplying before dividing
            // keeps precision: mWidth 1080 gives child 360 and width 360*16*2/9 = 1280.
            rlLiveGun2Params.width = childViewWidth * 16 * 2 / 9;
            rlLiveGun2Params.height = childViewWidth;
            rlLiveGun2Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlLiveGun2Params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlLiveGun2Params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlLiveGun2Params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The left margin pushes the strip to the right edge: with mHeight 2340 and width 1280
            // the margin is 1060.
            int leftPadding2Gun2 = ComponentManager.mHeight - rlLiveGun2Params.width;
            rlLiveGun2Params.setMargins(leftPadding2Gun2, 0, 0, 0);
            binding.rlLiveGun2.setLayoutParams(rlLiveGun2Params);

            RelativeLayout.LayoutParams rlLiveGun21Params = (RelativeLayout.LayoutParams) binding.rlLiveGun21.getLayoutParams();
            rlLiveGun21Params.width = rlLiveGun2Params.width;
            rlLiveGun21Params.height = childViewWidth;
            binding.rlLiveGun21.setLayoutParams(rlLiveGun21Params);

            RelativeLayout.LayoutParams rlLiveGun1LeftLp = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            // Each gun tile gets half the strip, 640 in the example above, pinned to the left and
            // right edges.
            rlLiveGun1LeftLp.width = rlLiveGun2Params.width / 2;
            rlLiveGun1LeftLp.height = childViewWidth;
            rlLiveGun1LeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.rlLiveGun1Left.setLayoutParams(rlLiveGun1LeftLp);

            RelativeLayout.LayoutParams rlLiveGun2RightLp = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            rlLiveGun2RightLp.width = rlLiveGun1LeftLp.width;
            rlLiveGun2RightLp.height = childViewWidth;
            rlLiveGun2RightLp.removeRule(RelativeLayout.BELOW);
            rlLiveGun2RightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.rlLiveGun2Right.setLayoutParams(rlLiveGun2RightLp);

            // In landscape only the gun strip can be dragged, and it is raised so it draws over
            // the full-screen ball view.
            binding.configLive.setEnableDrag(false);
            binding.configLiveGun2.setEnableDrag(true);
            binding.configLiveGun2.bringToFront();

            switchGunSmall(true, false);
            switchBallSmall(false);
        }
        // The texture views are switched after every layout change, in both orientations.
        switchTextureView();

        initRateUI();
    }

    private void isShowGuide() {
        // The guide is skipped while the no-card view is shown, and then the flag is left as is.
        if (SharedPrefsManager.getBoolean("showFourGuide1Ali", true) && binding.linNoCard.getVisibility() != View.VISIBLE) {
            // The flag is cleared before the size check, so the guide can only ever appear on the
            // first qualifying visit, even when the screen was not small.
            SharedPrefsManager.putBoolean("showFourGuide1Ali", false);
            if (isSmallScreen()) {
                binding.guideLayout1.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isSmallScreen() {
        int screenHeight, liveHeight;
        if (BarUtils.isNavBarVisible(this)) {
            screenHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
            liveHeight = QMUIDisplayHelper.getNavMenuHeight(this);
        } else {
            screenHeight = QMUIDisplayHelper.getScreenHeight(this);
            liveHeight = playerHeight;
        }
        // The playerHeight terms cancel: the result is screen height minus the bottom layout,
        // minus the nav menu height when the nav bar is visible.
        int height = screenHeight - liveHeight + playerHeight - binding.layoutBottom.getHeight();
        // Example: screen 2340, nav 130, bottom 900 leaves 1310, under 3 * 608 = 1824, so the
        // screen counts as small.
        return height < playerHeight * 3;
    }

    private void transformAliGun1Texture(){
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformAliGun2Texture(){
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void transformCardGun1Texture(){
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private void transformCardGun2Texture(){
        binding.cardGun2PlayerTextureView.transformVideo(false);
    }

    private void restorePortraitOrientation(){
        // Only acts after a cancel-full-screen click, and resets the flag so portrait is requested
        // once per click.
        if (clickCancelFullScreen){
            Log.i(TAG,"重新设置竖屏");
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }
}
