/*
 * Presenter that loads a single device's details and its snapshot picture from the v4 cloud API.
 * getDeviceInfoById sends app and phone details with the device id and passes the first DeviceInfo
 * in the reply to the DeviceInfoView given at construction. getDevicePicture reports a picture URL
 * to a Callback, or an empty string when there is none.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.data.Callback;
import com.belvirex.basic.setting.Global;
import com.belvirex.biz.main_page.IDeviceInfoPresenter;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.DevicePictureInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class DeviceInfoPresenter implements IDeviceInfoPresenter {
    private static final String TAG = "DeviceInfoPresenter";
    /**
     * The view that receives results; it also serves as the lifecycle owner when it implements
     * LifecycleOwner.
     */
    private DeviceInfoView mDeviceInfoView;

    /**
     * The Context argument is not stored; only the view is kept.
     */
    public DeviceInfoPresenter(Context context, DeviceInfoView deviceInfoView) {
        this.mDeviceInfoView = deviceInfoView;
    }


    /**
     * 获取生命周期持有者并做非空保护
     */
    private LifecycleOwner getOwner() {
        return mDeviceInfoView instanceof LifecycleOwner ? (LifecycleOwner) mDeviceInfoView : null;
    }

    @Override
    public void getDeviceInfoById(String deviceId) {
        // The body adds these to the standard header: the Ali app key for the current environment,
        // a fixed force_query_bind of N, the app version, Build.MODEL, the package name and the
        // device id.
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("open_id_app_key", AppConfigCenter.getAliAppKey(Global.isTestEnv()));
        map.put("force_query_bind", "N");
        map.put("app_version", AppUtil.getAppVersionName());
        map.put("phone_model", Build.MODEL);
        map.put("package_name", BasicApplication.getAppContext().getPackageName());
        map.put("device_id", deviceId);

        CloudApiV4 cloudApiV4 = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), cloudApiV4.getDeviceInfoById(requestBody), new DefaultRequestListener<GetDeviceListResponse>() {
            @Override
            public void onSuccess(GetDeviceListResponse response) {
                // Only the first entry is used, and an empty list means the view is not called. No
                // onError is overridden, so this method sends no failure call to the view.
                if (!response.getDevice_info_list().isEmpty()) {
                    mDeviceInfoView.getDeviceInfo(response.getDevice_info_list().get(0));
                }
            }
        });
    }

    /**
     * 获取设备截图
     */
    public void getDevicePicture(String deviceId, final Callback<String> callback) {
        Map map = new HashMap();
        // Uses the per-device header built from deviceId in place of the plain header.
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        CloudApiV4 cloudApiV4 = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        // Passes no lifecycle owner, unlike getDeviceInfoById.
        RxRequestUtils.request(null, cloudApiV4.getDevicePicture(requestBody), new DefaultRequestListener<DevicePictureInfo>() {
            @Override
            public void onError(@NonNull String code, @Nullable String message) {
                // The default error handling runs first, then the callback gets an empty string,
                // so callers see a failed request and a missing picture the same way.
                super.onError(code, message);
                if (callback != null) {
                    callback.onCallBack("");
                }
            }

            @Override
            public void onSuccess(DevicePictureInfo devicePictureInfo) {
                // Falls back to "" when the body is null or its data is empty, so the callback
                // always receives a non-null string.
                String url = "";
                if (devicePictureInfo != null && !TextUtils.isEmpty(devicePictureInfo.getData())) {
                    url = devicePictureInfo.getData();
                }
                if (callback != null) {
                    callback.onCallBack(url);
                }
            }
        });
    }


    /**
     * Implemented by whatever shows the device that getDeviceInfoById returns.
     */
    public interface DeviceInfoView {
        void getDeviceInfo(DeviceInfo deviceInfo);
    }

}
