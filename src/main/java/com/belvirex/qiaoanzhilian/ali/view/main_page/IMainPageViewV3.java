package com.belvirex.qiaoanzhilian.ali.view.main_page;

import com.belvirex.biz_dm.bean.UserMqttInfoResponse;
import com.belvirex.biz_dm.bean.notice.Notice;
import com.belvirex.biz_dm.view.V3.IDeviceListV3;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;

import java.util.List;

/**
 * The main page as NewMainPagePresenter answers it: device list pages, device state and
 * properties, unbinding, sharing, firmware, notices and the phone's MQTT parameters.
 */
public interface IMainPageViewV3 extends IDeviceListV3 {
    void shareSuccess(String deviceId, String shareUser, String operation, String sharePermissions, int isDncrypt, boolean byQrCode);

    void shareError(String errMsg, String errCode);

    void getAliDeviceStatusSuccess(NewDeviceInfo deviceInfo);

    void unbindDeviceSuccess(String iotIds);

    void unbindDeviceFail();

    void aliUnbindDeviceSuccess(String iotId);

    void aliUnbindDeviceFail();

    void aliGetDevicePropertiesSuccess(NewDeviceInfo deviceInfo, boolean isJump);

    void aliGetDevicePropertiesFail();

    void aliGetDevicePropertiesFail(String errorCode);

    void ali_GetDeviceListError(String errorCode);

    void ali_GetDeviceListFail();

    void queryNoticeSuccess(Notice notice);

    void getV5DeviceListByGroupSuccess(List<GetDeviceListResponse> deviceListResponseList);

    void getFirmwareSuccess(NewDeviceInfo deviceInfo);

    void getPhoneMqttParamsSuccess(UserMqttInfoResponse userMqttInfoResponse);
}
