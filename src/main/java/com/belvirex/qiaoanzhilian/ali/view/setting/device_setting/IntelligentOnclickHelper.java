/*
 * Decides whether a device can be used at once or must first get a P2P session, with a loading
 * dialog shown meanwhile. isOnclick is the entry point. A device that is not low-power and has a
 * listener is reported online straight away. Otherwise it checks the camera looked up in the
 * constructor, and reconnects it if its session is down. A reconnect posts timeoutRunnable ten
 * seconds ahead; if it fires, it tells the current TimeoutInterface and closes the dialog.
 * removeTimeOut withdraws that pending post.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.data.bean.L2DeviceOnlineListener;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.IOTCAPIs;

/**
 * Holds one camera, handler and activity per instance, so it serves the single device whose UID
 * was given to the constructor.
 */
public class IntelligentOnclickHelper {
    private MYCamera mCamera;
    private Handler mP2PHandler;
    private Activity mActivity;
    public Runnable timeoutRunnable;
    private String TAG = IntelligentOnclickHelper.class.getSimpleName();
    public interface TimeoutInterface {

        void InstallTimeout();
    }

    public TimeoutInterface mTimeoutInterface;

    public IntelligentOnclickHelper(final NewDeviceInfo devInfo, Activity activity) {
        // The runnable reads mTimeoutInterface when it runs, so the interface passed to the latest
        // isOnclick call is the one told.
        this.timeoutRunnable = () -> {
            Log.e(TAG, "timeout");
            if (null != mTimeoutInterface)
                mTimeoutInterface.InstallTimeout();
            dismissWaitDialog();
        };
        // A no-argument Handler binds to the constructing thread's Looper, so the helper must be
        // built on a thread that has one.
        this.mP2PHandler = new Handler();
        this.mActivity = activity;
        mCamera = DeviceUtil.getCamera(devInfo.getUId());
        Log.i(TAG, "mCamera = " + mCamera);
    }


    public void dismissWaitDialog() {
        // The activity given to the constructor must be a FragmentActivity, or this cast throws
        // ClassCastException.
        LoadingDialog.dismiss((FragmentActivity) mActivity);
    }

    public void isOnclick(NewDeviceInfo devInfo,L2DeviceOnlineListener deviceOnlineListener,TimeoutInterface timeoutInterface){
        showWaitDialog();
        mTimeoutInterface = timeoutInterface;
        // A low-power device, or any device without a listener, takes the session check below
        // instead.
        if (!DeviceConfig.isLowPowerDevice(devInfo) && deviceOnlineListener != null) {
            dismissWaitDialog();
            deviceOnlineListener.getDeviceOnLine(true);
        } else {
            boolean isSessionConnected = false;
            if (mCamera != null) {
                isSessionConnected = mCamera.TK_isSessionConnected();
            }
            Log.i(TAG,"isSessionConnected = " + isSessionConnected);
            if (!isSessionConnected) {
                if (mCamera != null) {
                    // These are static IOTC calls, so they set library-wide values before this
                    // connect rather than values for this camera only.
                    IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(30);
                    IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
                    if (!devInfo.isLocalMode()) {
                        //用户名: admin，先断开再重连
                        mCamera.TK_disconnect();
                        // Blocks the calling thread for 300 ms between the disconnect and the
                        // reconnect.
                        SystemClock.sleep(300);
                        // The auth key is the first 8 characters of the device password; a shorter
                        // one gives an empty key, as MYCamera does.
                        String pwd = devInfo.getDevicePasswd();
                        pwd = pwd != null && pwd.length() >= 8 ? pwd.substring(0, 8) : "";
                        mCamera.TK_connect(mCamera.getDeviceId(), "admin", mCamera.getDevicePassword(), pwd,AccountManager.getTutkRegion());
                        requestTimeOut();
                    } else {
                        //本地局域网连接时用户名为user
                        mCamera.TK_connect(mCamera.getDeviceId(), "user", mCamera.getDevicePassword());
                        requestTimeOut();
                    }
                } else {
                    // With no camera there is nothing to connect, so the timeout path runs at once
                    // on this thread: notify, then dismiss.
                    timeoutRunnable.run();
                }
            }else {
                dismissWaitDialog();
                if (deviceOnlineListener != null) {
                    deviceOnlineListener.getDeviceOnLine(true);
                }
            }
        }
    }

    public void removeTimeOut(){
        if (mP2PHandler != null && timeoutRunnable != null) {
            // removeCallbacks drops every pending post of this runnable, including duplicates from
            // repeated requestTimeOut calls.
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    public void requestTimeOut(){
        // Each call queues another post of the runnable.
        mP2PHandler.postDelayed(timeoutRunnable, 1000 * 10);//请求超时10s
    }
    public void showWaitDialog() {
        LoadingDialog.show((FragmentActivity) mActivity,mActivity.getString(R.string.setting));
    }

}
