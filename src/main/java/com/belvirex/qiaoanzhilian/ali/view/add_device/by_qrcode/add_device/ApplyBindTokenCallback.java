package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device;

import android.graphics.Bitmap;

import com.belvirex.biz_dm.bean.qrcode_bind.ApplyBindTokenRespone;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * The screen's side of binding by QR code: the bind token it applied for, the app token it
 * reported, and the QR picture made on the phone (QrCodeModelImpl reports the last two).
 */
public interface ApplyBindTokenCallback {

    void applyBindTokenSuccess(ApplyBindTokenRespone respone);

    void applyBindTokenFail();

    void validateTokenFailed();

    void reportAppTokenSuccess(NewBaseHeader respone, String token);

    void reportAppTokenFail();

    void onCreateQrCodeSuccess(Bitmap bitmap);

    void onCreateQrCodeFailed();
}
