/*
 * Static helpers that look up camera objects by device id and read facts from device info beans.
 * Camera lookups ask the P2P manager's registry first and fall back to the RTC camera manager. The
 * other helpers check sharing, the smart config feature flag and id suffixes, and derive cloud
 * storage status text and a firmware version label. No state is held here; each call reads the
 * managers or the bean passed in.
 */
package com.belvirex.qiaoanzhilian.ali;

import android.content.Context;
import android.text.TextUtils;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.jp2p.RtcCameraManager;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class DeviceUtil {

    /**
     * 是否存在当前P2P摄像机实体
     */
    public static boolean isExistCamera(String deviceID) {
        return P2PManager.getInstance().getCameraByUid(deviceID) != null;
    }

    /**
     * True only when relationType is 2; a null bean or a relationType of -1 gives false.
     */
    public static boolean sharedDevice(NewDeviceInfo deviceBean) {
        return (deviceBean != null && deviceBean.getRelationType()!= -1) && (deviceBean.getRelationType() == 2);
    }

    /**
     * 根据设备id获取两种不同的实体类，P2P使用MYCamera实体类，RTC使用RtcCamera
     */
    public static Object findCamera(String deviceID) {
        // The P2P registry is checked first, so an id known to both managers yields the MYCamera.
        // Callers must test the returned object's type.
        Object camera = getCamera(deviceID);
        if (camera == null) {
            return RtcCameraManager.getCamera(deviceID);
        }
        return camera;
    }

    public static MYCamera getCamera(String device_id) {
        return P2PManager.getInstance().getCameraByUid(device_id);
    }

    /**
     * 删除摄像机实体
     */
    public static boolean removeCamera(MYCamera p2PCamera) {
        // Removal goes by the camera's device id, so p2PCamera must be non-null. The returned
        // value is false in every case.
        P2PManager.getInstance().removeCameraByUid(p2PCamera.getDeviceId());
        return false;
    }

    /**
     * Whether the device reports that it joins Wi-Fi by smart config (its "support_wifi_smart_config"
     * feature is "1"); false when the device or its features are unknown.
     */
    public static boolean isWifiSmartConfig(NewDeviceInfo device) {
        return device != null && device.getDeviceFeature() != null
                && "1".equals(device.getDeviceFeature().get("support_wifi_smart_config"));
    }

    public static boolean isBelvirexUid(String uid) {
        if (TextUtils.isEmpty(uid))
            return false;
        // Matches by suffix only. For example, ABC111A and XYZ11B give true, while ABC111 gives
        // false. Null or empty ids return false before any string call.
        if (uid.endsWith("111A") || uid.endsWith("11B")) {
            return true;
        }
        return false;
    }


    /**
     * 云存储状态，暂停服务、去购买、使用中。。。
     */
    public static String getCloudStorageStatusText(Context context, NewDeviceInfo mDevice) {
        String statusText = "";
        if (mDevice != null && !TextUtils.isEmpty(mDevice.getCSDisplay())) {
            // Pause state wins over the display value: when it parses to 1, the paused text is
            // returned whatever CSDisplay says.
            boolean isPauseService = DeviceListUtil.getInstance().parseToInteger(mDevice.getCloudStoragePauseState()) == 1;
            if (isPauseService) {
                statusText = context.getResources().getString(R.string.cloud_storage_onpause);
            } else {
                // A display value outside these five cases leaves the empty string, as do a null
                // device and an empty CSDisplay.
                switch (mDevice.getCSDisplay()) {
                    case "UN_OPEN"://云存储未开通,去购买
                        statusText = context.getResources().getString(R.string.cloud_storage_buy);
                        break;
                    case "OPEN"://云存储正在使用中
                        statusText = context.getResources().getString(R.string.cloud_storage_using);
                        break;
                    case "EXPIRED"://云存储过期
                        statusText = context.getResources().getString(R.string.cloud_storage_expired_);
                        break;
                    case "EXPIRE_SOON"://云存储即将到期
                        statusText = context.getResources().getString(R.string.cloud_storage_almost_expired);
                        break;
                    case "NOT_SUPPORT":
                        statusText = context.getResources().getString(R.string.cloud_storage_exception);
                        break;
                }
            }
        }
        return statusText;
    }

    public static String getDeviceVersion(String device_version) {
        if (device_version == null) return "";
        // Exactly V1 or v1 gives an empty label, so V1.0 does not match. Null also gives an empty
        // label, and any other string gives new version.
        if ("V1".equals(device_version) | "v1".equals(device_version)) {
            return "";
        }
        return "new version";
    }

}
