/*
 * Sends a device-unbind application in steps the caller chains through the view: getPhotoUploadUrl
 * gives an upload address, uploadImage PUTs the photo bytes to it, then applyUnbindDevice sends
 * the photo's object key. The address request and the application both carry a verify code, which
 * the two code methods ask the server to send to the contact. Server calls go through
 * RxRequestUtils, with the view as lifecycle owner when it is one. The photo upload uses a plain
 * OkHttp client instead, whose callbacks arrive on OkHttp's worker thread, not the main thread.
 * The view is the only shared state, and every result is reported to it.
 */
package com.belvirex.biz_dm.add_device;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_dm.DMApiV2;
import com.belvirex.biz_dm.bean.GetPhotoUrlRsp;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.DefaultRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the server to unbind a device that another account holds: gets an upload address for the
 * proof photo, uploads it, sends the application with the photo's key, and sends the contact the
 * verification code (after the captcha for a phone number). Each step's result goes to the view.
 */
public class ApplyUnbindDevicePresenterImpl {

    /**
     * The single receiver of every step's result; it also serves as lifecycle owner when it
     * implements LifecycleOwner.
     */
    private final ApplyUnbindDeviceView view;
    /**
     * One OkHttp client is reused for every photo upload, so uploads share its connection pool and
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public ApplyUnbindDevicePresenterImpl(ApplyUnbindDeviceView view) {
        this.view = view;
    }

    /**
     * Returns the view as the owner for RxRequestUtils, or null when the view does not implement
     * LifecycleOwner.
     */
    private LifecycleOwner owner() {
        return view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
    }

    /**
     * Asks for the address to PUT the photo to; the caller takes the upload address for
     * uploadImage from the response passed to getPhotoUrlSuccess.
     */
    public void getPhotoUploadUrl(String deviceId, String fileName, String verifyCode, String contact) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("device_id", deviceId);
        map.put("file_name", fileName);
        map.put("verify_code", verifyCode);
        map.put("contact", contact);
        RxRequestUtils.request(owner(), RequestUtils.createMainApi(DMApiV2.class).getPhotoUploadUrl(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<GetPhotoUrlRsp>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg, @Nullable Throwable e) {
                        // An ApiException carries the server's error code and message, so they are
                        // wrapped in a response for the view; any other throwable, or none,
                        // reaches getPhotoUrlFailure without a code.
                        if (e instanceof ApiException) {
                            GetPhotoUrlRsp rsp = new GetPhotoUrlRsp();
                            rsp.setError_code(code);
                            rsp.setError_msg(msg);
                            view.getPhotoUrlFail(rsp);
                        } else {
                            view.getPhotoUrlFailure();
                        }
                    }

                    @Override
                    public void onSuccess(GetPhotoUrlRsp rsp) {
                        // A null body counts as a failure with nothing to report, the no-argument
                        // getPhotoUrlFail.
                        if (rsp == null) view.getPhotoUrlFail();
                        else view.getPhotoUrlSuccess(rsp);
                    }
                });
    }

    /** Uploads the picked photo (its content read from uri) to the address the server gave. */
    public void uploadImage(Context context, String uploadUrl, Uri uri, String fileName) {
        byte[] bytes;
        // The whole photo is read into memory in 8 KB chunks before uploading, so the body has a
        // known length; try-with-resources closes the stream on every path, the early return
        // included.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream may return null when the resolver cannot open the uri; a
            // SecurityException (no read permission) and any IOException are treated the same way,
            // as a failed upload.
            if (in == null) {
                view.upLoadImgFail();
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            bytes = out.toByteArray();
        } catch (IOException | SecurityException e) {
            view.upLoadImgFail();
            return;
        }
        // The content type comes from the resolver; image/jpeg is used when it reports none.
        String type = context.getContentResolver().getType(uri);
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), bytes);
        // The upload runs asynchronously; onFailure and onResponse run on OkHttp's worker thread,
        // so the view's upload callbacks are not on the main thread.
        client.newCall(new Request.Builder().url(uploadUrl).put(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                view.upLoadImgFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is read and the response closed at once because the body is not
                // needed; any non-2xx status counts as a failed upload.
                boolean ok = response.isSuccessful();
                response.close();
                if (ok) view.upLoadImgSuccess();
                else view.upLoadImgFail();
            }
        });
    }

    public void applyUnbindDevice(String deviceId, String contact, String account, String reason, String photoObjectKey,
                                  String deviceName, String productKey, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("device_id", deviceId);
        map.put("contact", contact);
        map.put("account", account);
        map.put("unbind_reason", reason);
        map.put("photo_object_key", photoObjectKey);
        map.put("device_name", deviceName);
        map.put("product_key", productKey);
        map.put("verify_code", verifyCode);
        RxRequestUtils.request(owner(), RequestUtils.createMainApi(DMApiV2.class).applyUnbindDevice(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<Object>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg, @Nullable Throwable e) {
                        // Same split as the photo address: an ApiException gives the view the
                        // server's code and message, other errors go to applyFailure, and a null
                        // success body calls the no-argument applyFail.
                        if (e instanceof ApiException) view.applyFail(code, msg);
                        else view.applyFailure();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (result == null) view.applyFail();
                        else view.applySuccess();
                    }
                });
    }

    /** An e-mail contact: the code is sent straight away. */
    public void getVerificationCode(String account) {
        requestCode(codeParams(account));
    }

    /** A phone contact: the code is sent with the passed captcha's results. */
    public void getVerificationCodeByJiYan(String account, String lotNumber, String captchaOutput, String passToken, String genTime) {
        Map<String, Object> params = codeParams(account);
        params.put("lotNumber", lotNumber);
        params.put("captchaOutput", captchaOutput);
        params.put("passToken", passToken);
        params.put("genTime", genTime);
        requestCode(params);
    }

    /**
     * Builds the common part of a code request with getV3Header1, unlike getV3Header2 on the other
     * calls. The account goes under phone_no when ZhengZeUtil.isMobile accepts it, otherwise under
     * email. The map stays mutable so getVerificationCodeByJiYan can add the captcha fields.
     */
    private Map<String, Object> codeParams(String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header1());
        params.put(ZhengZeUtil.isMobile(account) ? "phone_no" : "email", account);
        params.put("remoteIp", EventReportUtils.getIPAddress());
        return params;
    }

    /**
     * Both code paths end here; any failure, API or not, reports only its code to the view.
     */
    private void requestCode(Map<String, Object> params) {
        RxRequestUtils.request(owner(), RequestUtils.createMainApi(AMApiV3.class).getVerifyCode(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<Object>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg, @Nullable Throwable e) {
                        view.getGetVerificationCodeFail(code);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        view.getGetVerificationCodeSuccess();
                    }
                });
    }
}
