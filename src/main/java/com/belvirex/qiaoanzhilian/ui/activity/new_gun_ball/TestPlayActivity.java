/*
 * Opens a test screen that plays one device on three video views. onCreate binds the layout and
 * then calls parseIntent, which reads the NewDeviceInfo extra, converts it to MYDeviceInfo and
 * looks up the MYCamera by UID. initCamera then registers the three MYVideoMonitor views with
 * PlayHelp, so parseIntent has to run first. Each monitor reports readiness through monitorSuccess
 * with a session id of 0, 1 or 2. Once all three flags are set, showSoftMonitorView sends message
 * 101 to mP2PHandler if that handler is non-null.
 */
package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYConnectErrorEnum;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityTestPlayBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.IOTCAPIs;

import java.util.ArrayList;
import java.util.List;

public class TestPlayActivity extends BelvirexBaseActivity {

    private Handler mP2PHandler;
    private String TAG = "TestPlayActivity";
    private ActivityTestPlayBinding binding;
    private NewDeviceInfo mDeviceInfo;
    private String mDevUID;
    private MYCamera mCamera = null;
    private MYDeviceInfo myDeviceInfo;
    public PlayHelp playHelp;
    /**
     * Channels 0, 1 and 2 are started by connect and are also the session ids that monitorSuccess
     * matches to set each readiness flag.
     */
    private final int defaultAvChannel = 0;
    private final int defaultAvChannel2 = 1;
    private final int defaultAvChannel3 = 2;


    public TestPlayActivity(){
        playHelp = new PlayHelp();
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    /**
     * Returns 0 because onCreate sets the content view itself through DataBindingUtil with
     * activity_test_play.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean useEvenusetBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test_play);
        initView();
        parseIntent();
        initCamera();
    }

    private void initView() {

    }


    /**
     * Enables auto wake-up in the IOTC library, connects to the device by UID as user admin with
     * the device's stored password, then starts the three AV channels in order.
     */
    private void connect(){
        IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
        mCamera.TK_connect(mDevUID, "admin", mDeviceInfo.getDevicePasswd());
        mCamera.TK_start(defaultAvChannel);
        mCamera.TK_start(defaultAvChannel2);
        mCamera.TK_start(defaultAvChannel3);
    }

    /**
     * Sets up audio for the device, then passes PlayHelp the three monitors in order, softMonitor1
     * to softMonitor3, with a listener. Readiness is tracked per session id, so the views can
     * report ready in any order.
     */
    private void initCamera() {
        playHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> list = new ArrayList<>();
        list.add(binding.softMonitor1);
        list.add(binding.softMonitor2);
        list.add(binding.softMonitor3);
        playHelp.setTextureView(myDeviceInfo, list, this, new MYMonitorListener() {

            @Override
            public void monitorSuccess(int sessionId) {
                // A session id other than 0, 1 or 2 sets no flag but still runs the readiness
                // check.
                if(sessionId == defaultAvChannel){
                    softMonitorPrepare = true;
                }
                if(sessionId == defaultAvChannel2){
                    softMonitorPrepare2 = true;
                }
                if(sessionId == defaultAvChannel3){
                    softMonitorPrepare3 = true;
                }
                showSoftMonitorView();
            }

        });
    }

    /**
     * Reads the serialized DEVICE_INFO extra. With a null intent or no extra, mDeviceInfo stays
     * null and the activity finishes before the UID and camera are looked up.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        }

        if (mDeviceInfo == null) {
            finish();
            return;
        }

        mDevUID = mDeviceInfo.getUId();
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
    }
    /**
     * Readiness flags for the three monitors; all three must be true before showSoftMonitorView
     * sends its message.
     */
    private boolean softMonitorPrepare = false;
    private boolean softMonitorPrepare2 = false;
    private boolean softMonitorPrepare3 = false;
    private void showSoftMonitorView() {
        Log.i(TAG, "准备完毕 softMonitorPrepare = " + softMonitorPrepare + " softMonitorPrepare2 = " + softMonitorPrepare2);
        if (softMonitorPrepare && softMonitorPrepare2 && softMonitorPrepare3){
            if (null != mP2PHandler) {
                mP2PHandler.sendEmptyMessage(101);
            }
        }
    }

    /**
     * Starts playback with a default MYPlayOption. The listener receives each connection state and
     * checks for the live state and for the offline error.
     */
    private void startPlay() {
        MYPlayOption option = new MYPlayOption();
        playHelp.startPlay(myDeviceInfo, option, new MYConnectListener() {

            @Override
            public void connectState(@NonNull MyConnectState connectState) {
                if (connectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING) {
                    boolean isFirstStartConnected = connectState.getFirstStartConnected();
                }
                MYConnectErrorEnum connectErrorEnum = connectState.getErrorConnectEnum();
                if (connectErrorEnum == MYConnectErrorEnum.CONNECT_ERROR_STATE_OFFLINE) {
                    // device offline
                }
            }
        });
    }

    /**
     * Resumes playback through PlayHelp.
     */
    private void startShow() {
        playHelp.resumePlay();
    }

}
