package com.belvirex.biz_am.person_info;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes the QR code picture of an account.
 */
public interface PersonInformationModel {
    interface onQrCodeListener {
        void onQrCodeSuccess(Bitmap bitmap);

        void onQrCodeFailed();
    }

    void onQrCodeClick(String username, Context context, onQrCodeListener listener);
}
