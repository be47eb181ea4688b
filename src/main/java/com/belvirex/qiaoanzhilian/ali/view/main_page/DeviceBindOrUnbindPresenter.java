/*
 * Sends device bind and unbind requests and reports each outcome through one callback interface
 * per operation. ali_unbindDevice goes through AliHelper's IoT request client, and on a 200 code
 * sets a shared-preferences flag asking for a device-list refresh. The other requests build a map
 * with a header and fields and post it through CloudApiV3 via RxRequestUtils. The request is tied
 * to the callback when the callback is a LifecycleOwner. After a successful bind, if
 * ComponentManager.isStartMqttList is set, the device id joins the instance's binSetMqtt list and
 * that list is sent to query MQTT cluster addresses. The list is cleared once that query succeeds.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.Gson;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.DeviceBindUnbindResponse;
import com.raldatro.lib_common_data.bean.v3.GetDeviceMqttAddressResponse;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 *  设备绑定解绑管理
 */
public class DeviceBindOrUnbindPresenter {
    private static final String TAG = DeviceBindOrUnbindPresenter.class.getSimpleName();

    /**
     * Device ids waiting for the MQTT cluster query. belvirexBindDevice's success path fills it,
     * and only a successful getQueryDeviceMqttcluster clears it, so ids from a query that did not
     * succeed are sent again with the next bound device.
     */
    public List<String> binSetMqtt = new ArrayList<>();

    /**
     * These strings are sent unchanged as bind_type by belvirexBindDevice; each wrapper method
     * below passes exactly one of them.
     */
    public static final String AP_BIND = "0";                   //设备AP配网绑定 AP_BIND        0
    public static final String POSITIVE_SCAN_CODE_BIND = "1";   //设备正扫码      POSITIVE_SCAN_CODE_BIND     1
    public static final String REVERSE_SCAN_CODE_BIND = "2";    //设备反扫码绑定   REVERSE_SCAN_CODE_BIND      2


    /**
     * ali取消绑定设备
     * @param iotid 设备iotId
     */
    public void ali_unbindDevice(String iotid, aliUnbindCallBack callBack){

        Map<String, Object> uploadData = new HashMap<>();

        uploadData.put("iotId", iotid);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/uc/unbindAccountAndDev")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(uploadData)
                .build();

        // Both callbacks use callBack without a null check, so it must be non-null. A transport
        // failure and a non-200 response code both end in aliUnbindDeviceFail, with no detail
        // passed on.
        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.d("ali_unbindDevice, onFailure");
                callBack.aliUnbindDeviceFail();
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // The refresh flag is written before the success callback, so a handler that
                // reloads the device list already sees it set.
                if (ioTResponse.getCode() == 200) {
                    // 强制刷新设备列表

                    SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
                    callBack.aliUnbindDeviceSuccess(iotid);

                } else {
                    callBack.aliUnbindDeviceFail();
                }
            }
        });

    }

    /**
     * Receives ali_unbindDevice's result; the success call is given back the same iotid that was
     * sent.
     */
    public interface aliUnbindCallBack{
        void aliUnbindDeviceSuccess(String iotid);
        void aliUnbindDeviceFail();
    }

    //添加非己方设备
    public void addManualUnbindDevice(String deviceId, aliAddManualUnbindDeviceCallBack callback) {
        // The body holds only a header built for deviceId; no other fields are sent.
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header3(deviceId));

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        // A callback that also implements LifecycleOwner, such as an Activity, becomes the
        // request's owner; otherwise the owner passed is null.
        LifecycleOwner lifecycleOwner = null;
        if (callback instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) callback;
        }

        RxRequestUtils.request(lifecycleOwner, api.addManualUnbindDevice(body), new DefaultRequestListener<NewBaseHeader>() {

            @Override
            public void onSuccess(NewBaseHeader value) {
                callback.addManualUnbindDeviceSuccess(deviceId, value);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String message) {
                super.onError(errorCode, message);
                // The error code is mapped through HttpResultUtilV3.requestSuccessShow with an
                // empty default, so the callback receives that result rather than the raw code.
                callback.addManualUnbindDeviceError(HttpResultUtilV3.requestSuccessShow(errorCode, ""));
            }
        });
    }

    public interface aliAddManualUnbindDeviceCallBack {
        void addManualUnbindDeviceSuccess(String deviceId, NewBaseHeader LocationResponse);

        void addManualUnbindDeviceError(String errorCode);
    }


    /**
     * 巧安设备绑定
     *
     * @param deviceId    设备id
     * @param bindType   绑定类型  AP_BIND        0
     *                            POSITIVE_SCAN_CODE_BIND     1  正扫码绑定
     *                            REVERSE_SCAN_CODE_BIND      2   反扫码绑定
     * @param deviceName 设备名称
     * @param callback   若为LifecycleOwner则请求跟随其生命周期
     */
    public void belvirexBindDevice(String deviceId, String deviceSk, String bindCert, String bindType,String deviceName, belvirexBindCallBack callback) {
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("operation", "0");//0:绑定设备；1:解绑定设备
        map.put("device_id", deviceId);
        map.put("device_sk", deviceSk);//设备生成序列号，二维码中内容
        map.put("bind_cert", bindCert);//设备绑定序列号，二维码中内容
        map.put("bind_type", bindType);//绑定类型[AP_BIND:设备AP配网绑定;POSITIVE_SCAN_CODE_BIND:设备正扫码;REVERSE_SCAN_CODE_BIND:设备反扫码绑定]
        map.put("device_name", deviceName);//设备名称
        map.put("env_params", CommonUtil.getTimeZoneAndLaunge());

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        LifecycleOwner lifecycleOwner = null;
        if (callback instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) callback;
        }
        // Bind and unbind share deviceBindUnbind; only the operation field, "0" here and "1" in
        // belvirexUnBindDevice, tells them apart.
        RxRequestUtils.request(lifecycleOwner, api.deviceBindUnbind(body), new DefaultRequestListener<DeviceBindUnbindResponse>() {
            @Override
            public void onSuccess(DeviceBindUnbindResponse response) {

                // The success callback runs before the MQTT query starts and does not depend on
                // that query's outcome.
                callback.belvirexBindDeviceSucess(deviceId);
                //绑定成功后 查询设备推送mqtt
                if (ComponentManager.isStartMqttList) {//判断当前设备列表启动设备在线解析服务
                    // The id is appended to the shared list rather than sent alone, so ids still
                    // queued from an earlier query go out together with it.
                    binSetMqtt.add(deviceId);
                    getQueryDeviceMqttcluster(binSetMqtt);
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String message, @Nullable Throwable throwable) {
                super.onError(errorCode, message, throwable);
                // An ApiException carries the server's response body. It is parsed into
                // DeviceBindUnbindResponse and handed to belvirexBindDeviceError. Any other failure
                // is reported to Bugly and ends in belvirexBindDeviceFail.
                if (throwable instanceof ApiException) {
                    LogUtils.i(TAG, "belvirexBindDevice onNext error_code=" + errorCode);
                    Gson gson = new Gson();
                    // Gson returns null for null data, so the callback can receive a null
                    // response. Data that is not valid JSON for DeviceBindUnbindResponse throws
                    // here, and belvirexBindDeviceError is then not called.
                    DeviceBindUnbindResponse bindUnbindResponse = gson.fromJson(((ApiException) throwable).getData(), DeviceBindUnbindResponse.class);
                    callback.belvirexBindDeviceError(bindUnbindResponse, deviceId);
                } else {
                    LogUtils.i(TAG, "belvirexBindDevice onError");
                    // The crash report text joins the reporter's user id, a fixed error label and
                    // the throwable's string form.
                    CrashReport.postCatchedException(new Throwable(CrashReport.getUserId() + "_Error_" + "绑定失败（4004）" + throwable));
                    callback.belvirexBindDeviceFail();
                }

            }
        });
    }




    /**
     * AP binding sends device_sk and leaves bind_cert empty.
     */
    public void belvirexApBindDevice(String deviceId, String deviceSk, String deviceName, belvirexBindCallBack callback) {
        belvirexBindDevice(deviceId, deviceSk, "", AP_BIND, deviceName, callback);
    }

    //正扫码
    public void belvirexPositiveScanCodeBindDevice(String bindCert,String deviceName, belvirexBindCallBack callback,String deviceId) {
        // Positive scan sends only bind_cert and leaves device_sk empty. Its parameter order
        // differs from the other wrappers, with deviceId last.
        belvirexBindDevice(deviceId, "", bindCert, POSITIVE_SCAN_CODE_BIND, deviceName, callback);
    }


    //反扫码
    public void belvirexReverseScanCodeBindDevice(String deviceId, String deviceSk, String deviceName, belvirexBindCallBack callback) {
        // Reverse scan sends device_sk like AP binding; only bind_type differs.
        belvirexBindDevice(deviceId, deviceSk, "", REVERSE_SCAN_CODE_BIND, deviceName, callback);
    }


    /**
     * Asks for the MQTT cluster addresses of the listed devices; the ids travel in the header
     * rather than as body fields. This request is given no lifecycle owner. The listener overrides
     * no error method, so after a failure binSetMqtt keeps its ids.
     */
    public void getQueryDeviceMqttcluster(List<String> device_list) {
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV2Header(device_list));

        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV3.class)
                .getQueryDeviceMqttcluster(RequestUtils.createRequestBody(map)), new DefaultRequestListener<GetDeviceMqttAddressResponse>() {

            @Override
            public void onSuccess(GetDeviceMqttAddressResponse value) {
                // The isEmpty check guards only the get(0) call; the address list itself is
                // dereferenced without a null check.
                if (!value.getDevice_mqtt_address().isEmpty()) {
                    Log.e(TAG, "value.getDevice_mqtt_address().get(0).getUrl():" + value.getDevice_mqtt_address().get(0).getUrl());
                }
                // Clearing empties the whole shared list, including ids added by binds that
                // succeeded while this query was in flight.
                binSetMqtt.clear();
            }
        });
    }




    /**
     * belvirexBindDeviceError is for a failure whose ApiException carried a body parsed into a
     * response; belvirexBindDeviceFail is for any other failure.
     */
    public  interface belvirexBindCallBack {
        void belvirexBindDeviceSucess(String deviceId);

        void belvirexBindDeviceError(DeviceBindUnbindResponse bindUnbindResponse, String deviceId);

        void belvirexBindDeviceFail();
    }

    //巧安解绑
    public void belvirexUnBindDevice(String deviceId, belvirexUnbindCallBack callback) {
        // Unbinding sends only the header, operation "1", device_id and env_params, with no
        // device_sk, bind_cert or device name.
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("operation", "1");//0:绑定设备；1:解绑定设备
        map.put("device_id", deviceId);
        map.put("env_params", CommonUtil.getTimeZoneAndLaunge());

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        LifecycleOwner lifecycleOwner = null;
        if (callback instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) callback;
        }
        RxRequestUtils.request(lifecycleOwner, api.deviceBindUnbind(body), new DefaultRequestListener<DeviceBindUnbindResponse>() {
            @Override
            public void onSuccess(DeviceBindUnbindResponse bindUnbindResponse) {

                callback.belvirexUnbindDeviceSuccess(deviceId);

            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String message, @Nullable Throwable throwable) {
                // Every failure, whatever the throwable, ends in belvirexUnbindDeviceFail and is
                // also posted to the crash reporter with the throwable's text.
                super.onError(errorCode, message);
                callback.belvirexUnbindDeviceFail();
                LogUtils.i(TAG, "unBindDevice onError");
                CrashReport.postCatchedException(new Throwable(CrashReport.getUserId() + "_Error_" + "申请解绑（4006）" + throwable));
            }
        });
    }

    /**
     * Receives belvirexUnBindDevice's result; the success call is given back the deviceId that was
     * sent.
     */
    public interface belvirexUnbindCallBack {
        void belvirexUnbindDeviceSuccess(String deviceId);

        void belvirexUnbindDeviceFail();
    }

}
