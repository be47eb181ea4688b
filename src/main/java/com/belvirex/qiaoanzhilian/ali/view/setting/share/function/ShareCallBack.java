package com.belvirex.qiaoanzhilian.ali.view.setting.share.function;

import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareListResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;

import java.util.List;

/**
 * What the share wrappers report to the share screen: the device's share list and the outcome of
 * sharing or unsharing, for Ali devices and for the app's own cloud.
 */
public interface ShareCallBack {
    void belvirexGetShareListSuccess(List<QueryDeviceShareUsersResponse.DeviceShareInfo> shareList);

    void belvirexGetShareListFail(String message, String code);

    void belvirexGetShareListFail();

    void belvirexShareSuccesss(List<QueryDeviceShareUsersResponse.DeviceShareInfo> shareList, int isDncrypt, boolean isQrCode);

    void belvirexShareError(String message, String code);

    void aliGetShareListSuccess(List<ShareListResponse.ShareInfo> shareInfos);

    void aliGetShareListFail();

    /** The share list after an unshare. */
    void aliShareSucess(List<ShareListResponse.ShareInfo> list);

    void aliShareError(String errorCode, String error);

    void aliShareError(String errorCode);

    void aliDeleteError();
}
