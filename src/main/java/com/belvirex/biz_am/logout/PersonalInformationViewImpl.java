package com.belvirex.biz_am.logout;

import android.graphics.Bitmap;

import com.belvirex.biz_am.person_info.PersonalInformationView;
import com.belvirex.sdk.logger.LogUtils;

/**
 * The view of a sign-out with no screen (the app closes the session itself): results are logged.
 */
public class PersonalInformationViewImpl implements PersonalInformationView {
    private static final String TAG = "PersonalInformationViewImpl";

    @Override
    public void onLogoutSuccess() {
        LogUtils.i(TAG, "logout success");
    }

    @Override
    public void onLogoutFailed(String errorCode) {
        LogUtils.e(TAG, "logout failed " + errorCode);
    }

    @Override
    public void onQrCodeShow(Bitmap bitmap) {
    }

    @Override
    public void onQrCodeShowFailed() {
    }
}
