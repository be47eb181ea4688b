package com.belvirex.qiaoanzhilian.ali.data.repo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.belvirex.biz_am.person_info.PersonInformationModel;
import com.belvirex.common.util.MainUtil;
import com.raldatro.lib_qrcode.encoding.EncodingUtils;

/**
 * Draws the account name as a 200 dp QR code on the phone (as the binding QR code is drawn), so
 * another user can scan it; an empty name or a failed encoding reports failure.
 */
public class PersonInformationModelImpl implements PersonInformationModel {

    @Override
    public void onQrCodeClick(String username, Context context, onQrCodeListener listener) {
        if (TextUtils.isEmpty(username)) {
            listener.onQrCodeFailed();
            return;
        }
        int sizePix = MainUtil.dip2px(context, 200);
        Bitmap bitmap = EncodingUtils.createQRCode(username, sizePix, sizePix, null);
        if (bitmap == null) {
            listener.onQrCodeFailed();
        } else {
            listener.onQrCodeSuccess(bitmap);
        }
    }
}
