package com.belvirex.biz_dm.add_device;

import com.belvirex.biz_dm.bean.GetPhotoUrlRsp;

/** Steps of asking the server to unbind a device held by another account: photo upload URL, upload, application, verification code. */
public interface ApplyUnbindDeviceView {
    void getPhotoUrlSuccess(GetPhotoUrlRsp getPhotoUrlRsp);

    void getPhotoUrlFail(GetPhotoUrlRsp getPhotoUrlRsp);

    void getPhotoUrlFail();

    void getPhotoUrlFailure();

    void upLoadImgSuccess();

    void upLoadImgFail();

    void applySuccess();

    void applyFail(String error_code, String error_msg);

    void applyFail();

    void applyFailure();

    void getGetVerificationCodeSuccess();

    void getGetVerificationCodeFail(String error);
}
