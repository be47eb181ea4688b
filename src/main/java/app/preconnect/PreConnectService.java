/*
 * Decides, per device uid, whether to open an early connection and starts it, looking the uid up
 * first as an MYCamera and otherwise as an RtcCamera. checkAndPreConn gates calls: at most one
 * check per second per device, and preConnect only when the last connect is at least 15 s old.
 * preConnect either connects an RtcCamera directly or tears down an IOTC session and, 200 ms later
 * on the handler, reconnects it through preConnectDevice. A per-device try count, kept on both
 * camera objects, caps attempts and resets on a connected session. A separate wake-up loop repeats
 * every 3 s through WakeUpRunnable until cancelled.
 */
package app.preconnect;

import android.os.Handler;
import android.text.TextUtils;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum;
import com.belvirex.androidmysdk.live.bean.TUTKConstant;
import com.belvirex.androidmysdk.live.help.CameraSessionManager;
import com.belvirex.androidmysdk.live.help.LiveReporterHelper;
import com.belvirex.androidmysdk.live.help.P2pCameraManager;
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface;
import com.belvirex.androidmysdk.live.listener.PreConnectServiceListener;
import com.belvirex.jp2p.RtcCamera;
import com.belvirex.jp2p.RtcCameraManager;
import com.belvirex.sdk.logger.LogUtils;

import wakeup.WakeUpHelper;

public class PreConnectService implements MYPreConnectInterface {

    /**
     * Set false by each checkAndPreConn call and true by cancelWakeUpVisibleDevices.
     */
    public static Boolean wakeUpCancelled = false;
    public static PreConnectService instance = null;
    public PreConnectServiceListener awakeListener;
    public final LiveReporterHelper reporter = new LiveReporterHelper();
    public Handler handler = new Handler();
    /**
     * Registered on every IOTC camera that reaches the session check in preConnect.
     */
    public final IotcListener iotcListener = new IotcListener(this);
    /**
     * One shared instance, so removeCallbacks in start, cancel and the task itself always matches
     * the pending post.
     */
    public final WakeUpRunnable wakeUpTask = new WakeUpRunnable(this);

    @Override
    public final void checkAndPreConn(String deviceUid) {
        // Any check clears the cancel flag left by cancelWakeUpVisibleDevices.
        wakeUpCancelled = false;
        if(!TextUtils.isEmpty(deviceUid)) {
            long currentTime = System.currentTimeMillis();
            // Stays 0 for an unknown uid, so the one-second gate always passes for it.
            long lastCheckTime = 0;
            if (!TextUtils.isEmpty(deviceUid)) {
                MYCamera camera = P2pCameraManager.INSTANCE.getCameraById(deviceUid);
                if (camera != null) {
                    lastCheckTime = camera.getLastCheckConnectTime();
                } else {
                    RtcCamera rtc = RtcCameraManager.getCamera(deviceUid);
                    if (rtc != null) {
                        lastCheckTime = rtc.getLastCheckConnectTime();
                    }
                }
            }

            //每秒只检查一次
            if (currentTime - lastCheckTime >= 1000) {
                long currentTime1 = System.currentTimeMillis();
                if (!TextUtils.isEmpty(deviceUid)) {
                    // The timestamp is written to both the MYCamera and the RtcCamera when both
                    // exist, while reads prefer the MYCamera.
                    MYCamera camera = P2pCameraManager.INSTANCE.getCameraById(deviceUid);
                    if (camera != null) {
                        camera.setLastCheckConnectTime(currentTime1);
                    }

                    RtcCamera rtc = RtcCameraManager.getCamera(deviceUid);
                    if (rtc != null) {
                        rtc.setLastCheckConnectTime(currentTime1);
                    }
                }

                long currentTime2 = System.currentTimeMillis();
                long lastConnectTime = 0;
                if (!TextUtils.isEmpty(deviceUid)) {
                    MYCamera camera = P2pCameraManager.INSTANCE.getCameraById(deviceUid);
                    if (camera != null) {
                        lastConnectTime = camera.getLastConnectTime();
                    } else {
                        RtcCamera rtc = RtcCameraManager.getCamera(deviceUid);
                        if (rtc != null) {
                            lastConnectTime = rtc.getLastConnectTime();
                        }
                    }
                }
                // Example: last connect at t=100000 ms, now 110000 ms gives 10000 < 15000, so no
                // pre-connect; at 116000 ms it proceeds.
                if (currentTime2 - lastConnectTime >= 15 * 1000) {
                    preConnect(deviceUid);
                }
            }
        }
    }

    @Override
    public final void startWakeUpVisibleDevices() {
        // Resets the session manager's count on every start, separate from the per-camera
        // pre-connect count.
        CameraSessionManager.getInstance().resetTryCount();//每次都清除重试次数
        if (awakeListener != null) {
            awakeListener.onAwakeVisibleDevices();
        }

        if (handler == null) {
            handler = new Handler();
        }

        // Removing before posting keeps only one pending task, so repeated starts restart the 3 s
        // delay instead of stacking timers.
        handler.removeCallbacks(wakeUpTask);
        handler.postDelayed(wakeUpTask, 3000);
    }

    @Override
    public final void setAwakeVisibleDevicesListener(PreConnectServiceListener listener) {
       awakeListener = listener;
    }

    @Override
    public final void cancelWakeUpVisibleDevices() {
        if (handler != null) {
            if(wakeUpTask !=null)handler.removeCallbacks(wakeUpTask);
        }
        wakeUpCancelled = true;
    }

    //对指定设备预建连
    public final void preConnect(String deviceUid) {
        RtcCamera rtcCamera = RtcCameraManager.getCamera(deviceUid);
        // The scene is set on the shared reporter before either path, including the early returns.
        reporter.setScene("pre_connection");
        if (rtcCamera != null) {
            // A disabled switch returns before the try count is read or changed.
            if (!rtcCamera.getPreConnect()) {
                //预连开关为关闭
                LogUtils.d("MYSDK-PreConnectService", "RtcCamera: uid = " + rtcCamera.getUid() + " 预建连开关关闭  ");
                return;
            }

            if (rtcCamera.getConnected()) {
                // A live session resets the count so a later disconnect gets the full retry budget
                // again.
                setPreConnectTryCount(0, deviceUid);
                return;
            }
            int preConnectTryCount = 0;
            if (!TextUtils.isEmpty(deviceUid)) {
                MYCamera camera = P2pCameraManager.INSTANCE.getCameraById(deviceUid);
                if (camera != null) {
                    preConnectTryCount = camera.getPreConnectTryCount();
                } else {
                    RtcCamera rtc = RtcCameraManager.getCamera(deviceUid);
                    if (rtc != null) {
                        preConnectTryCount = rtc.getPreConnectTryCount();
                    }
                }
            }

            // Counts 0 to 10 pass and are incremented, so from 0 a device gets 11 attempts; at 11
            // every later call stops here until a reset.
            if (preConnectTryCount > 10) {
                LogUtils.v("MYSDK-PreConnectService", "RtcCamera--: " + rtcCamera.getName() + " ,uid = " + deviceUid + " ,tryCount: " + preConnectTryCount + " 重试次数过多,不继续预建连 ");
                return;
            }

            preConnectTryCount += 1;
            // The count is stored before connecting, so a connect that fails still uses up an
            // attempt.
            setPreConnectTryCount(preConnectTryCount, deviceUid);

            // The report is started before connect so its start time precedes the attempt.
            reporter.startConnect(deviceUid, "pre_connection", "星乔", -1);
            rtcCamera.connect();
            long lastConnTime = 0;
            if (!TextUtils.isEmpty(deviceUid)) {
                MYCamera camera = P2pCameraManager.INSTANCE.getCameraById(deviceUid);
                if (camera != null) {
                    lastConnTime = camera.getLastConnectTime();
                } else {
                    RtcCamera rtc = RtcCameraManager.getCamera(deviceUid);
                    if (rtc != null) {
                        lastConnTime = rtc.getLastConnectTime();
                    }
                }
            }
            LogUtils.d("MYSDK-PreConnectService", "星乔设备开始预建联： " + rtcCamera.getName() + " ,uid = " + deviceUid + " , 该设备支持预唤醒 lastConnTime:" + lastConnTime / 1000 + " now:" + System.currentTimeMillis() / 1000);
            rtcCamera.getPreConnect();
        } else {
            MYCamera iotcCamera = P2pCameraManager.INSTANCE.getCameraById(deviceUid);
            if (iotcCamera == null) {
                // Both branches return; they only pick the log message, with a uid ending in 0000
                // getting the Ali message.
                if (deviceUid.endsWith("0000")) {
                    LogUtils.e("MYSDK-PreConnectService", "p2PCamera-- ,uid = " + deviceUid + " ali设备不做预建连");
                } else {
                    LogUtils.e("MYSDK-PreConnectService", "p2PCamera-- ,uid = " + deviceUid + " 在设备列表查找失败");
                }
                return;
            }

            if (iotcCamera.isAliDevice()) {
                return;
            }

            //CAMERA_LING 与门锁设备不做预建连
            if (iotcCamera.getDeviceType() == MYDeviceTypeEnum.CAMERA_LING || iotcCamera.getDeviceType() == MYDeviceTypeEnum.CAMERA_DOOR_LOCK) {
                return;
            }
            if (!iotcCamera.getPreConnect()) {
                LogUtils.d("MYSDK-PreConnectService", "p2PCamera--:" + iotcCamera.getDeviceName() + " ,uid = " + iotcCamera.getDeviceId() + " 预建连开关关闭  ");
                //预连开关为关闭
                return;
            }

            boolean connected = iotcCamera.TK_isSessionConnected();
            // The listener is registered even when the session is already up, before the early
            // return.
            iotcCamera.TK_registerIOTCListener(iotcListener);
            if (connected) {
                setPreConnectTryCount(0, iotcCamera.getDevUID());
                return;
            }
            int preConnectTryCount = 0;
            String deviceId = iotcCamera.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                MYCamera camera = P2pCameraManager.INSTANCE.getCameraById(deviceId);
                if (camera != null) {
                    preConnectTryCount = camera.getPreConnectTryCount();
                } else {
                    RtcCamera rtc = RtcCameraManager.getCamera(deviceId);
                    if (rtc != null) {
                        preConnectTryCount = rtc.getPreConnectTryCount();
                    }
                }
            }
            // Same limit as the RTC path: the 11th increment blocks further attempts until a
            // connected session resets the count.
            if (preConnectTryCount > 10) {
                LogUtils.v("MYSDK-PreConnectService", "p2PCamera--:" + iotcCamera.getDeviceName() + " ,uid = " + iotcCamera.getDeviceId() + " ,tryCount: " + preConnectTryCount + " 重试次数过多,不继续预建连 ");
                return;
            }

            preConnectTryCount += 1;
            setPreConnectTryCount(preConnectTryCount, deviceUid);

            //预连开关为开启
            iotcCamera.TK_disconnect();
            // The old session is disconnected and its session-manager entry removed first, then
            // the reconnect runs 200 ms later on the handler thread.
            CameraSessionManager.getInstance().removeConnectData(deviceUid, false);
            handler.postDelayed(() -> preConnectDevice(iotcCamera), 200);
        }
    }

    /**
     * Reads the try count and last connect time only for logging, applies the device's wake-up
     * strategy, then connects and starts channels.
     */
    public final void preConnectDevice(MYCamera iotcCamera) {
        int tryCount = 0;
        String uid = iotcCamera.getDeviceId();
        if (!TextUtils.isEmpty(uid)) {
            MYCamera camera = P2pCameraManager.INSTANCE.getCameraById(uid);
            if (camera != null) {
                tryCount = camera.getPreConnectTryCount();
            } else {
                RtcCamera rtc = RtcCameraManager.getCamera(uid);
                if (rtc != null) {
                    tryCount = rtc.getPreConnectTryCount();
                }
            }
        }
        long lastConnTime = 0;
        if (!TextUtils.isEmpty(uid)) {
            MYCamera camera = P2pCameraManager.INSTANCE.getCameraById(uid);
            if (camera != null) {
                lastConnTime = camera.getLastConnectTime();
            } else {
                RtcCamera rtc = RtcCameraManager.getCamera(uid);
                if (rtc != null) {
                    lastConnTime = rtc.getLastConnectTime();
                }
            }
        }
        LogUtils.d("MYSDK-PreConnectService", "设备开始预建联: " + iotcCamera.getDeviceName() + " ,uid = " + iotcCamera.getDeviceId() + " , 该设备预唤醒策略： " + iotcCamera.getWakeUpStrategy() + " ,tryCount: " + tryCount + " lastConnTime:" + lastConnTime / 1000 + " now:" + System.currentTimeMillis() / 1000);

        // The wake-up strategy is applied before TK_connect so the device is being woken when the
        // connection attempt begins.
        WakeUpHelper.applyWakeUpStrategy(iotcCamera.getDeviceId(), iotcCamera.getWakeUpStrategy(), iotcCamera.getDevicePassword());
        // Low-power devices connect with the extra auth key and region arguments; others use id,
        // admin account and password only.
        if (iotcCamera.getLowPowerDevice()) {
            iotcCamera.TK_connect(iotcCamera.getDeviceId(), TUTKConstant.DEVICE_ADMIN, iotcCamera.getDevicePassword(), iotcCamera.getMAuthKey(), iotcCamera.getRegion());
        } else {
            iotcCamera.TK_connect(iotcCamera.getDeviceId(), TUTKConstant.DEVICE_ADMIN, iotcCamera.getDevicePassword());
        }

        // Registered with the session manager, which preConnect clears through removeConnectData
        // before scheduling this call.
        CameraSessionManager.getInstance().addConnectData(iotcCamera.getDeviceId());
        reporter.startConnect(iotcCamera.getDeviceId(), "pre_connection", "tutk", -1);
        iotcCamera.TK_start(0);
        // Channel 0 is always started; CAMERA_DOUBLE and CAMERA_THIRD add channel 1,
        // CAMERA_REAL_THIRD adds 1 and 2, CAMERA_FOURTH adds 1 to 3, any other type keeps just 0.
        switch (iotcCamera.getDeviceType()) {
            case CAMERA_DOUBLE:
            case CAMERA_THIRD:
                //使能双流
                iotcCamera.TK_start(1);
                break;
            case CAMERA_REAL_THIRD:
                //使能双流
                iotcCamera.TK_start(1);
                //使能三流
                iotcCamera.TK_start(2);
                break;
            case CAMERA_FOURTH:
                iotcCamera.TK_start(1);
                iotcCamera.TK_start(2);
                iotcCamera.TK_start(3);
                break;
            default:
                break;
        }

    }

    /**
     * Writes the count to both the MYCamera and the RtcCamera that exist for the id; an empty id
     * changes nothing.
     */
    public static void setPreConnectTryCount(int preconnectTryCount, String devicedId) {
        if (!TextUtils.isEmpty(devicedId)) {
            MYCamera camera = P2pCameraManager.INSTANCE.getCameraById(devicedId);
            if (camera != null) {
                camera.setPreConnectTryCount(preconnectTryCount);
            }

            RtcCamera rtc = RtcCameraManager.getCamera(devicedId);
            if (rtc != null) {
                rtc.setPreConnectTryCount(preconnectTryCount);
            }
        }
    }
}
