/*
 * Incoming-call screen for a device's one-touch call: it reads the device from the "DEVICE_INFO"
 * extra, shows its nickname, rings, and lets the user answer or reject. A static Handler runs two
 * runnables: runnablePlayVoice after a brand-dependent delay, and runnableTime, which closes the
 * screen after 60 s without an answer; onDestroy removes both. Answering checks the record-audio
 * permission, routes to the player and reports state 1, while rejecting reports state 2. Both
 * reset the preview-page flag on whichever ad manager is active. An application-wide LiveData
 * value of "-2000" also closes the screen.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.push.PushManager;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.HomeAdHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class OneTouchCallActivity extends BaseActivity {

    private NewDeviceInfo mDevice;
    public TextView tx_name ;
    /**
     * Static, so it outlives each activity instance; this is why onDestroy must remove both
     * runnables.
     */
    public static Handler handler = new Handler();
    private SettingHelp mSettingHelp;
    /**
     * Set when the ring time comes while the screen is not resumed; onResume then starts the
     * ringtone.
     */
    private boolean voicePending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_on_touch_call ;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate and initView, which closes the screen when it is null.
        mDevice  = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        super.onCreate(savedInstanceState);
        LogUtils.e("leleTest", "OneTouchCallActivity onCreate" ) ;
        StatusBarUtil.setStatusBarColor(this, R.color.C_25_25_25);
        initView() ;
        PushManager.isHonorIntent = false;

        if (handler != null && runnablePlayVoice != null) {
            // The listed brands wait 4000 ms before ringing; all others wait 100 ms.
            if ("huawei".equalsIgnoreCase(Build.BRAND) || "xiaomi".equalsIgnoreCase(Build.BRAND) ||
                "Redmi".equalsIgnoreCase(Build.BRAND)){
                handler.postDelayed(runnablePlayVoice, 4000);
            } else if ("honor".equalsIgnoreCase(Build.BRAND)){
                handler.postDelayed(runnablePlayVoice, 4000);
            } else {
                handler.postDelayed(runnablePlayVoice, 100);
            }
        }
        BelvirexApplication belvirexApplication = (BelvirexApplication) getApplication();
        // The observer is bound to this activity's lifecycle, so it stops when the activity is
        // destroyed.
        belvirexApplication.getGlobalData().observe(this,result->{
            Log.e("leleTest", "OneTouchCallActivity finish" + result ) ;
            if (result.equals("-2000")){
                finish() ;
            }
        }) ;
    }

    private void initView(){
        tx_name = findViewById(R.id.tx_name) ;
        findViewById(R.id.iv_reject).setOnClickListener(view -> reject());
        findViewById(R.id.iv_call_answer).setOnClickListener(view -> callAnswer());
        // With no device the screen closes at once, the 60 s timeout is never posted and
        // mSettingHelp stays null.
        if (mDevice==null){
            LogUtils.e("leleTest", "OneTouchCallActivity finish" + MainPageHelper.getDeviceListData().size()) ;
            finish() ;
        }else {
            if (!TextUtils.isEmpty(mDevice.getNickName())) {
                tx_name.setText(mDevice.getNickName()) ;
            }

            if (handler != null && runnableTime != null){
                // The timeout runs 60000 ms after the screen opens.
                handler.postDelayed(runnableTime,60000) ;
            }
            mSettingHelp = new SettingHelp(mDevice);
        }
    }

    private void startPlayVoice() {
        Uri path = Uri.parse("android.resource://" +getPackageName() + "/" + R.raw.ring);
        MediaPlayUtils.getInstance().playVoice(this, path);
    }

    private void stopPlayVoice(){
        MediaPlayUtils.getInstance().stopPlayVoice();
    }

    public void callAnswer() {
        stopPlayVoice();
        if (mDevice == null) {
            finish();
        }

        if (ControlFunctionsHelp.supportMyAdx()) {
            LogUtils.d("JASuperAD", "[OneTouchCallActivity] callAnswer 多多监控 -> setHadGotoPreviewPage(false)");
            JASuperADManager.getInstance().setHadGotoPreviewPage(false);
        } else {
            HomeAdHelper.getInstance().setHadGotoPreviewPage(false);
        }
        // If the permission is missing, it is requested and the method returns, leaving the screen
        // open with nothing reported.
        if (!hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
            ActivityCompat.requestPermissions(this, PermissionConstant.RECORD_AUDIO_PERMISSIONS, 0x0110);
            return;
        }
        Router.touchCallToPlayerActivity(this, mDevice);
        // State 1 is reported after routing to the player, then this screen closes.
        mSettingHelp.reportVideoCallState(1);
        finish();
    }

    public void reject() {
        stopPlayVoice();
        // State 2 is reported before the ad flag is reset and the screen closes.
        mSettingHelp.reportVideoCallState(2);

        if (ControlFunctionsHelp.supportMyAdx()) {
            LogUtils.d("JASuperAD", "[OneTouchCallActivity] reject 多多监控 -> setHadGotoPreviewPage(false)");
            JASuperADManager.getInstance().setHadGotoPreviewPage(false);
        } else {
            HomeAdHelper.getInstance().setHadGotoPreviewPage(false);
        }
        finish() ;
    }


    /**
     * 60s未接听提醒客户
     */
    public Runnable runnableTime = new Runnable(){
        public void run(){
            Log.e("TAG", "超过60s未接听") ;
            if (DeviceConfig.isA7B(mDevice)) {
                ToastUtil.showToast(getResources().getString(R.string.call_has_expired));
            }
            finish() ;
        }
    };

    public Runnable runnablePlayVoice = new Runnable() {
        public void run() {
            Log.e("TAG", "10秒后播放") ;
            // Not shown now: the ringtone waits for onResume.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                startPlayVoice() ;
            } else {
                voicePending = true;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (voicePending) {
            voicePending = false;
            startPlayVoice();
        }
    }

    @Override
    public void onDestroy() {
        // Both runnables are removed so the static handler cannot run them after this activity is
        // gone.
        super.onDestroy();
        if (handler != null){
            if (runnableTime != null) {
                handler.removeCallbacks(runnableTime) ;
            }
            if (runnablePlayVoice != null) {
                handler.removeCallbacks(runnablePlayVoice) ;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ringtone stops on pause and is not restarted on resume unless voicePending was set.
        stopPlayVoice();
    }
}
