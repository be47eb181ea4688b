package com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting;

import com.belvirex.biz_dm.bean.GetPhotoUrlRsp;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceScreenImageResponse;

/**
 * The screen that ScreenSettingPresenter reports to: the upload url for a screen picture, the
 * device's screen pictures, and the upload of a picture.
 */
public interface ScreenSettingView {
    /** A business error: rsp carries only the error code. */
    void getPhotoUrlFail(GetPhotoUrlRsp rsp);

    void getPhotoUrlFail();

    void getPhotoUrlSuccess(GetPhotoUrlRsp response);

    void shareError(String msg, String errorCode);

    /** isAddpicture is the flag the query was sent with. */
    void shareSuccess(QueryDeviceScreenImageResponse response, boolean isAddpicture);

    void upLoadImgFail();

    void upLoadImgSuccess();
}
