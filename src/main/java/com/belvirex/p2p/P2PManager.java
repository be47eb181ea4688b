/*
 * Wraps the TUTK IOTC P2P camera SDK behind a process-wide singleton. Initialisation sets IOTC
 * session and wake-up options before handing the keys to PlayHelp. Camera registration, lookup,
 * removal and bulk disconnect go to the shared P2pCameraManager.INSTANCE. LAN search runs a
 * blocking local discovery and converts the native results into LanSearchInfo objects.
 */
package com.belvirex.p2p;

import android.app.Application;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.help.P2pCameraManager;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.p2p.bean.LanSearchInfo;
import com.belvirex.sdk.logger.LogUtils;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.st_LanSearchInfo;
import com.tutk.kalay.camera.CameraAllChannel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class P2PManager implements IP2PManager {

    private static final String TAG = P2PManager.class.getSimpleName();
    public static List<CameraAllChannel> mAllChannelArrayList = new ArrayList<>();
    /** The cameras the manager holds (kept current), which the older players look up by UID. */
    public static final Collection<MYCamera> mP2PCameraList = P2pCameraManager.INSTANCE.getCameras();

    /**
     * Lazy holder idiom: the single instance is built when Inner is first loaded, which happens on
     * the first call here, and JVM class initialisation makes that thread-safe.
     */
    public static P2PManager getInstance() {
        return Inner.INSTANCE;
    }

    private P2PManager() {
    }


    /**
     * 初始化SDK
     */
    public void initSDK(Application application) {
        //相机长时间不通信的超时时间
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(30);
        //相机唤醒设置，打开自动唤醒
        IOTCAPIs.IOTC_WakeUp_Setup_Auto_WakeUp(1);
        // Runs after the IOTC-level timeout and wake-up calls, so those options are already set
        // when PlayHelp initialises with the private and license keys.
        PlayHelp.getInstance().initSDK(application, AppConfigCenter.getTutkPrivateKey(), AppConfigCenter.getTutkLicenseKey());
    }

    @Override
    public void createCamera(MYDeviceInfo cameraInfo) {
        LogUtils.i(TAG, "region = " + cameraInfo.getRegion() + " deviceId =  " + cameraInfo.getDeviceId());
        P2pCameraManager.INSTANCE.addCameraMap(cameraInfo);
    }

    @Override
    public List<LanSearchInfo> searchLan() {
        // Defaults to a two-second search window.
        return searchLan(2);
    }

    @Override
    public List<LanSearchInfo> searchLan(int timesFont) {
        List<LanSearchInfo> lanInfoList = new ArrayList<>();
        // timesFont is in seconds and is converted to milliseconds, so searchLan(2) waits 2000 ms.
        st_LanSearchInfo[] lanSearchInfos = Camera.TK_LanSearch(timesFont * 1000);
        // A null native result becomes an empty list, so callers never receive null.
        if (lanSearchInfos == null) return lanInfoList;
        for (st_LanSearchInfo lanSearchInfo : lanSearchInfos) {
            LanSearchInfo info = new LanSearchInfo();
            // The native fields are fixed-size arrays; trim() drops every char up to U+0020, which
            // includes the trailing NUL padding.
            info.UID = new String(lanSearchInfo.UID).trim();
            info.IP = new String(lanSearchInfo.IP).trim();
            info.port = lanSearchInfo.port;
            lanInfoList.add(info);
        }
        return lanInfoList;
    }

    public void disConnectAllDisconnect() {
        P2pCameraManager.INSTANCE.disConnectAllDisconnect();
    }

    public void removeCameraByUid(String cameraUid) {
        P2pCameraManager.INSTANCE.removeCameraById(cameraUid);
    }

    public MYCamera getCameraByUid(String cameraUid) {
        return P2pCameraManager.INSTANCE.getCameraById(cameraUid);
    }
    public static class Inner {
        private static P2PManager INSTANCE = new P2PManager();

        private Inner() {
        }
    }


}
