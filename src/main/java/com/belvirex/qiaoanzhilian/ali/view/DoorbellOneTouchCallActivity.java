/*
 * Full-screen incoming-call prompt for a one-touch call from the device passed in the intent. On
 * creation it reads the device and the call's message id and key number, picks artwork per device
 * type, starts a 60-second ring timeout, delays the ring tone and registers two server callbacks.
 * Answering opens the matching player. For an owned A7B with an MQTT URL, it first queries the
 * call state with a 9-second timeout. Rejecting reports the refusal. All three delayed tasks run
 * on the shared static handler and are removed in onDestroy.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.setting.bean.videoCall.QueryVideoCallStateResp;
import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.push.PushManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.MediaPlayUtils;
import com.belvirex.qiaoanzhilian.ali.view.setting.video_call.ReportCallInfoPresenter;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraLivePlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDoorPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.DoorbellPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.NewVideoCallPlayActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.bean.server_push.ServerPushEvent;

public class DoorbellOneTouchCallActivity extends BaseActivity {
    /**
     * Static and shared by every instance; onDestroy removes only this screen's own three
     * runnables, so other instances' tasks are unaffected.
     */
    public static Handler handler = new Handler();
    public AppCompatImageView appCompatImageView3;
    public TextView tv_content;
    private NewDeviceInfo mDevice;
    public TextView tx_name;
    /**
     * Last state from the A7B call-state query; -1 until a reply arrives.
     */
    public int videocall_status = -1;
    /**
     * Set only when answering starts the MQTT query, so unsolicited state replies are ignored.
     */
    private boolean isCallAnswer = false;
    private SettingHelp mSettingHelp;
    public ReportCallInfoPresenter reportCallInfoPresenter;
    /**
     * 一指通话接听和拒绝上报所用的消息id与键值
     */
    private String message_id;
    /**
     * -1 means no key; reject reports only when the id is non-empty and this is not -1.
     */
    private int key_no;
    /**
     * Ring timeout posted in initView for 60 seconds; on A7B devices an expiry toast precedes
     * closing.
     */
    public Runnable runnableTime = new Runnable() {
        @Override
        public void run() {
            // 超过60秒未接听则关闭
            Log.e("TAG", "超过60s未接听");
            if (DeviceConfig.isA7B(mDevice)){
                ToastUtil.showToast(getResources().getString(R.string.call_has_expired));
            }
            finish();
        }
    };

    /**
     * Posted by callAnswer for 9 seconds; it closes the prompt if no usable call-state reply
     * finishes it first.
     */
    public Runnable runnableMqttTime = new Runnable() {
        @Override
        public void run() {
            // mqtt 查询超时则关闭
            Log.e("TAG", "mqtt超时");
            ToastUtil.showToast(getResources().getString(R.string.call_has_expired));
            finish();
        }
    };

    /**
     * Posted from onCreate with a brand-dependent delay.
     */
    public Runnable runnablePlayVoice = new Runnable() {
        @Override
        public void run() {
            Log.e("TAG", "10秒后播放");
            startPlayVoice();
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_on_touch_call_doorbell;
    }

    /**
     * Wires the answer and reject buttons before the device check, so they are set even when the
     * screen finishes at once.
     */
    private void initView() {
        tx_name = findViewById(R.id.tx_name);
        appCompatImageView3 = findViewById(R.id.appCompatImageView3);
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.iv_reject).setOnClickListener(v -> {
            reject();
        });

        findViewById(R.id.iv_call_answer).setOnClickListener(v -> {
            callAnswer();
        });

        // Without a device there is nothing to show or answer, so the screen closes before any
        // timer or callback is registered.
        if (mDevice == null) {
            LogUtils.e("leleTest", "OneTouchCallActivity finish" + MainPageHelper.getDeviceListData().size());
            finish();
        } else {
            if (!TextUtils.isEmpty(mDevice.getNickName())) {
                tx_name.setText(mDevice.getNickName());
            }

            // Each device type gets its own artwork; a device matching none keeps the layout
            // defaults.
            if (DeviceConfig.isS3(mDevice)) {
                tv_content.setVisibility(View.GONE);
                appCompatImageView3.setBackgroundResource(R.mipmap.icon_one_touch_call_new);
            } else if (DeviceConfig.isLing(mDevice)) {
                tv_content.setVisibility(View.VISIBLE);
                appCompatImageView3.setBackgroundResource(R.drawable.bg_r90_ffffff);
                appCompatImageView3.setImageResource(R.mipmap.icon_one_touch_call_doorbell);
            } else if (DeviceConfig.isLingDouble(mDevice) || DeviceConfig.isLingNew(mDevice)) {
                tv_content.setVisibility(View.VISIBLE);
                appCompatImageView3.setBackgroundResource(R.mipmap.icon_one_touch_call_double_doorbell);
            } else if (DeviceConfig.isA7B(mDevice)) {
                appCompatImageView3.setBackgroundResource(R.mipmap.icon_one_touch_call_a7b);
                tv_content.setText(R.string.someone_is_requesting_video_call);
                tv_content.setVisibility(View.VISIBLE);
            } else if (DeviceConfig.isLockDoor(mDevice)) {
                appCompatImageView3.setBackgroundResource(R.mipmap.icon_one_touch_call_lock);
                tv_content.setText(R.string.one_touch_call_lock_hint);
                tv_content.setVisibility(View.VISIBLE);
            }
            if (handler != null && runnableTime != null) {
                // 60 * 1000 ms = 60 s of ringing before runnableTime closes the prompt.
                handler.postDelayed(runnableTime, 60 * 1000);
            }
            // The push-state reply replaces message_id and key_no; the video-call-state reply may
            // close the prompt.
            SettingHelp.getServicePushState(this, this::getServicePushStateResp);
            SettingHelp.getServiceVideoCallState(this, this::getServiceVideoCallStateResp);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // May be null when the extra is missing; initView then finishes.
            mDevice = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            // Call ids come from shared static fields, which onPause resets to empty and -1.
            message_id = MainPageHelper.message_id;
            key_no = MainPageHelper.key_no;
            Log.e("PushManager", "message_id11:" + message_id + "   key_no11:" + key_no);
            mSettingHelp = new SettingHelp(mDevice);
        }
    }

    // 开始播放语音
    private void startPlayVoice() {
        // Builds an android.resource URI from the package name and a raw resource id.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131820559");
        MediaPlayUtils.getInstance().playVoice(this, uri);
    }

    // 停止播放语音
    private void stopPlayVoice() {
        MediaPlayUtils.getInstance().stopPlayVoice();
    }

    /**
     * Answer path: it runs its checks, then either starts the A7B state query and waits for the
     * reply, or opens the player for the device type and closes.
     */
    public void callAnswer() {
        // The ring stops before any branch, even when the answer is later blocked by permissions
        // or the network.
        stopPlayVoice();
        if (mDevice == null) {
            finish();
            return;
        }
        if (DeviceConfig.isA7B(mDevice)) {
            // The && short-circuits, so the audio check runs only after the camera check passes;
            // if either fails, the prompt stays open with the ring stopped.
            boolean hasPermissions = hasCameraPermission(getString(R.string.str_camera_video_call),
                    getString(R.string.str_unopened_camera), getString(R.string.str_camera_video_call_set)) && hasRecordAudioPermission(
                    getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title),
                    getString(R.string.audio_permission_content));
            Log.e("TAG", "status--1:" + hasPermissions);
            if (!hasPermissions) {
                return;
            }
        }
        // A7B 走 mqtt 查询通话状态，先判断网络
        if (mDevice.selfDevice() && DeviceConfig.isA7B(mDevice)) {
            // Offline gives only a toast, and the prompt stays until the ring timeout.
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.current_network_unavailable));
                return;
            }
            // Without an MQTT URL the device falls through to the direct player launch below.
            if (!TextUtils.isEmpty(mDevice.getMqttUrl())) {
                if (handler != null && runnableMqttTime != null) {
                    // Removing first restarts the 9-second window on each tap instead of queuing
                    // several timeouts.
                    handler.removeCallbacks(runnableMqttTime);
                    handler.postDelayed(runnableMqttTime, 9 * 1000);
                }
                // Must be set before the query so the reply in queryVideoCallStateResp is
                // accepted.
                isCallAnswer = true;
                mSettingHelp.queryVideoCallState(this::queryVideoCallStateResp);
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("dev_uid", mDevice.getUId());
        intent.putExtra("dev_version", mDevice.getDeviceVersion());
        intent.putExtra("DEVICE_ID", mDevice.getUId());
        intent.putExtra("isOnTouchCall", true);
        // These types open the live player through its own starter and never use the intent built
        // above.
        if (DeviceConfig.isS3(mDevice) || DeviceConfig.isLingDouble(mDevice) || DeviceConfig.isLingNew(mDevice)) {
            CameraLivePlayerActivity.startTouchCall(this, mDevice.getUId());
            finish();
            return;
        } else if (DeviceConfig.isLing(mDevice)) {
            intent.setClass(this, DoorbellPlayerActivity.class);
        } else if (DeviceConfig.isLockDoor(mDevice)) {
            intent.setClass(this, LockDoorPlayerActivity.class);
        } else if (DeviceConfig.isA7B(mDevice)) {
            intent.putExtra("key_no", key_no);
            intent.putExtra("message_id", message_id);
            intent.setClass(this, NewVideoCallPlayActivity.class);

            // Playback type 1 is switched to 2 for this device before the call player opens; other
            // values stay.
            if (AccountManager.getVideoTypePlayback(mDevice.getUId()) == 1){
                AccountManager.setVideoTypePlayback(mDevice.getUId(), 2);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    public void getServicePushStateResp(ServerPushResp event) {
        // Parses the push payload JSON and overwrites the ids read from MainPageHelper in
        // parseIntent, so answer and reject use the server's values.
        ServerPushEvent.PushMes pushMes = new Gson().fromJson(event.getPush_mes(), ServerPushEvent.PushMes.class);
        message_id = pushMes.getMessage_id();
        key_no = pushMes.getKey_no();
        LogUtils.d("PushManager", "服务器下发推送 ,message_id = " + message_id + " ,key_no = " + key_no);
    }

    // 获取A7B通信状态
    public void queryVideoCallStateResp(QueryVideoCallStateResp event) {
        // A null reply is ignored, leaving the 9-second timeout to close the prompt.
        if (event == null) {
            return;
        }
        // Replies from another device are dropped; with no device the check is skipped.
        if (mDevice != null && !event.from_id.equals(mDevice.getDeviceid())) {
            return;
        }
        if (!isCallAnswer) {
            return;
        }
        videocall_status = event.getVideocall_status();
        LogUtils.d("DoorbellOneTouchCallActivity", "查询带屏设备的通话状态回调  videocall_status:" + videocall_status);
        // Example: 1 with both permissions opens the call player; 1 without them leaves the prompt
        // open until the 9-second timeout; any value other than -1, 0, 1 or 2 changes nothing.
        switch (videocall_status) {
            case -1:
            case 0:
                // 不是通话状态
                ToastUtil.showToast(getResources().getString(R.string.call_canceled));
                finish();
                break;
            case 1:
                // 通话中
                boolean status = hasCameraPermission(getString(R.string.str_camera_video_call), getString(R.string.str_unopened_camera),
                        getString(R.string.str_camera_video_call_set)) && hasRecordAudioPermission(getString(R.string.audio_permission_hint),
                        getString(R.string.audio_permission_title), getString(R.string.audio_permission_content));
                if (status) {
                    Intent intent = new Intent();
                    intent.putExtra("dev_uid", mDevice.getUId());
                    intent.putExtra("dev_version", mDevice.getDeviceVersion());
                    intent.putExtra("DEVICE_ID", mDevice.getUId());
                    intent.putExtra("isOnTouchCall", true);

                    intent.putExtra("key_no", key_no);
                    intent.putExtra("message_id", message_id);

                    intent.setClass(this, NewVideoCallPlayActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    if (AccountManager.getVideoTypePlayback(mDevice.getUId()) == 1){
                        AccountManager.setVideoTypePlayback(mDevice.getUId(), 2);
                    }
                    finish();
                }
                break;
            case 2:
                ToastUtil.showShort(R.string.other_devices_answered);
                finish();
                // 被其他人拿起通话
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        reportCallInfoPresenter = new ReportCallInfoPresenter();
        parseIntent();
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.C_25_25_25);
        // initView relies on mDevice and mSettingHelp from parseIntent, which ran first.
        initView();
        // 重置 honor 推送跳转标记
        PushManager.isHonorIntent = false;
        // Three brands, matched case-insensitively, wait 4 s before ringing; all others ring after
        // 100 ms.
        if(handler != null && runnablePlayVoice != null){
            String brand = Build.BRAND;
            if ("huawei".equalsIgnoreCase(brand)) {
                handler.postDelayed(runnablePlayVoice,4 * 1000);
            } else if ("xiaomi".equalsIgnoreCase(brand) || "Redmi".equalsIgnoreCase(brand)) {
                handler.postDelayed(runnablePlayVoice,4 * 1000);
                //播放声音
            } else if ("honor".equalsIgnoreCase(brand)) {
                handler.postDelayed(runnablePlayVoice,4 * 1000);
                //播放声音
            }else {
                handler.postDelayed(runnablePlayVoice,100);
                //播放声音
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each pending task is removed so none fires on this finished screen through the static
        // handler.
        if (handler != null && runnableTime != null) {
            handler.removeCallbacks(runnableTime);
        }
        if (handler != null && runnableMqttTime != null) {
            Log.e("TAG", "removeCallbacks--runnableMqttTime");
            handler.removeCallbacks(runnableMqttTime);
        }
        if (handler != null && runnablePlayVoice != null) {
            handler.removeCallbacks(runnablePlayVoice);
        }
        stopPlayVoice();
    }

    public void reject() {
        Log.e("PushManager", "message_id22:" + message_id + "   key_no22:" + key_no);
        // The refusal (status 2) is reported only when both call ids are present; otherwise the
        // screen just closes.
        if (!TextUtils.isEmpty(message_id) && key_no != -1) {
            reportCallInfoPresenter.reportCallInfo(mDevice.getUId(), 2, key_no, message_id);
        }
        stopPlayVoice();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the shared ids keeps a later prompt from reusing this call's message id and
        // key.
        MainPageHelper.message_id = "";
        MainPageHelper.key_no = -1;
        stopPlayVoice();
    }

    public void getServiceVideoCallStateResp(ServerPushResp event) {
        // Replies from another device are ignored; with a null device the user check still runs.
        if (event != null) {
            if (mDevice != null && !event.from_id.equals(mDevice.getDeviceid())) {
                return;
            }
            String userId = SharedPrefsManager.getString("login_userid", "");
            ServerPushEvent.PushMes pushMes = new Gson().fromJson(event.getPush_mes(), ServerPushEvent.PushMes.class);
            Log.e("PushManager", "userId:" + userId + "   pushMes:" + pushMes.getUser_id());
            // Only pushes for the logged-in user close the prompt: type 0 shows a cancel toast, 1
            // says another device answered, and any other type closes silently.
            if (userId.equals(pushMes.getUser_id())) {
                Log.e("PushManager", "服务器下发-更新接听弹窗状态  event:" + event.from_type);
                if (pushMes.getType() == 0) {
                    ToastUtil.showToast(getResources().getString(R.string.call_canceled));
                } else if (pushMes.getType() == 1) {
                    ToastUtil.showShort(R.string.other_devices_answered);
                }
                finish();
            }
        }
    }
}
