package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.show_qrcode;

import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.AddByQrCodeViewModel;

/**
 * The state of the page that shows the camera its Wi-Fi QR code: the code, its tips, and whether
 * the device is added over 4G (no Wi-Fi in the code).
 */
public class QrCodeViewModel extends AddByQrCodeViewModel {

    private boolean is4GAdd;

    /** A fresh page: no code yet, no tips, the next step off. */
    public void initialize() {
        qrcodeBitmap.set(null);
        tips.set(null);
        nextBg.set(false);
    }

    public boolean isIs4GAdd() {
        return is4GAdd;
    }

    public void setIs4GAdd(boolean is4GAdd) {
        this.is4GAdd = is4GAdd;
    }
}
