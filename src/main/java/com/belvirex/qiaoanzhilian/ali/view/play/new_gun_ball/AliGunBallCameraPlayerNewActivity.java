/*
 * Builds two live players at creation, one per texture view, and starts both together on resume
 * when the device is online. The first reported IPC iot id feeds the ball view and the second
 * feeds the gun view. Each player's listener shows or hides its own play button, and any play
 * button restarts both lenses. onStop stops both players and onDestroy releases them. Back either
 * leaves landscape, or stops play, hands the device info back as the result and closes.
 */
package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliMessageListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.sdk.logger.LogUtils;

/**
 * Live view of an Ali two-lens (gun-ball) camera: the ball lens and the gun lens play side by side,
 * each fed by one of the device's two IPC iot ids (ball first). From here the SD-card playback of
 * both lenses (AliGunBallSdCameraPlayerNewActivity), the device settings, sharing and the messages
 * open.
 */
public class AliGunBallCameraPlayerNewActivity extends AliPlayerNewBaseActivity {
    private static final String TAG = "AliGunBallCameraPlayerNewActivity";

    private ActivityGunBallCameraPlayerAliNewBinding binding;
    /**
     * Both players are created in initPlayers, which runs only after mDeviceInfo is found. When
     * onCreate finishes early they stay null, and the null checks in onStop, onDestroy and back
     * rely on that.
     */
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private PtzCalibrateHelper mPtzCalibrateHelper;
    /**
     * Holds the latest intent from onNewIntent; once it is set, the PTZ calibration offer reads it
     * instead of the launch intent.
     */
    private Intent newIntent;
    /**
     * A copy of isBindDevice taken at creation; on back it decides between clearing the stack to
     * the main page and a plain finish.
     */
    private boolean firstLiveAfterBind;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.keepScreenOn(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_camera_player_ali_new);
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(getIntent().getStringExtra("DEVICE_ID"));
        // When the lookup by DEVICE_ID yields null, the screen closes before any player or click
        // handler exists, and onResume then skips playing because mDeviceInfo is null.
        if (mDeviceInfo == null) {
            LogUtils.e(TAG, "mDeviceInfo is null");
            finish();
            return;
        }
        // The first live view after binding returns to the main page when it closes.
        isBindDevice = getIntent().getBooleanExtra("isBindDevice", false);
        firstLiveAfterBind = isBindDevice;
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        initPlayers();
        initClicks();
        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);
    }

    private void initPlayers() {
        mLiveBallPlayer = createLivePlayer(binding.aliLiveTextureview, new SimpleLVPlayerListener() {
            @Override
            public void onError(LVPlayerError error) {
                // error may be null, in which case the log shows an empty code.
                LogUtils.e(TAG, "ball live play error " + (error == null ? "" : error.getCode()));
                // Stops only this lens and shows only its own button; the other lens keeps
                // playing.
                mLiveBallPlayer.stop();
                binding.playBtnLayout1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayerStateChange(LVPlayerState state) {
                onLivePlayStateChange(state, binding.playBtnLayout1);
            }
        });
        mLiveGun1Player = createLivePlayer(binding.aliLiveGun1Textureview, new SimpleLVPlayerListener() {
            @Override
            public void onError(LVPlayerError error) {
                LogUtils.e(TAG, "gun live play error " + (error == null ? "" : error.getCode()));
                mLiveGun1Player.stop();
                binding.playBtnLayout2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayerStateChange(LVPlayerState state) {
                onLivePlayStateChange(state, binding.playBtnLayout2);
            }
        });
    }

    /** A lens that plays hides its play button; one that ended shows it again. */
    private void onLivePlayStateChange(LVPlayerState state, View playButton) {
        if (state == LVPlayerState.STATE_READY) {
            playButton.setVisibility(View.GONE);
            // Any lens reaching READY enables the live controls, and nothing in this class turns
            // them off again.
            binding.setLiveEnable(true);
        } else if (state == LVPlayerState.STATE_ENDED) {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    private void initClicks() {
        binding.returnBack.setOnClickListener(v -> onBackPressedSupport());
        // All three buttons restart both lenses, even when only one failed. For example, tapping
        // playBtnLayout2 after a gun error also restarts the ball stream.
        binding.playBtnLayout.setOnClickListener(v -> startLivePlay());
        binding.playBtnLayout1.setOnClickListener(v -> startLivePlay());
        binding.playBtnLayout2.setOnClickListener(v -> startLivePlay());
        binding.ivDeviceSetting.setOnClickListener(v -> {
            // Play stops and the settings page opens only when CommonUtil.isFastClick2 returns
            // false.
            if (!CommonUtil.isFastClick2()) {
                stopLivePlay();
                MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, mDeviceInfo.isLocalMode(), 2);
            }
        });
        binding.tvDeviceShare.setOnClickListener(v -> {
            Intent intent = new Intent(this, NewShareDeviceActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });
        binding.linCardPlayback.setOnClickListener(v -> {
            Intent intent = new Intent(this, AliGunBallSdCameraPlayerNewActivity.class);
            intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
            startActivityForResult(intent, 6);
        });
        binding.linMessage.setOnClickListener(v -> {
            Intent intent = new Intent(this, AliMessageListActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });
    }

    /**
     * Both lenses start only when the device reports its two IPC iot ids: the first feeds the
     * ball lens, the second the gun lens.
     */
    private void startLivePlay() {
        // A null list or one with fewer than two ids leaves the main play button shown and starts
        // neither lens; for example, a list holding a single id starts nothing.
        if (mDeviceInfo.getAliIpcIotid() == null || mDeviceInfo.getAliIpcIotid().size() < 2) {
            binding.playBtnLayout.setVisibility(View.VISIBLE);
            return;
        }
        binding.playBtnLayout.setVisibility(View.GONE);
        // Both lenses use the major stream type. Both sources are set before either player starts,
        // so the two lenses start back to back.
        mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
        mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
        mLiveBallPlayer.start();
        mLiveGun1Player.start();
    }

    private void stopLivePlay() {
        mLiveBallPlayer.stop();
        mLiveGun1Player.stop();
    }

    /** Offers the PTZ calibration when the screen was opened for it ("ptz_calibrate"). */
    public void showPtzCalibrateDialog() {
        if (mPtzCalibrateHelper != null) {
            // Prefers the intent from onNewIntent, so a reopened screen offers calibration
            // according to its newest extras. The method name shouPtzCalibrateDialog is used as
            // the helper declares it.
            mPtzCalibrateHelper.shouPtzCalibrateDialog(newIntent != null ? newIntent : getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An offline device starts nothing and gets no calibration offer. Each resume sets the
        // sources again and restarts both lenses, since onStop stopped them.
        if (mDeviceInfo != null && mDeviceInfo.isDeviceOnline()) {
            startLivePlay();
            showPtzCalibrateDialog();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // mLiveBallPlayer stands for both players: they are created together, so a null here means
        // onCreate closed early.
        if (mLiveBallPlayer != null) {
            stopLivePlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLiveBallPlayer != null) {
            mLiveBallPlayer.release();
            mLiveGun1Player.release();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is only stored here; the calibration offer picks it up at the next onResume.
        newIntent = intent;
    }

    /** Back leaves full screen first; otherwise the live play stops and the screen closes. */
    @Override
    public void onBackPressedSupport() {
        // In landscape, back only turns the screen to portrait; nothing stops and the screen stays
        // open.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return;
        }
        if (mLiveBallPlayer != null) {
            stopLivePlay();
        }
        Intent intent = new Intent();
        // The device info is set as the OK result before either way of closing, so a caller that
        // started this screen for a result receives it.
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        // After a bind, back clears the stack to the main page rather than only finishing this
        // screen.
        if (firstLiveAfterBind) {
            NewMainBaseActivity.clearTopToMainActivity(this);
        } else {
            finish();
        }
    }
}
