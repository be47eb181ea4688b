package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;

/** What ShareDevicePresenter reports about sharing a device: the share, its answer and failures. */
public interface IShareView {
    void shareSuccess(String deviceId, String shareUser, String operation, String sharePermissions, int isDncrypt, boolean byQrCode);

    void shareError(String errMsg, String errCode);

    /** A share message was accepted or refused (isCancelApply: refused); msgId names the message. */
    void shareOperationCallback(boolean isSuccess, boolean isCancelApply, String msgId);

    /** The share message can no longer be answered (the sharer cancelled it). */
    void cancelShareMsgInvalid(String errorCode, SystemMessageListResponse.DataBean.RowsBean message);
}
