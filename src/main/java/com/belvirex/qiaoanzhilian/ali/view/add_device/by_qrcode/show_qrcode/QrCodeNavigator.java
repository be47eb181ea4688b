package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.show_qrcode;

/** What the QR code page does when its QR code is tapped (it is made again). */
public interface QrCodeNavigator {
    void onQrcodeClick();
}
