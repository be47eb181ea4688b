/*
 * Declares the callbacks of the Wi-Fi setup screen: sending the network settings to the camera,
 * binding it on the main server or the Ali cloud, and polling access progress on either. Every
 * request reports success and two separate failure forms, error and failure.
 */
package com.belvirex.biz_dm.view;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cgi.bean.SetupWifiInfoResult;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.raldatro.lib_common_data.bean.BaseHeader;

/** Steps of sending the Wi-Fi settings to a camera and binding it. */
public interface ISendMsgToDeviceView {
    void sendData2DeviceSuccess(SetupWifiInfoResult result);

    void sendData2DeviceFailure();

    void sendData2DeviceError();

    void deviceBind2ServerSuccess(BindDeviceBean bindDeviceResult, BaseHeader header);

    void deviceBind2ServerError(BindDeviceBean bindDeviceResult, String error_msg);

    void deviceBind2ServerFailure();

    void queryDeviceAccessProgressSuccess(DeviceAccessProgress deviceAccessProgress);

    void queryDeviceAccessProgressError(DeviceAccessProgress bean, String deviceId);

    void queryDeviceAccessProgressFailure();

    /**
     * All three outcomes of the Ali progress check carry the device's platform info, the failures
     * included.
     */
    void ali_checkProgressSuccess(DevicePlatformInfo bean);

    void ali_checkProgressError(DevicePlatformInfo bean);

    void ali_checkProgressFailure(DevicePlatformInfo bean);

    void ali_deviceBind2ServerSuccess(IoTResponse response);

    void ali_deviceBind2ServerError();

    void ali_deviceBind2ServerFailure();
}
