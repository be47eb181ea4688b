package com.belvirex.biz_am.person_info;

import android.graphics.Bitmap;

/** A screen that shows the account's QR code. */
public interface PersonalInformationView {

    void onQrCodeShow(Bitmap bitmap);

    void onQrCodeShowFailed();
}
