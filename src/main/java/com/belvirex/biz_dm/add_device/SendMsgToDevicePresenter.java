/*
 * Each network answer is handed back to the main looper through mainHandler before the view is
 * touched, so every view callback runs on the UI thread. sendData2Device posts a form to the
 * camera's own web server with OkHttp. Progress polling through the app's cloud is passed whole to
 * QueryDeviceAccessProgressPresenterImpl, which shares this view. The Ali binding and the online
 * check go through AliHelper with IoTCallback. Each request reports one of three outcomes to the
 * view: failure when no answer came, error when the answer was unusable or not code 200, and
 * success.
 */
package com.belvirex.biz_dm.add_device;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.androidmysdk.cgi.bean.SetupWifiInfoResult;
import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.basic.util.BasicConstants;
import com.belvirex.biz_dm.view.ISendMsgToDeviceView;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WifiBean;
import com.google.gson.Gson;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the router's Wi-Fi to the camera whose hotspot the phone is on (its web server), then
 * follows the camera coming online: through the app's cloud by uid and id2 id, or on the Ali
 * platform by its product key and device name, and binds it there.
 */
public class SendMsgToDevicePresenter extends AbstractPresenter<ISendMsgToDeviceView> implements ISendMsgToDevicePresenter {

    /**
     * Appended to BasicConstants.DEVICE_SERVER_DOMAIN_OLD to form the URL of the camera's setup
     * endpoint.
     */
    private static final String SETUP_WIFI_PATH = "/goform/setupWifi";

    private final ISendMsgToDeviceView view;
    private final QueryDeviceAccessProgressPresenterImpl progressPresenter;
    /**
     * Bound to the main looper because OkHttp runs enqueue callbacks on its own threads, and views
     * must only be touched on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One client per presenter; connecting and reading each give up after 10 seconds, and a
     * timeout ends in onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public SendMsgToDevicePresenter(ISendMsgToDeviceView view) {
        this.view = view;
        attachView(view);
        // Created with the same view, so its progress results reach the same page as this
        // presenter's own results.
        progressPresenter = new QueryDeviceAccessProgressPresenterImpl(view);
    }

    /** tryWifi: the camera tries the network before keeping it (cameras that offer it). */
    @Override
    public void sendData2Device(String uid, boolean tryWifi, WifiBean wifi) {
        // A null uid, wifi, ssid or password is sent as an empty string, and a null wifi sends
        // cipher 0. try_wifi goes as 1 or 0.
        FormBody.Builder form = new FormBody.Builder()
                .add("tutkid", uid == null ? "" : uid)
                .add("userid", "admin")
                .add("userkey", CommonUtil.md5("admin123"))
                .add("ssid", wifi == null || wifi.getSsid() == null ? "" : wifi.getSsid())
                .add("pwd", wifi == null || wifi.getPwd() == null ? "" : wifi.getPwd())
                .add("cipher", String.valueOf(wifi == null ? 0 : wifi.getsNewStaCipher()))
                .add("try_wifi", tryWifi ? "1" : "0");
        Request request = new Request.Builder()
                .url(BasicConstants.DEVICE_SERVER_DOMAIN_OLD + SETUP_WIFI_PATH)
                .post(form.build())
                .build();
        // enqueue returns at once; the answer arrives later on an OkHttp thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No answer at all, such as an unreachable hotspot or a timeout, is reported as a
                // failure.
                mainHandler.post(view::sendData2DeviceFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                SetupWifiInfoResult result = null;
                // A status outside 200-299 counts as no answer, even though the camera replied.
                boolean answered = response.isSuccessful();
                try {
                    if (answered && response.body() != null) {
                        // A body that Gson cannot parse throws, and the empty catch leaves result
                        // null; an empty body also gives null.
                        result = new Gson().fromJson(response.body().string(), SetupWifiInfoResult.class);
                    }
                } catch (Exception ignored) {
                } finally {
                    // Closing in finally frees the connection whether or not parsing worked.
                    response.close();
                }
                // Copied to a final local so the lambda below can capture it.
                final SetupWifiInfoResult r = result;
                mainHandler.post(() -> {
                    // Example: status 500 gives failure, status 200 with an unparsable body gives
                    // error, and status 200 with valid JSON gives success with the parsed result.
                    if (!answered) view.sendData2DeviceFailure();
                    else if (r == null) view.sendData2DeviceError();
                    else view.sendData2DeviceSuccess(r);
                });
            }
        });
    }

    @Override
    public void queryDeviceAccessProgress(String uid, String id2Id) {
        progressPresenter.queryDeviceAccessProgress(uid, id2Id);
    }

    @Override
    public void ali_Bind2Server(DevicePlatformInfo info) {
        // The product key, device name and token come from the device's platform info; a null info
        // throws here before any request is made.
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", info.getPk());
        params.put("deviceName", info.getDn());
        params.put("token", info.getToken());
        AliHelper.bindByToken(params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest r, Exception e) {
                mainHandler.post(view::ali_deviceBind2ServerFailure);
            }

            @Override
            public void onResponse(IoTRequest r, IoTResponse response) {
                mainHandler.post(() -> {
                    // Only answer code 200 counts as bound. Any other code is an error, while an
                    // exception raised by the request is a failure.
                    if (response.getCode() == 200) view.ali_deviceBind2ServerSuccess(response);
                    else view.ali_deviceBind2ServerError();
                });
            }
        });
    }

    /** Whether the camera has come online on the Ali platform (its enrollment is done). */
    @Override
    public void ali_checkOnlineProgress(DevicePlatformInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", info.getPk());
        params.put("deviceName", info.getDn());
        // HTTPS call to the enrollment check path, API version 1.0.0, signed with iotAuth. It
        // carries only the device's identity, no token.
        IoTRequest request = new IoTRequestBuilder()
                .setPath("/awss/enrollee/check")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.0")
                .setAuthType("iotAuth")
                .setParams(params)
                .build();
        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest r, Exception e) {
                // Each outcome passes the info back, so the view knows which device the check was
                // for.
                mainHandler.post(() -> view.ali_checkProgressFailure(info));
            }

            @Override
            public void onResponse(IoTRequest r, IoTResponse response) {
                mainHandler.post(() -> {
                    if (response.getCode() == 200) view.ali_checkProgressSuccess(info);
                    else view.ali_checkProgressError(info);
                });
            }
        });
    }
}
