/*
 * Runs the cloud calls made while a new device waits to be bound, and reports each result to the
 * IWaitForBindingView given to the constructor. Access-progress queries go to a
 * QueryDeviceAccessProgressPresenterImpl built on the same view. Each of those queries also
 * increments the shared DeviceProgressUtil.mOnlineCheckTime counter. Bind-token lookups use the
 * CloudApiV2 service. Token binding, time-window binding and sub-device queries go to the Ali IoT
 * gateway through AliHelper. A time-window bind for a device in the NVR category continues into
 * the sub-device query, which sets the public isIpcStatusOrBound flag before deciding whether to
 * report success.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.by_qrcode.wait_binding;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.add_device.QueryDeviceAccessProgressPresenter;
import com.belvirex.biz_dm.add_device.QueryDeviceAccessProgressPresenterImpl;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.bean.qrcode_bind.BindDeviceInfo;
import com.belvirex.biz_dm.util.DeviceProgressUtil;
import com.belvirex.biz_dm.view.IWaitForBindingView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.BaseHeader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;

public class WaitingForBindingPresenter extends BasePresenter<IWaitForBindingView> implements IWaitingForBindingPresenter {

    /**
     * Target of every callback. When it is a LifecycleOwner, it also owns the CloudApiV2 requests.
     */
    private IWaitForBindingView sendMsgToDeviceView;
    /**
     * Serves both queryDeviceAccessProgress overloads and reports to the same view.
     */
    private QueryDeviceAccessProgressPresenter progressPresenter;
    /**
     * iotId from the last successful time-window bind; empty until one succeeds.
     */
    private String iotid="";
    /**
     * Result of the last sub-device query. It is reset to false when a query starts and set while
     * the response is read, so it is only meaningful after that response.
     */
    public boolean isIpcStatusOrBound = false;

    /**
     * Returns null unless the view is a LifecycleOwner.
     */
    private LifecycleOwner getOwner() {
        if (sendMsgToDeviceView instanceof LifecycleOwner) {
            return (LifecycleOwner) sendMsgToDeviceView;
        }
        return null;
    }

    public WaitingForBindingPresenter(IWaitForBindingView sdv) {
        sendMsgToDeviceView = sdv;
        progressPresenter = new QueryDeviceAccessProgressPresenterImpl(sdv);
    }

    @Override
    public void queryDeviceAccessProgress(String bindCert) {
        LogUtils.i("queryDeviceAccessProgress bindCert = " + bindCert);
        // Static counter shared through DeviceProgressUtil. Each query made through this presenter
        // adds one to it.
        DeviceProgressUtil.mOnlineCheckTime++;
        progressPresenter.queryDeviceAccessProgress(bindCert);
    }

    @Override
    public void queryBindDevice(String bindToken) {

        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("bind_token", bindToken);
        Gson gson = new Gson();
        String json = gson.toJson(map);


        CloudApiV2 mainApi = RequestUtils.createMainApi(CloudApiV2.class);
        RequestBody body = RequestUtils.createRequestBody(map);

        // An error reaches the view as queryBindDeviceFailure, and a result goes to
        // queryBindDeviceSuccess.
        RxRequestUtils.request(getOwner(), mainApi.queryBindDevice(body), new DefaultRequestListener<BindDeviceInfo>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                LogUtils.d("onResponse onError, errorCode = " + errorCode);
                sendMsgToDeviceView.queryBindDeviceFailure();
            }

            @Override
            public void onSuccess(BindDeviceInfo response) {
                sendMsgToDeviceView.queryBindDeviceSuccess(response);
            }
        });
    }

    /**
     * Sends the same request and uses the same success path as queryBindDevice, but an error is
     * only logged and the view is not told.
     */
    @Override
    public void queryBindDevice2(String bindToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("bind_token", bindToken);
        CloudApiV2 mainApi = RequestUtils.createMainApi(CloudApiV2.class);
        RequestBody body = RequestUtils.createRequestBody(map);

        RxRequestUtils.request(getOwner(), mainApi.queryBindDevice(body), new DefaultRequestListener<BindDeviceInfo>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                LogUtils.d("onResponse onError, errorCode = " + errorCode);
            }

            @Override
            public void onSuccess(BindDeviceInfo response) {
                sendMsgToDeviceView.queryBindDeviceSuccess(response);
            }
        });
    }

    @Override
    public void queryDeviceAccessProgress(String uid, String token) {
        LogUtils.i("queryDeviceAccessProgress uid = " + uid);
        // This overload increments the same counter, so both kinds of query add to one total.
        DeviceProgressUtil.mOnlineCheckTime++;
        progressPresenter.queryDeviceAccessProgress(uid, token);
    }

    /**
     *@Description: 向云端绑定设备
     *@Params [devicePlatformInfo]
     *@Return void
     */
    public void ali_Bind2Server(DevicePlatformInfo devicePlatformInfo) {

        // Binds using the product key, device name and token from devicePlatformInfo. A transport
        // failure is reported as code -1.
        LogUtils.d("ali_Bind2Server, pk = " + devicePlatformInfo.getPk() + ", dn = " + devicePlatformInfo.getDn());
        Map<String, Object> bp = new HashMap<>();
        bp.put("productKey", devicePlatformInfo.getPk());
        bp.put("deviceName", devicePlatformInfo.getDn());
        bp.put("token", devicePlatformInfo.getToken());
        IoTRequest iotRequest = new IoTRequestBuilder()
                .setPath("/awss/token/user/bind")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.8")
                .setAuthType("iotAuth")
                .setParams(bp)
                .build();

        AliHelper.sendIoTRequest(iotRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d("ali_Bind2Server, onFailure");
                sendMsgToDeviceView.ali_deviceBind2ServerFailure(-1);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d("ali_Bind2Server, onResponse");
                int code = response.getCode();
                // The bean and the header both carry the response code as text, plus its message.
                // For example, code 200 becomes error_no "200".
                BindDeviceBean result = new BindDeviceBean();
                result.setError_msg(response.getMessage());
                result.setError_no(code + "");
                BaseHeader header = new BaseHeader();
                header.error_no = result.getError_no();
                header.error_msg = result.getError_msg();
                // Null data becomes a null string, which TextUtils.isEmpty treats as empty, so the
                // response falls through to failure.
                String data = response.getData() == null ? null : response.getData().toString();
                // Success is reported only when the data contains "iotId". Any other response
                // is reported to the view as a failure with the response code.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject bindObj = JSON.parseObject(data);
                    if (bindObj.containsKey("iotId")) {
                        // For example, data {"iotId":"x1"} reports success with iotId "x1" and the
                        // flag true.
                        String iotid = bindObj.getString("iotId");
                        sendMsgToDeviceView.deviceBind2ServerSuccess(result, header, true,iotid);
                        return;
                    }
                }
                sendMsgToDeviceView.ali_deviceBind2ServerFailure(code);
            }
        });
    }

    /*
    IOT-类目：Camera 投影相机，NVR 录像机
     */
    public void ali_SubdeviceQuery(String iotId, String productKey, String deviceName) {

        // Cleared before the request so a value from an earlier query is not kept.
        isIpcStatusOrBound = false;

        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);
        // Requests only the first page, with at most 10 sub-devices.
        params.put("pageNo", "1");
        params.put("pageSize", "10");
        params.put("lang", CommonUtil.getAliLanguge());
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/living/device/subdevice/query")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        AliHelper.sendIoTRequest(request, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        LogUtils.d("ali_SubdeviceQuery, onFailure");
                        sendMsgToDeviceView.ali_deviceBind2ServerFailure(-1);
                    }
                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        LogUtils.d("ali_SubdeviceQuery, onResponse");
                        // The code is compared as text with "200". Any other code, or a 200 with
                        // no data, is reported as failure with that code.
                        if ("200".equals(ioTResponse.getCode()+"") && ioTResponse.getData() != null) {
                            try {
                                // Any exception while casting or parsing is printed, and nothing
                                // is reported to the view.
                                org.json.JSONObject Properties = (org.json.JSONObject) ioTResponse.getData();
                                LogUtils.d("ali_SubdeviceQuery, onResponse, Properties = " + Properties.toString());
                                Gson gson = new Gson();
                                AliSubdeviceQueryBindBean aliSubdeviceQueryBindBean = gson.fromJson(Properties.toString(), AliSubdeviceQueryBindBean.class);
                                if(aliSubdeviceQueryBindBean != null && aliSubdeviceQueryBindBean.getData().size() > 0) {
                                    // Each entry can overwrite the flag, so the last entry that
                                    // passes either test decides it. For example, bound 1/status 1
                                    // followed by bound 0/status 1 ends false. An entry that
                                    // passes neither test, such as bound 2 with status 1, leaves
                                    // the flag as it was.
                                    for(int i = 0; i<aliSubdeviceQueryBindBean.getData().size(); i++) {

                                        if (aliSubdeviceQueryBindBean.getData().get(i).getBound() == 0 || aliSubdeviceQueryBindBean.getData().get(i).getStatus() != 1) {
                                            isIpcStatusOrBound = false;
                                            continue;
                                        }
                                        if (aliSubdeviceQueryBindBean.getData().get(i).getBound() == 1 && aliSubdeviceQueryBindBean.getData().get(i).getStatus() == 1) {
                                            isIpcStatusOrBound = true;
                                            continue;
                                        }
                                    }

                                } else {
                                    isIpcStatusOrBound = false;
                                }
                                Log.e("TAG","isIpcStatusOrBound:"+isIpcStatusOrBound);

                                // When the flag ends false no callback is made, so the view gets
                                // neither success nor failure.
                                if (isIpcStatusOrBound) {
                                    sendMsgToDeviceView.ali_deviceBind2ServerSuccess(iotId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            sendMsgToDeviceView.ali_deviceBind2ServerFailure(ioTResponse.getCode());
                        }
                    }
                });
    }


    /**
     *@Description: 入网后绑定设备
     *@Params [homeId, productKey, deviceName]
     *@Return void
     */
    public void ali_timeWindowBinding(String homeId, String productKey, String deviceName) {

        // Binds a device already on the network to the given home through the time-window API.
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        params.put("productKey", productKey);
        params.put("deviceName", deviceName);

        IoTRequest request = new IoTRequestBuilder()
                .setPath("/awss/time/window/user/bind")
                .setApiVersion("1.0.8")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();

        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                sendMsgToDeviceView.ali_deviceBind2ServerFailure(-1);
                LogUtils.d("time binding callback");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.d("time binding onResponse" + ioTResponse.getCode() );
                // On 200, the data must be JSON containing iotId and categoryKey. A missing key
                // throws JSONException, which is printed and not reported.
                if (ioTResponse.getCode() == 200) {
                    String data = ioTResponse.getData().toString();

                    LogUtils.d("time binding onResponse data =" + data);

                    try {
                        org.json.JSONObject obj = new org.json.JSONObject(data);
                        String iotId = obj.getString("iotId");
                        String categoryKey = obj.getString("categoryKey");

                        // Stored before the category check, so getIotid returns it even when the
                        // category leads to no callback.
                        setIotid(iotId);

                        // Camera reports success at once, and NVR first checks its sub-devices.
                        // Any other category gets no callback.
                        if (categoryKey.equalsIgnoreCase("Camera")){
                            sendMsgToDeviceView.ali_deviceBind2ServerSuccess(iotId);
                        }else if(categoryKey.equalsIgnoreCase("NVR")){
                            ali_SubdeviceQuery(iotId,productKey,deviceName);
                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    LogUtils.d("device types that are not supported");
                    // Any code other than 200 is passed to the view as the failure code.
                    sendMsgToDeviceView.ali_deviceBind2ServerFailure(ioTResponse.getCode());

                }
            }
        });

    }

    /**
     * Returns the iotId from the last successful time-window bind, or "" if none has succeeded.
     */
    public String getIotid() {
        return iotid;
    }

    public void setIotid(String iotid) {
        this.iotid = iotid;
    }
}
