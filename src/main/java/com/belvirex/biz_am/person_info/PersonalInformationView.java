package com.belvirex.biz_am.person_info;

import android.graphics.Bitmap;

/**
 * The account screen: signing out and the account's QR code.
 */
public interface PersonalInformationView {
    void onLogoutSuccess();

    /** errorCode: the server's code (E_000_003 = the token is no longer valid). */
    void onLogoutFailed(String errorCode);

    void onQrCodeShow(Bitmap bitmap);

    void onQrCodeShowFailed();
}
