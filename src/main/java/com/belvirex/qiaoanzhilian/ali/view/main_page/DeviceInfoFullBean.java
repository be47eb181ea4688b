package com.belvirex.qiaoanzhilian.ali.view.main_page;

import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.Map;

/**
 * A device's detail as the message list hands it to the player screen: its id, type, model and
 * lens kind, and whether it is shared with the user, read from the device's detail. The label,
 * storage bucket, supplier and speaker fields are not in this server's device detail and stay
 * empty.
 */
public class DeviceInfoFullBean {
    private final String deviceId;
    private final String deviceType;
    private final String deviceModel;
    private final String binocularLensType;
    private final boolean isShared;
    private String labelId;
    private String bucket;
    private String deviceSupplier = "";
    private boolean isOpenSpaker;

    public DeviceInfoFullBean(NewDeviceInfo deviceInfo) {
        deviceId = deviceInfo.getUId();
        deviceType = deviceInfo.getDeviceType();
        deviceModel = deviceInfo.getDeviceModel();
        Map<String, String> feature = deviceInfo.getDeviceFeature();
        binocularLensType = feature == null ? null : feature.get("binocular_lens_type");
        isShared = DeviceUtil.sharedDevice(deviceInfo);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getBinocularLensType() {
        return binocularLensType;
    }

    public boolean isShared() {
        return isShared;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDeviceSupplier() {
        return deviceSupplier;
    }

    public boolean isOpenSpaker() {
        return isOpenSpaker;
    }
}
