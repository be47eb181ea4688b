package com.belvirex.biz_am.person_info;

import android.content.Context;

/** Makes the account's QR code for the personal-information view. */
public interface PersonInformationPresenter {

    void onQrCodeClick(String username, Context context);
}
