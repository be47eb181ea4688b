/*
 * Declares the callbacks of the screen that waits for a scanned camera: looking up its bind
 * record, polling access progress, and binding on the main server or the Ali cloud.
 */
package com.belvirex.biz_dm.view;

import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.belvirex.biz_dm.bean.qrcode_bind.BindDeviceInfo;
import com.raldatro.lib_common_data.bean.BaseHeader;

/** Steps of waiting for a scanned camera to come online and binding it. */
public interface IWaitForBindingView {
    void queryBindDeviceSuccess(BindDeviceInfo bean);

    void queryBindDeviceFailure();

    void queryDeviceAccessProgressSuccess(DeviceAccessProgress result);

    void queryDeviceAccessProgressError(DeviceAccessProgress result, String deviceId);

    void queryDeviceAccessProgressFailure();

    /**
     * Besides the bind result and header, it receives whether the device is an Ali device and the
     * device's uid.
     */
    void deviceBind2ServerSuccess(BindDeviceBean bean, BaseHeader header, boolean isAliDevice, String uid);

    void deviceBind2ServerFailure();

    void ali_deviceBind2ServerSuccess(String iotid);

    void ali_deviceBind2ServerFailure(int errorCode);
}
