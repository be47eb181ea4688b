package com.belvirex.biz_dm.local_connect;

import android.os.Handler;
import android.os.Looper;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYDeviceProgramEnum;
import com.belvirex.androidmysdk.live.help.P2pPlayUtils;
import com.belvirex.common.callback.ConnectInfo;
import com.belvirex.common.callback.CreateCameraConnectView;
import com.belvirex.p2p.P2PManager;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;

/**
 * Opens the P2P session to a camera reached over its own hotspot (or the LAN) with the given
 * password, and tells the view once the session is up or has failed with its result code (5: the
 * password was refused, 6: timed out). One connection is watched at a time; onUnRegisterConnect
 * stops watching it.
 */
public class CreateCameraConnectPresenterImpl {

    /** Session states the camera reports: still connecting, and connected. */
    private static final int SESSION_CONNECTING = 1;
    private static final int SESSION_CONNECTED = 2;

    private final CreateCameraConnectView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MYCamera camera;
    private InterfaceCtrl.IRegisterIOTCListener listener;

    public CreateCameraConnectPresenterImpl(CreateCameraConnectView view) {
        this.view = view;
    }

    public void onCreateCameraConnect(final String ssid, String deviceId, String password, boolean localMode, boolean rtcDevice) {
        onUnRegisterConnect();
        final ConnectInfo connectInfo = new ConnectInfo(deviceId, password, localMode, rtcDevice);
        MYDeviceInfo info = new MYDeviceInfo(deviceId, ssid == null ? "" : ssid, password, "");
        info.setLocalMode(localMode);
        if (rtcDevice) {
            info.setDeviceProgram(MYDeviceProgramEnum.PROGRAM_RTC);
        }
        P2PManager.getInstance().removeCameraByUid(deviceId);
        P2PManager.getInstance().createCamera(info);
        camera = P2PManager.getInstance().getCameraByUid(deviceId);
        if (camera == null) {
            view.connectFail(connectInfo, -1, ssid);
            return;
        }
        listener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {
            @Override
            public void receiveSessionInfo(Camera c, final int resultCode) {
                if (resultCode == SESSION_CONNECTING || c != camera) return;
                final InterfaceCtrl.IRegisterIOTCListener self = this;
                mainHandler.post(() -> {
                    if (listener != self) return;
                    onUnRegisterConnect();
                    if (resultCode == SESSION_CONNECTED) {
                        view.connectSuccess(connectInfo, ssid);
                    } else {
                        view.connectFail(connectInfo, resultCode, ssid);
                    }
                });
            }
        };
        camera.TK_registerIOTCListener(listener);
        P2pPlayUtils.INSTANCE.connect(camera);
    }

    /** Stops listening to the camera being connected; the session itself stays. */
    public void onUnRegisterConnect() {
        if (camera != null && listener != null) {
            camera.TK_unregisterIOTCListener(listener);
        }
        listener = null;
    }
}
