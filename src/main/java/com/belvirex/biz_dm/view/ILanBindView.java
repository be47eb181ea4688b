/*
 * Declares the callbacks of the LAN binding screen, one for each outcome of each request: binding
 * on the main server, reading the device id, polling access progress, and binding through the Ali
 * cloud or the belvirex service. An implementing screen reacts to whichever outcome arrives, and
 * the interface fixes no order of calls.
 */
package com.belvirex.biz_dm.view;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.v3.DeviceBindUnbindResponse;

/** Steps of binding a camera found on the LAN. */
public interface ILanBindView {
    void deviceBind2ServerSuccess(BaseHeader header);

    void deviceBind2ServerFail(String msg);

    void deviceBind2ServerError(BindDeviceBean.BodyInfoBean body_info);

    void getDeviceInfoSuccess(GetDeviceIdBean getDeviceIdBean);

    void getDeviceInfoError();

    void queryDeviceAccessProgressSuccess(DeviceAccessProgress deviceAccessProgress);

    void queryDeviceAccessProgressError(DeviceAccessProgress deviceAccessProgress, String device_id);

    void queryDeviceAccessProgressFailure();

    void getDeviceUidFailure();

    void getAliBindDeviceSuccess(IoTResponse ioTResponse);

    /**
     * This overload carries the server's error code; the no-argument form below reports a failure
     * that has no code.
     */
    void getAliBindDeviceFail(String error_code);

    void getAliBindDeviceFail();

    void belvirexBindDeviceSucess(String deviceId);

    void belvirexBindDeviceFail();

    void belvirexBindDeviceError(DeviceBindUnbindResponse response, String deviceId);
}
