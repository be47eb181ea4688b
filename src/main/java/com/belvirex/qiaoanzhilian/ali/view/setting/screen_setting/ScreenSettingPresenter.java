/*
 * Sends the screen wallpaper network calls for a device and reports each outcome to
 * ScreenSettingView. It requests an upload URL for a file name, queries the device's screen
 * images, and uploads a local image to a URL. The two requests put the V3 header for the device id
 * into a map, turn it into a request body and send it through the main CloudApiV3 service with
 * RxRequestUtils. Business errors, transport errors and success each go to separate view
 * callbacks. The view also serves as the lifecycle owner for these calls when it implements
 * LifecycleOwner.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_dm.bean.GetPhotoUrlRsp;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.UploadUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultUploadListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceScreenImageResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ScreenSettingPresenter {

    private static final String TAG = "ScreenSettingPresenter";
    /**
     * View given at construction; it is never replaced or cleared in this class.
     */
    private ScreenSettingView mScreenSettingView;


    public ScreenSettingPresenter(ScreenSettingView cScreenSettingView) {
        this.mScreenSettingView = cScreenSettingView;
    }

    /**
     * Returns null when the view is not a LifecycleOwner; the request utilities then receive that
     * null.
     */
    private LifecycleOwner getOwner() {
        if (mScreenSettingView instanceof LifecycleOwner) {
            return (LifecycleOwner) mScreenSettingView;
        }
        return null;
    }

    public void applyPhotoUploadUrl(String deviceId, String fileName) {
        Map<String,Object> stringMap = new HashMap<>();
        // Request body carries "header" (V3 header for the device) and "file_name".
        stringMap.put("header", HeaderHelper.getV3Header3(deviceId));
        stringMap.put("file_name", fileName);

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(stringMap);

        RxRequestUtils.request(getOwner(), api.applyPhotoUploadUrl(requestBody),
                new BusinessRequestListener<GetPhotoUrlRsp>() {
                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMessage) {
                        // Builds a response that carries only the error code and passes it to the
                        // one-argument getPhotoUrlFail; transport errors use the no-argument
                        // version, which lets the view tell the two apart.
                        GetPhotoUrlRsp rsp = new GetPhotoUrlRsp();
                        rsp.setError_code(errorCode);
                        if (mScreenSettingView != null) {
                            mScreenSettingView.getPhotoUrlFail(rsp);
                        }
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                        // Lets the base listener handle the error first, then signals a failure
                        // without a response.
                        super.onError(errorCode, errorMessage);
                        if (mScreenSettingView != null) {
                            mScreenSettingView.getPhotoUrlFail();
                        }
                    }

                    @Override
                    public void onSuccess(GetPhotoUrlRsp response) {
                        if (mScreenSettingView != null) {
                            mScreenSettingView.getPhotoUrlSuccess(response);
                        }
                    }

                });
    }

    /**
     * 获取设备屏幕图片
     */
    public void queryDeviceScreenImage(String deviceId, final boolean isAddpicture) {
        Map<String,Object> stringMap = new HashMap<>();
        stringMap.put("header", HeaderHelper.getV3Header3(deviceId));

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(stringMap);

        RxRequestUtils.request(getOwner(), api.queryDeviceScreenImage(requestBody),
                new BusinessRequestListener<QueryDeviceScreenImageResponse>() {

                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorMessage) {
                        LogUtils.i(TAG, "queryDeviceScreenImage onError error_code=" + errorCode);

                        if (mScreenSettingView != null) {
                            // Message comes from HttpResultUtilV3.requestSuccessShow for the code,
                            // with an empty default; the code itself is passed as the second
                            // argument.
                            mScreenSettingView.shareError(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                        }
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        LogUtils.i(TAG, "queryDeviceScreenImage onError error_code=" + errorCode);
                        if (mScreenSettingView != null) {
                            // Transport failure shows the generic set_fail text with an empty
                            // code, unlike a business error, which always carries its code.
                            mScreenSettingView.shareError(BasicApplication.getAppContext().getString(R.string.set_fail), "");
                        }
                    }

                    @Override
                    public void onSuccess(QueryDeviceScreenImageResponse response) {
                        if (mScreenSettingView != null) {
                            // isAddpicture is passed through unchanged so the view knows the
                            // context in which this query was made.
                            mScreenSettingView.shareSuccess( response, isAddpicture);
                        }
                    }
                });
    }


    public void uploadImage(String url, String imagePath){
        Log.e("devTest","url="+url+"imagePath="+imagePath);
        // Uploads the file at imagePath to url; the outcome goes to upLoadImgSuccess or
        // upLoadImgFail, and the failure message is logged.
        UploadUtils.uploadFile(getOwner(),url,imagePath,new DefaultUploadListener(){
            @Override
            public void onError(@NonNull Throwable throwable) {
                mScreenSettingView.upLoadImgFail();
                LogUtils.e("devTest", "uploadImage fail"+ throwable.getMessage());
            }

            @Override
            public void onSuccess() {
                mScreenSettingView.upLoadImgSuccess();
            }
        });
    }

}
