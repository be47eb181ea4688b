package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.show_qrcode;

import android.content.Context;

/** Makes the binding QR picture on the phone and reports the app token (QrCodeModelImpl). */
public interface QrCodeModel {

    void createQrCode(String contents, Context context);

    void reportAppToken(String token);
}
