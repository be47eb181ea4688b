/*
 * Sends subscription requests for a device to the server and reports each result through a
 * callback interface declared at the bottom of the class. These requests open and enable cloud
 * storage packages and bind or unbind AI and call services. Every operation takes the same path:
 * it builds a HashMap body whose "header" entry comes from a HeaderHelper variant, adds its own
 * fields, creates an API proxy with RequestUtils.createMainApi, turns the map into a RequestBody,
 * and passes the call to RxRequestUtils.request with a DefaultRequestListener. The listener sends
 * a message derived from the error code to the matching Fail method, and calls the Success method
 * without reading the response body. The constructor used decides which callbacks are set, so the
 * presenter must be built with the constructor that covers the operations it will run.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.cloud;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.cloud_storage.MyCloudStoragePkgPresenter;
import com.belvirex.biz_vas.widget.VASApiV4;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * MyCloudStoragePkgPresenterImpl 管理云套餐 presenter
 */
public class MyCloudStoragePkgPresenterImpl implements MyCloudStoragePkgPresenter {

    private static final String TAG = "MyCloudStoragePkgPresenterImpl";
    /**
     * Each callback field starts as null and is set by only one of the two constructors;
     * aliCloudStoragePkgEnableCallBack is the exception and is set by both. Every listener checks
     * its field for null, so an operation whose callback was never set still sends its request,
     * but its result reaches no one.
     */
    private AliCloudStoragePkgOpenCallBack aliCloudStoragePkgOpenCallBack;
    private AliCloudStoragePkgEnableCallBack aliCloudStoragePkgEnableCallBack;
    private CloudStoragePkgUnbindCallBack cloudStoragePkgUnbindCallBack;
    private CallPhoneUnbindCallBack callPhoneUnbindCallBack;
    private AiBigModelBindCallBack aiBigModelBindCallBack;
    private AiBigModelUnbindCallBack aiBigModelUnbindCallBack;
    private TweCallUnbindCallBack tweCallUnbindCallBack;
    private AiAudioTranscriptionBindCallBack aiAudioTranscriptionBindCallBack;
    private AiAudioTranscriptionUnbindCallBack aiAudioTranscriptionUnbindCallBack;
    private AiVoiceBindCallBack aiVoiceBindCallBack;
    private AiVoiceUnbindCallBack aiVoiceUnbindCallBack;

    /**
     * Builds the presenter for the open and bind flows: open, enable, AI big model bind, audio
     * transcription bind and voice bind. The unbind callbacks stay null, so unbind calls made on
     * this instance send their requests but report nothing.
     */
    public MyCloudStoragePkgPresenterImpl(AliCloudStoragePkgOpenCallBack aliCloudStoragePkgOpenCallBack,
                                          AliCloudStoragePkgEnableCallBack aliCloudStoragePkgEnableCallBack,
                                          AiBigModelBindCallBack aiBigModelBindCallBack,
                                          AiAudioTranscriptionBindCallBack aiAudioTranscriptionBindCallBack,
                                          AiVoiceBindCallBack aiVoiceBindCallBack) {
        this.aliCloudStoragePkgOpenCallBack = aliCloudStoragePkgOpenCallBack;
        this.aliCloudStoragePkgEnableCallBack = aliCloudStoragePkgEnableCallBack;
        this.aiBigModelBindCallBack = aiBigModelBindCallBack;
        this.aiAudioTranscriptionBindCallBack = aiAudioTranscriptionBindCallBack;
        this.aiVoiceBindCallBack = aiVoiceBindCallBack;
    }


    /**
     * Builds the presenter for the unbind flows plus enable. The open and bind callbacks stay null
     * here. For example, aliCloudStoragePkgOpen on this instance posts its request, but neither
     * success nor failure is delivered anywhere.
     */
    public MyCloudStoragePkgPresenterImpl(CloudStoragePkgUnbindCallBack cloudStoragePkgUnbindCallBack,
                                          AliCloudStoragePkgEnableCallBack aliCloudStoragePkgEnableCallBack,
                                          CallPhoneUnbindCallBack callPhoneUnbindCallBack,
                                          AiBigModelUnbindCallBack aiBigModelUnbindCallBack,
                                          TweCallUnbindCallBack tweCallUnbindCallBack,
                                          AiAudioTranscriptionUnbindCallBack aiAudioTranscriptionUnbindCallBack,
                                          AiVoiceUnbindCallBack aiVoiceUnbindCallBack) {
        this.cloudStoragePkgUnbindCallBack = cloudStoragePkgUnbindCallBack;
        this.aliCloudStoragePkgEnableCallBack = aliCloudStoragePkgEnableCallBack;
        this.callPhoneUnbindCallBack = callPhoneUnbindCallBack;
        this.tweCallUnbindCallBack = tweCallUnbindCallBack;
        this.aiBigModelUnbindCallBack = aiBigModelUnbindCallBack;
        this.aiAudioTranscriptionUnbindCallBack = aiAudioTranscriptionUnbindCallBack;
        this.aiVoiceUnbindCallBack = aiVoiceUnbindCallBack;
    }

    /**
     * Opens a cloud storage package through CloudApiV3 with a V3 header built from the device id.
     * The caller's subscribe_id is sent under the key "trade_order_no", not "subscribe_id", and
     * "immediately_effect" is always sent as the fixed value "Y" whatever the caller passes.
     */
    @Override
    public void aliCloudStoragePkgOpen(String device_id, String vas_pkg_id, String duration, String subscribe_id) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV3Header3(device_id));
        requestMap.put("vas_pkg_id", vas_pkg_id);
        requestMap.put("duration", duration);
        requestMap.put("trade_order_no", subscribe_id);
        requestMap.put("immediately_effect", "Y");
        CloudApiV3 cloudStorageApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestMap);
        // The callback is passed as the lifecycle owner only when it implements LifecycleOwner.
        // Otherwise null is passed, which includes the case where the callback itself is null, and
        // the request is still made.
        RxRequestUtils.request(aliCloudStoragePkgOpenCallBack instanceof LifecycleOwner ? ((LifecycleOwner) aliCloudStoragePkgOpenCallBack) : null, cloudStorageApi.aliCloudStorageOpen(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                // The base listener's own error handling runs first, before the log line and the
                // Fail callback. Every onError in this class keeps this order.
                super.onError(error_code, msg);
                LogUtils.i(TAG, "aliCloudStoragePkgOpen onError error_code=" + error_code);
                if (aliCloudStoragePkgOpenCallBack != null) {
                    // The failure text is built by HttpResultUtilV3.requestSuccessShow from the
                    // error code, with an empty string as the second argument. The msg parameter
                    // from the response is not passed on to the callback.
                    aliCloudStoragePkgOpenCallBack.aliCloudStoragePkgOpenFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }

            }

            @Override
            public void onSuccess(NewBaseHeader cloudStorageSubsResultCommonResultV3) {
                if (aliCloudStoragePkgOpenCallBack != null) {
                    aliCloudStoragePkgOpenCallBack.aliCloudStoragePkgOpenSuccess();
                }
            }
        });

    }


    /**
     * Enables an existing subscription. The body holds only the V3 header and the subscription id
     * under the snake_case key "subscribe_id". Both constructors set this method's callback, so it
     * reports results on either instance.
     */
    @Override
    public void aliCloudStoragePkgEnable(String device_id, String subscribe_id) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV3Header3(device_id));
        requestMap.put("subscribe_id", subscribe_id);
        CloudApiV3 cloudStorageApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(aliCloudStoragePkgEnableCallBack instanceof LifecycleOwner ? ((LifecycleOwner) aliCloudStoragePkgEnableCallBack) : null, cloudStorageApi.aliCloudStorageEnable(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                LogUtils.i(TAG, "aliCloudStoragePkgEnable onError error_code=" + error_code);
                if (aliCloudStoragePkgEnableCallBack != null) {
                    aliCloudStoragePkgEnableCallBack.aliCloudStoragePkgEnableFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }

            }

            @Override
            public void onSuccess(NewBaseHeader cloudStorageSubsResultCommonResultV3) {
                if (aliCloudStoragePkgEnableCallBack != null) {
                    aliCloudStoragePkgEnableCallBack.aliCloudStoragePkgEnableSuccess();
                }
            }
        });
    }

    /**
     * Binds the AI big model package through CloudApiV4.openAlgPkg. The header comes from
     * getV2Header with both the device id and auth_mode, and the id is sent under the camelCase
     * key "subscribeId", unlike the V3 calls. The response is typed as QueryUserBannerResponse,
     * but success ignores its contents.
     */
    @Override
    public void aiBigModelBind(String deviceId, String subscribe_id, String auth_mode) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV2Header(deviceId, auth_mode));
        requestMap.put("subscribeId", subscribe_id);
        CloudApiV4 cloudStorageApi = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody body = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(aiBigModelBindCallBack instanceof LifecycleOwner ? ((LifecycleOwner) aiBigModelBindCallBack) : null, cloudStorageApi.openAlgPkg(body), new DefaultRequestListener<QueryUserBannerResponse>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                LogUtils.i(TAG, "aiBigModelBindCallBack onError error_code=" + error_code);
                if (aiBigModelBindCallBack != null) {
                    aiBigModelBindCallBack.aiBigModelBindFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }

            }

            @Override
            public void onSuccess(QueryUserBannerResponse commonResultV2) {
                if (aiBigModelBindCallBack != null) {
                    aiBigModelBindCallBack.aiBigModelBindSuccess();
                }
            }
        });
    }


    /**
     * Unbinds the cloud storage package. The body carries only the V3 header, so the device id
     * inside that header is the only identifier sent. On success the callback gets back the
     * deviceId parameter captured by the listener, which lets a screen that handles several
     * devices tell which one finished.
     */
    @Override
    public void cloudStoragePkgUnbindDevice(String deviceId) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV3Header3(deviceId));
        CloudApiV3 cloudStorageApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(cloudStoragePkgUnbindCallBack instanceof LifecycleOwner ? ((LifecycleOwner) cloudStoragePkgUnbindCallBack) : null, cloudStorageApi.csUnbind(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                LogUtils.i(TAG, "cloudStoragePkgUnbindDevice onError error_code=" + error_code);
                if (cloudStoragePkgUnbindCallBack != null) {
                    cloudStoragePkgUnbindCallBack.cloudStoragePkgUnbindFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }

            }

            @Override
            public void onSuccess(NewBaseHeader cloudStorageSubsResultCommonResultV3) {
                if (cloudStoragePkgUnbindCallBack != null) {
                    cloudStoragePkgUnbindCallBack.cloudStoragePkgUnbindSuccess(deviceId);
                }
            }
        });
    }

    /**
     * Unbinds the AI big model package through CloudApiV4. The header here is getV2Header with
     * only the device id and no auth mode, unlike the bind call above. This is the only onError in
     * the class that does not log before forwarding the failure.
     */
    @Override
    public void aiBigModelUnbind(String deviceId) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV2Header(deviceId));
        CloudApiV4 cloudStorageApi = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody body = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(aiBigModelUnbindCallBack instanceof LifecycleOwner ? ((LifecycleOwner) aiBigModelUnbindCallBack) : null, cloudStorageApi.aiBigModelUnbind(body), new DefaultRequestListener<QueryUserBannerResponse>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                if (aiBigModelUnbindCallBack != null) {
                    aiBigModelUnbindCallBack.aiBigModelUnbindFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }
            }

            @Override
            public void onSuccess(QueryUserBannerResponse commonResultV2) {
                if (aiBigModelUnbindCallBack != null) {
                    aiBigModelUnbindCallBack.aiBigModelUnbindSuccess();

                }
            }
        });
    }


    /**
     * Unbinds the paid call-phone service. The body is the V3 header plus "subscribe_id", and
     * success returns the deviceId parameter so the caller knows which device was unbound.
     */
    @Override
    public void payCallPhoneUnbind(String deviceId, String subscribe_id) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV3Header3(deviceId));
        requestMap.put("subscribe_id", subscribe_id);
        CloudApiV3 cloudStorageApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(callPhoneUnbindCallBack instanceof LifecycleOwner ? ((LifecycleOwner) callPhoneUnbindCallBack) : null, cloudStorageApi.callPhoneUnbind(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                LogUtils.i(TAG, "callPhoneUnbindCallBack onError error_code=" + error_code);
                if (callPhoneUnbindCallBack != null) {
                    callPhoneUnbindCallBack.callPhoneUnbindFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }

            }

            @Override
            public void onSuccess(NewBaseHeader cloudStorageSubsResultCommonResultV3) {
                if (callPhoneUnbindCallBack != null) {
                    callPhoneUnbindCallBack.callPhoneUnbindSuccess(deviceId);
                }
            }
        });
    }

    /**
     * Unbinds a call service through CloudApiV5. deviceId and vas_pkg_id are required, and
     * subscribe_id is optional.
     */
    @Override
    public void tweCallUnbind(String deviceId, String subscribe_id, String vas_pkg_id) {

        // If either required value is null, this method reports failure at once through the
        // callback with a fixed message and sends no request. It is the only guard in the class
        // that reports back instead of returning silently, and the same message is used whichever
        // of the two values is null.
        if (deviceId == null || vas_pkg_id == null) {
            if (tweCallUnbindCallBack != null) {
                tweCallUnbindCallBack.tweCallUnbindFail("设备ID为空");
            }
            return;
        }

        // This getV2Header overload takes a list of device ids, so the single device is wrapped in
        // a one-element list.
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV2Header(list));
        // TextUtils.isEmpty treats null and "" the same way, so in both cases the key is left out
        // rather than sent empty. For example, subscribe_id "" with vas_pkg_id "p1" sends only
        // "header" and "vas_pkg_id".
        if (!TextUtils.isEmpty(subscribe_id)) {
            requestMap.put("subscribe_id", subscribe_id);
        }
        requestMap.put("vas_pkg_id", vas_pkg_id);
        CloudApiV5 cloudStorageApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(tweCallUnbindCallBack instanceof LifecycleOwner ? ((LifecycleOwner) tweCallUnbindCallBack) : null, cloudStorageApi.tweCallUnbind(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                LogUtils.i(TAG, "callPhoneUnbindCallBack onError error_code=" + error_code);
                if (tweCallUnbindCallBack != null) {
                    tweCallUnbindCallBack.tweCallUnbindFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }

            }

            @Override
            public void onSuccess(NewBaseHeader cloudStorageSubsResultCommonResultV3) {
                if (tweCallUnbindCallBack != null) {
                    tweCallUnbindCallBack.tweCallUnbindSuccess(deviceId);
                }
            }
        });
    }

    /**
     * Binds the AI voice assistant through VASApiV4.aiVoiceBind. getV3Header2 takes no device, so
     * the device id travels as a separate "deviceId" body field, and the subscription goes under
     * the camelCase key "subscribeId".
     */
    @Override
    public void aiVoiceAssistantbind(String deviceId, String subscribe_id) {
        // A null deviceId or subscribe_id returns at once with no request and no call to
        // aiVoiceBindCallBack, so the caller receives no result at all.
        if (deviceId == null || subscribe_id == null) {
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("deviceId", deviceId);
        requestMap.put("header", HeaderHelper.getV3Header2());
        // Null has already been rejected, so only "" reaches the skipped branch. For example,
        // subscribe_id "" sends just "deviceId" and "header".
        if (!TextUtils.isEmpty(subscribe_id)) {
            requestMap.put("subscribeId", subscribe_id);
        }

        VASApiV4 vasApiV4 = RequestUtils.createMainApi(VASApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(aiVoiceBindCallBack instanceof LifecycleOwner ? ((LifecycleOwner) aiVoiceBindCallBack) : null, vasApiV4.aiVoiceBind(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                LogUtils.d(TAG, "aiVoiceBindCallBack onError error_code=" + error_code);
                if (aiVoiceBindCallBack != null) {
                    aiVoiceBindCallBack.aiVoiceBindFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }
            }

            @Override
            public void onSuccess(NewBaseHeader cloudStorageSubsResultCommonResultV3) {
                if (aiVoiceBindCallBack != null) {
                    aiVoiceBindCallBack.aiVoiceBindSuccess();
                }
            }
        });
    }

    /**
     * Unbinds the AI voice assistant through CloudApiV5. The body is the device-free V3 header
     * plus a "deviceId" field, and success returns that same id to the callback.
     */
    @Override
    public void aiVoiceAssistantUnbind(String deviceId) {
        // A null deviceId returns silently: no request is made and no callback runs.
        if (deviceId == null) {
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV3Header2());
        requestMap.put("deviceId", deviceId);
        CloudApiV5 cloudStorageApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(aiVoiceUnbindCallBack instanceof LifecycleOwner ? ((LifecycleOwner) aiVoiceUnbindCallBack) : null, cloudStorageApi.aiVoiceUnbind(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                LogUtils.d(TAG, "aiVoiceUnbindCallBack onError error_code=" + error_code);
                if (aiVoiceUnbindCallBack != null) {
                    aiVoiceUnbindCallBack.aiVoiceUnbindFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }

            }

            @Override
            public void onSuccess(NewBaseHeader data) {
                if (aiVoiceUnbindCallBack != null) {
                    aiVoiceUnbindCallBack.aiVoiceUnbindSuccess(deviceId);
                }
            }
        });
    }


    /**
     * Unbinds audio transcription through CloudApiV5, with the same body shape as tweCallUnbind: a
     * one-element device list header, an optional "subscribe_id" and a required "vas_pkg_id".
     */
    @Override
    public void aiAudioTranscriptionUnbind(String deviceId, String subscribe_id, String vas_pkg_id) {
        // Unlike tweCallUnbind, a null deviceId or vas_pkg_id here returns without calling
        // aiAudioTranscriptionUnbindCallBack, so nothing tells the caller the request was skipped.
        if (deviceId == null || vas_pkg_id == null) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV2Header(list));
        if (!TextUtils.isEmpty(subscribe_id)) {
            requestMap.put("subscribe_id", subscribe_id);
        }
        requestMap.put("vas_pkg_id", vas_pkg_id);
        CloudApiV5 cloudStorageApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(aiAudioTranscriptionUnbindCallBack instanceof LifecycleOwner ? ((LifecycleOwner) aiAudioTranscriptionUnbindCallBack) : null, cloudStorageApi.aiAudioTranscriptionUnbind(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                LogUtils.d(TAG, "aiAudioTranscriptionUnbindCallBack onError error_code=" + error_code);
                if (aiAudioTranscriptionUnbindCallBack != null) {
                    aiAudioTranscriptionUnbindCallBack.aiAudioTranscriptionUnbindFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }

            }

            @Override
            public void onSuccess(NewBaseHeader data) {
                if (aiAudioTranscriptionUnbindCallBack != null) {
                    aiAudioTranscriptionUnbindCallBack.aiAudioTranscriptionUnbindSuccess(deviceId);
                }
            }
        });
    }



    /**
     * Binds audio transcription through VASApiV4, using the list-based V2 header with the single
     * device and the snake_case key "subscribe_id".
     */
    @Override
    public void aiAudioTranscriptionBind(String deviceId, String subscribe_id, String vas_type) {
        // Null deviceId or subscribe_id returns silently with no request and no callback. Because
        // of this, the isEmpty check below only filters out "".
        if (deviceId == null || subscribe_id == null) {
            return;
        }

        List<String> list = new ArrayList<>();
        list.add(deviceId);

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV2Header(list));
        if (!TextUtils.isEmpty(subscribe_id)) {
            requestMap.put("subscribe_id", subscribe_id);
        }
        // vas_type is not checked and is added to the map exactly as the caller passed it.
        requestMap.put("vas_type", vas_type);

        VASApiV4 vasApiV4 = RequestUtils.createMainApi(VASApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestMap);
        RxRequestUtils.request(aiAudioTranscriptionBindCallBack instanceof LifecycleOwner ? ((LifecycleOwner) aiAudioTranscriptionBindCallBack) : null, vasApiV4.aiAudioTranscriptionBind(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                LogUtils.d(TAG, "aiAudioTranscriptionBindCallBack onError error_code=" + error_code);
                if (aiAudioTranscriptionBindCallBack != null) {
                    aiAudioTranscriptionBindCallBack.aiAudioTranscriptionBindFail(HttpResultUtilV3.requestSuccessShow(error_code, ""));
                }
            }

            @Override
            public void onSuccess(NewBaseHeader data) {
                if (aiAudioTranscriptionBindCallBack != null) {
                    aiAudioTranscriptionBindCallBack.aiAudioTranscriptionBindSuccess();
                }
            }
        });
    }

    /**
     * Receives the result of cloudStoragePkgUnbindDevice. Success carries the device id that was
     * passed in, and failure carries the text built from the error code.
     */
    public interface CloudStoragePkgUnbindCallBack {
        void cloudStoragePkgUnbindSuccess(String deviceId);

        void cloudStoragePkgUnbindFail(String errorMsg);
    }

    /**
     * The only callback that both constructors accept, so enable results are delivered whichever
     * flow built the presenter.
     */
    public interface AliCloudStoragePkgEnableCallBack {
        void aliCloudStoragePkgEnableSuccess();

        void aliCloudStoragePkgEnableFail(String errorMsg);
    }

    /**
     * Receives the result of aliCloudStoragePkgOpen. Success carries no data because the response
     * is ignored.
     */
    public interface AliCloudStoragePkgOpenCallBack {
        void aliCloudStoragePkgOpenSuccess();

        void aliCloudStoragePkgOpenFail(String errorMsg);
    }

    /**
     * Receives the result of payCallPhoneUnbind, with the device id passed back on success.
     */
    public interface CallPhoneUnbindCallBack {
        void callPhoneUnbindSuccess(String deviceId);

        void callPhoneUnbindFail(String errorMsg);
    }

    /**
     * Receives the result of aiBigModelBind. Failure text is derived from the error code only.
     */
    public interface AiBigModelBindCallBack {
        void aiBigModelBindSuccess();

        void aiBigModelBindFail(String errorMsg);
    }

    /**
     * Receives the result of tweCallUnbind. Fail can also be called synchronously, before any
     * request, with the fixed message used when a required argument is null.
     */
    public interface TweCallUnbindCallBack {
        void tweCallUnbindSuccess(String deviceId);

        void tweCallUnbindFail(String errorMsg);
    }

    /**
     * Receives the result of aiBigModelUnbind. Success carries no device id, unlike most other
     * unbind callbacks here.
     */
    public interface AiBigModelUnbindCallBack {
        void aiBigModelUnbindSuccess();

        void aiBigModelUnbindFail(String errorMsg);
    }

    /**
     * Receives the result of aiAudioTranscriptionBind. It is never called when deviceId or
     * subscribe_id is null.
     */
    public interface AiAudioTranscriptionBindCallBack {
        void aiAudioTranscriptionBindSuccess();

        void aiAudioTranscriptionBindFail(String errorMsg);
    }

    /**
     * Receives the result of aiAudioTranscriptionUnbind, with the device id passed back on
     * success.
     */
    public interface AiAudioTranscriptionUnbindCallBack {
        void aiAudioTranscriptionUnbindSuccess(String deviceId);

        void aiAudioTranscriptionUnbindFail(String errorMsg);
    }

    /**
     * Receives the result of aiVoiceAssistantbind. It is never called when either argument is
     * null.
     */
    public interface AiVoiceBindCallBack {
        void aiVoiceBindSuccess();

        void aiVoiceBindFail(String errorMsg);
    }

    /**
     * Receives the result of aiVoiceAssistantUnbind, with the device id passed back on success. It
     * is never called when deviceId is null.
     */
    public interface AiVoiceUnbindCallBack {
        void aiVoiceUnbindSuccess(String deviceId);

        void aiVoiceUnbindFail(String errorMsg);
    }

}
