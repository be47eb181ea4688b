package com.belvirex.biz_am.person_info;

import android.content.Context;

/**
 * Makes the QR code of an account for the account screen.
 */
public interface PersonInformationPresenter {
    void onQrCodeClick(String username, Context context);
}
