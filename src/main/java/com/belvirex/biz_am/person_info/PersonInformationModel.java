package com.belvirex.biz_am.person_info;

import android.content.Context;
import android.graphics.Bitmap;

/** Draws the QR code of an account name. */
public interface PersonInformationModel {

    void onQrCodeClick(String username, Context context, onQrCodeListener listener);

    interface onQrCodeListener {
        void onQrCodeSuccess(Bitmap bitmap);

        void onQrCodeFailed();
    }
}
