package com.belvirex.qiaoanzhilian.ali.view.main_page;

import com.belvirex.biz_dm.bean.UserMqttInfoResponse;
import com.belvirex.biz_dm.bean.notice.Notice;
import com.belvirex.biz_dm.view.V3.IDeviceListV3;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.IShareView;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;

import java.util.List;

/**
 * The main page as NewMainPagePresenter answers it: device list pages, device state and
 * properties, unbinding, sharing, firmware, notices and the phone's MQTT parameters. It is the
 * IShareView the presenter's ShareDevicePresenter answers.
 */
public interface IMainPageViewV3 extends IDeviceListV3, IShareView {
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

    /** A request failed with this message (null: the generic failure text). */
    void showErrorMsg(String errMsg);

    /** A request failed with no message to show; a screen that shows it overrides this. */
    default void showError() {
    }
}
