/*
 * Drives device binding for the LAN add-device screen: each public method builds a request, sends
 * it through a network helper and reports the outcome only by calling one of the ILanBindView
 * callbacks. getDeviceInfo asks a camera found on the LAN for its platform IDs by its IP and
 * stores its id2 in shared preferences. ali_Bind2Server, deviceBind2Server and belvirexBindDevice
 * each register a device with a different cloud API. After a successful belvirexBindDevice, and
 * only while ComponentManager.isStartMqttList is set, the device id is queued in binSetMqtt and an
 * MQTT cluster lookup is sent for the whole queue. Access-progress polling is handed to a
 * QueryDeviceAccessProgressPresenterImpl that reports to the same view.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;
import com.belvirex.androidmysdk.cgi.listener.DeviceInfoListener;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.DMApiV1;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.add_device.ILanBindPresenter;
import com.belvirex.biz_dm.add_device.QueryDeviceAccessProgressPresenterImpl;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.view.ILanBindView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.base.SearchResult;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.v3.DeviceBindUnbindResponse;
import com.raldatro.lib_common_data.bean.v3.GetDeviceMqttAddressResponse;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LanBindPresenter extends BasePresenter<ILanBindView> implements ILanBindPresenter {

    /**
     * The view that every callback reports to; getOwner also passes it to the request helpers as a
     * lifecycle owner when it is one.
     */
    private ILanBindView lanBindView;

    /**
     * Built with the same view, so progress results reach the view without passing back through
     * this class.
     */
    private QueryDeviceAccessProgressPresenterImpl progressPresenter;

    public static String TAG = "LanBindPresenter";

    /**
     * Device ids waiting for an MQTT cluster lookup; filled in belvirexBindDevice and emptied only
     * when that lookup succeeds, so after a failed lookup the earlier ids are sent again with the
     * next bound device.
     */
    public List<String> binSetMqtt = new ArrayList<>();

    public LanBindPresenter(ILanBindView deviceView) {
        lanBindView = deviceView;
        progressPresenter = new QueryDeviceAccessProgressPresenterImpl(deviceView);
    }

    /**
     * Returns null when the view is not a LifecycleOwner; the result is passed as the owner
     * argument of every request this class sends.
     */
    private LifecycleOwner getOwner() {
        if (lanBindView instanceof LifecycleOwner) {
            return (LifecycleOwner) lanBindView;
        }
        return null;
    }

    @Override
    public void ali_Bind2Server(final SearchResult result) {
        LogUtils.d("ali_Bind2Server, pk = " + result.mInfo.productKey + ", dn = " + result.mInfo.deviceName + ", token = "
                + result.mInfo.token);
        // The product key, device name and token all come from the search result, so the device
        // must have been discovered with them filled in.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productKey", result.mInfo.productKey);
        params.put("deviceName", result.mInfo.deviceName);
        params.put("token", result.mInfo.token);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/awss/token/user/bind")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.8")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d("ali_Bind2Server, onFailure");

                // A transport failure has no response code, so the overload without an argument is
                // used.
                lanBindView.getAliBindDeviceFail();
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d("ali_Bind2Server, onResponse");

                // The numeric code is turned into text before comparing, e.g. 200 becomes "200"
                // and counts as success, while any other code such as 401 is handed to the view as
                // the string "401".
                String errorCode = "" + response.getCode();
                if ("200".equalsIgnoreCase(errorCode)) {
                    lanBindView.getAliBindDeviceSuccess(response);

                } else {
                    lanBindView.getAliBindDeviceFail(errorCode);
                }
            }
        });
    }

    @Override
    public void deviceBind2Server(String uid) {
        // Starts from the user id and token of getParams and adds the device fields on top.
        Map<String, Object> map = getParams();
        map.put("device_id", uid);
        map.put("id2", AccountManager.getDeviceId2());
        // The display name is the camera label from HttpResultUtil followed by four random
        // characters from OtherUtil, so repeated binds usually get different default names.
        map.put("device_name", HttpResultUtil.camera() + OtherUtil.getStringRandomWithoutSensitiveWord(4));
        map.put("bound_status", "true");
        map.put("env_params", CommonUtil.getTimeZoneAndLaunge());
        DMApiV1 dmApiV1 = RequestUtils.createMainApi(DMApiV1.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), dmApiV1.deviceBind2Server(body), new DefaultRequestListener<BindDeviceBean>() {

            @Override
            public void onError(@NonNull String errCode, @Nullable String errMsg, @Nullable Throwable e) {
                super.onError(errCode, errMsg, e);
                // Only an ApiException carries a server body; its data is parsed back into a
                // BindDeviceBean to read the server's error number.
                if (e instanceof ApiException) {
                    String data = ((ApiException) e).getData();
                    BindDeviceBean deviceBean = new Gson().fromJson(data, BindDeviceBean.class);
                    String errorNo = deviceBean.getError_no();
                    // Error number 441 hands the body info to the dedicated error callback and
                    // returns; any other server error is turned into display text through
                    // HttpResultUtil.requestSuccessShow.
                    if (errorNo.equals("441")) {
                        BindDeviceBean.BodyInfoBean bodyInfo = deviceBean.getBody_info();
                        lanBindView.deviceBind2ServerError(bodyInfo);
                        return;
                    }else {
                        BaseHeader baseHeader = new BaseHeader();
                        baseHeader.setError_no(deviceBean.getError_no());
                        baseHeader.setError_msg(deviceBean.getError_msg());
                        String errorHead = HttpResultUtil.requestSuccessShow(baseHeader, "");
                        lanBindView.deviceBind2ServerFail(errorHead);
                    }
                } else {
                    // Errors without a server body, such as network failures, get the generic
                    // add-device failure text.
                    lanBindView.deviceBind2ServerFail(HttpResultUtil.addDeviceFail());
                }
            }

            @Override
            public void onSuccess(BindDeviceBean bindDeviceBean) {
                BaseHeader baseHeader = new BaseHeader();
                baseHeader.setError_no(bindDeviceBean.getError_no());
                baseHeader.setError_msg(bindDeviceBean.getError_msg());
            }
        });
    }

    @Override
    public void getDeviceInfo(SearchResult result, int domin) {
        Map<String, String> map = new HashMap<>();
        map.put("tutkid", "");
        map.put("id2_id", "");
        map.put("userid", "admin");
        String userKey = CommonUtil.md5("admin123");
        map.put("userkey", userKey);
        map.put("devdomin",  String.valueOf(domin));

        LogUtils.i("LanSearchPresenter", "map = " + new Gson().toJson(map));
        // The platform-ID form is fetched straight from the camera over plain HTTP, using the IP
        // found by the LAN search rather than a cloud address.
        String url = "http://" + result.IP + "/goform/getPlatformID";
        LiveServiceFactory.getCgiSettingService().getDeviceInfo(getOwner(), url, map, new DeviceInfoListener() {
            @Override
            public void onFailure() {
                lanBindView.getDeviceInfoError();
            }

            @Override
            public void onSuccess(@NonNull GetDeviceIdBean deviceIdBean) {
                // The id2 is saved under the "id2" key before the view is told, so code reacting
                // to the success callback can already read it.
                SharedPrefsManager.putString("id2", deviceIdBean.getId2_id());
                lanBindView.getDeviceInfoSuccess(deviceIdBean);
            }
        });
    }

    /**
     * Each call builds a fresh map, so callers can add their own keys without affecting other
     * requests.
     */
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", AccountManager.getUserId());
        map.put("token", AccountManager.getToken());
        return map;
    }

    /**
     * 获取设备对应的mqtt地址
     */
    public void getQueryDeviceMqttcluster(List<String> device_list) {
        Map<String, Object> param = new HashMap<>();
        // The device ids travel inside the V2 header built by HeaderHelper rather than as separate
        // body fields.
        param.put("header", HeaderHelper.getV2Header(device_list));
        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(param);
        RxRequestUtils.request(getOwner(), cloudApiV3.getQueryDeviceMqttcluster(requestBody), new DefaultRequestListener<GetDeviceMqttAddressResponse>() {
            @Override
            public void onSuccess(GetDeviceMqttAddressResponse value) {
                // Only the first address is logged; an empty address list skips the log but the
                // queue is still cleared below.
                if (!value.getDevice_mqtt_address().isEmpty()) {
                    LogUtils.e(TAG,"value.getDevice_mqtt_address().get(0).getUrl():"+
                            value.getDevice_mqtt_address().get(0).getUrl());
                }
                binSetMqtt.clear();
            }
        });
    }

    @Override
    public void belvirexBindDevice(final String device_id, final String device_sk) {
        Map<String, Object> mapMainParams = new HashMap<>();
        // Uses the V3 header, unlike the V2 header of the MQTT lookup, and sends the device secret
        // along with its id.
        mapMainParams.put("header", HeaderHelper.getV3Header2());
        mapMainParams.put("operation", "0");
        mapMainParams.put("device_id", device_id);
        mapMainParams.put("device_sk", device_sk);
        mapMainParams.put("device_name", HttpResultUtil.camera() + OtherUtil.getStringRandomWithoutSensitiveWord(4));
        mapMainParams.put("env_params", CommonUtil.getTimeZoneAndLaunge());
        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(mapMainParams);
        RxRequestUtils.request(getOwner(), cloudApiV3.deviceBindUnbind(requestBody), new DefaultRequestListener<DeviceBindUnbindResponse>() {

            @Override
            public void onError(@NonNull String errCode, @Nullable String errMsg, @Nullable Throwable e) {
                super.onError(errCode, errMsg, e);
                // A server-side rejection parses the error body into a DeviceBindUnbindResponse
                // and passes it, together with the device id, to the view.
                if (e instanceof ApiException) {
                    LogUtils.i(TAG, "belvirexBindDevice onNext error_code=" + errCode);
                    ApiException apiException = (ApiException) e;
                    String json = apiException.getData();
                    DeviceBindUnbindResponse response = new Gson().fromJson(json, DeviceBindUnbindResponse.class);
                    lanBindView.belvirexBindDeviceError(response, device_id);
                } else {
                    LogUtils.i(TAG, "belvirexBindDevice onError");
                    // Failures without a server body are also reported to Bugly as a caught
                    // exception tagged with the Bugly user id before the view is told.
                    CrashReport.postCatchedException(new Throwable(CrashReport.getUserId() + "_Error_绑定失败（4004）" + e));
                    lanBindView.belvirexBindDeviceFail();
                }
            }

            @Override
            public void onSuccess(DeviceBindUnbindResponse response) {
                // The view hears of success before the MQTT lookup starts, so it never waits on
                // that lookup.
                lanBindView.belvirexBindDeviceSucess(device_id);
                if(ComponentManager.isStartMqttList) {
                    binSetMqtt.add(device_id);
                    getQueryDeviceMqttcluster(binSetMqtt);
                }
            }
        });
    }

    /**
     * 查询设备的接入状态
     */
    @Override
    public void queryDeviceAccessProgress(final String uid) {
        // Delegates to the presenter built in the constructor, which reports to the same view.
        progressPresenter.queryDeviceAccessProgress(uid, "");
    }
}
