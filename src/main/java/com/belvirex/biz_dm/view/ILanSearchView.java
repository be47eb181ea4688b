/*
 * Declares the callbacks of the LAN search screen. They cover reading device ids and checking who
 * owns each found device on the belvirex and Ali servers. They also cover sorting found Ali
 * devices into bindable and already bound, binding them, and polling access progress. Each request
 * reports success, or one or more failure forms, to the implementing screen.
 */
package com.belvirex.biz_dm.view;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.DeviceAccessProgress;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOwnerResponse;
import java.util.List;

/** Steps of searching the LAN for cameras, checking their owners and binding them. */
public interface ILanSearchView {
    void checkDeviceOwnerTokenError();

    void getDeviceInfoSuccess(GetDeviceIdBean bean);

    void getDeviceInfoError();

    void getDeviceUidFailure();

    void deviceBind2ServerSuccess(BaseHeader header);

    void deviceBind2ServerFail(String error_code);

    void deviceBind2ServerError(BindDeviceBean.BodyInfoBean bodyInfoBean);

    void queryDeviceAccessProgressSuccess(DeviceAccessProgress deviceAccessProgress);

    void queryDeviceAccessProgressError(DeviceAccessProgress deviceAccessProgress, String deviceId);

    void queryDeviceAccessProgressFailure();

    /**
     * Receives the found devices split into two lists: those that can still be bound and those
     * already bound.
     */
    void getAliFilterBoundDeviceSuccess(List<DeviceInfo> canBind, List<DeviceInfo> alreadyBound);

    void getAliFilterBoundDeviceFail();

    void getAliBindDeviceSuccess(IoTResponse response);

    /**
     * This overload passes the error code; the no-argument form below reports the failure without
     * one.
     */
    void getAliBindDeviceFail(String code);

    void getAliBindDeviceFail();

    void checkBelvirexDeviceOwnerSuccess(List<QueryDeviceOwnerResponse.DeviceOwnerInfo> owners);

    void checkBelvirexDeviceOwnerFail(String error_code);

    /**
     * Receives the checked devices together with their owner records.
     */
    void checkALiDeviceOwnerSuccess(List<DeviceInfo> deviceInfoList, List<QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo> owners);

    void checkAliDeviceOwnerFail(String error_code);
}
