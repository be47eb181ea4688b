/*
 * Encodes a string into a square QR bitmap, saves it to storage and reports the result to an
 * ApplyBindTokenCallback. It also posts an app token to the cloud API and sends that outcome back
 * through the same callback. The callback passed to the constructor receives every result. When
 * that callback is a LifecycleOwner, it also serves as the owner for the network request.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.show_qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.config.PathConfig;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.add_device.ApplyBindTokenCallback;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_qrcode.encoding.EncodingUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class QrCodeModelImpl implements QrCodeModel {

    /**
     * Receives every success and failure from this model. It is never null-checked, so the
     * constructor must be given a real callback.
     */
    private ApplyBindTokenCallback applyBindTokenCallback;

    /**
     * Returns null unless the callback is a LifecycleOwner. The value goes straight to
     * RxRequestUtils.request.
     */
    private LifecycleOwner getOwner() {
        if (applyBindTokenCallback instanceof LifecycleOwner) {
            return (LifecycleOwner) applyBindTokenCallback;
        }
        return null;
    }

    public QrCodeModelImpl(ApplyBindTokenCallback applyBindTokenCallback) {
        this.applyBindTokenCallback = applyBindTokenCallback;
    }

    // 使用手机生成二维码
    @Override
    public void createQrCode(String contents, Context context) {

        // Null or empty contents report failure at once, and no bitmap is made.
        if (TextUtils.isEmpty(contents) || TextUtils.isEmpty(contents)) {
            applyBindTokenCallback.onCreateQrCodeFailed();
            return;
        }

        // 200 dp converted to pixels for this context. The code is square, so the height equals
        // the width.
        int widthPix = MainUtil.dip2px(context, 200);
        int heightPix = widthPix;

        // contents is used as both the folder and the file name. For example, "abc" gives
        // PATH_ROOT/abc/abc.png.
        String fileAlbum = PathConfig.PATH_ROOT + "/" + contents + "/"+ contents;
        String filePath = fileAlbum + ".png";

        // An exception here is printed and reported through onCreateQrCodeFailed.
        try {
            MyBitmapUtil.loadBitmapByPath(filePath, widthPix, heightPix);
            Bitmap bitmap = EncodingUtils.createQRCode(contents, widthPix, heightPix, null);
            // Saved under PATH_ROOT/ACCOUNT_NAME/ with the contents as the name, which is a
            // different place from the path read above.
            MyBitmapUtil.savePhoto(bitmap, PathConfig.PATH_ROOT + "/" + PathConfig.ACCOUNT_NAME + "/", contents);
            applyBindTokenCallback.onCreateQrCodeSuccess(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            applyBindTokenCallback.onCreateQrCodeFailed();
        }
    }

    @Override
    public void reportAppToken(String token) {

        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        // The body carries the V3 header and the token under "app_token".
        map.put("app_token", token);

        CloudApiV3 mainApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), mainApi.reportAppToken(body), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                applyBindTokenCallback.reportAppTokenFail();
            }

            @Override
            public void onSuccess(NewBaseHeader respone) {
                // The token that was sent is returned with the response, so the callback can put
                // it into the QR payload.
                applyBindTokenCallback.reportAppTokenSuccess(respone, token);
            }
        });
    }
}
