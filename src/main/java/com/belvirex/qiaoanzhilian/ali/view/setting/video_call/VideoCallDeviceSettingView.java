package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareListResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;

import java.util.List;

/** The video-call device settings screen VideoCallDeviceSettingPresenter reports to. */
public interface VideoCallDeviceSettingView {
    /** An Ali device's share list (empty: shared with nobody). */
    void aliGetShareListSuccess(List<ShareListResponse.ShareInfo> list);

    void aliGetShareListFail();

    /** A business error of the share-users query: the text to show and its code. */
    void getShareDeviceResult(String msg, String errorCode);

    void getShareDeviceFailure();

    void getShareDeviceSuccess(String deviceId, List<QueryDeviceShareUsersResponse.DeviceShareInfo> list);

    void getUserAllVideoDeviceSuccess(VideoDeviceResponse response);

    void queryDeviceBindInfoError(String msg, String errorCode);

    /** The call push account was set; callModel is the model that was sent. */
    void queryDeviceBindInfoSuccess(String callModel);
}
