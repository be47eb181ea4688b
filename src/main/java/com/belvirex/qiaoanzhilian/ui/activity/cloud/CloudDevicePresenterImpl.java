/*
 * Builds the body of one of two device-list queries, sends it through RxRequestUtils and routes
 * the answer back to the view. Both queries take the same path: a map with a v2 header built from
 * the device id plus optional fields, then a DefaultRequestListener that passes the data on
 * success and, on error, either reports the expired token or passes null. The view, set once in
 * the constructor, is the only state.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.bean.AiAudioTranscriptionFindDeviceResponse;
import com.belvirex.biz_vas.bean.CloudComboResponse;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server which of the user's devices a package can be bound to and hands the answer to
 * the view; a failed request hands null (the list stays as it was), an expired token goes to
 * onTokenError.
 */
public class CloudDevicePresenterImpl implements CloudDevicePresenterControl {
    /**
     * Error code of an expired login token; both error handlers check it to call onTokenError
     * instead of passing an empty result.
     */
    private static final String TOKEN_ERROR = "E_000_003";

    private final CloudDeviceView view;

    public CloudDevicePresenterImpl(CloudDeviceView view) {
        this.view = view;
    }

    /**
     * A view that is a LifecycleOwner, such as an activity, ties the request to its lifecycle; any
     * other view passes null to RxRequestUtils.
     */
    private LifecycleOwner owner() {
        return view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
    }

    /** isFree/isMifi: whether the package is a free one and a MiFi data package ("Y"/"N"). */
    @Override
    public void queryPkgBindDeviceList(String vasType, boolean isFree, boolean isMifi, String deviceId,
                                       String startRowKey, String subscribeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV2Header(deviceId));
        // vas_type is left out when null here, while the transcription query always puts it.
        if (vasType != null) {
            params.put("vas_type", vasType);
        }
        params.put("is_free", isFree ? "Y" : "N");
        params.put("is_mifi", isMifi ? "Y" : "N");
        // A null or empty device id, start key or subscription id is left out of the body, so an
        // empty startRowKey sends no paging key at all.
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        if (!TextUtils.isEmpty(startRowKey)) {
            params.put("startRowKey", startRowKey);
        }
        if (!TextUtils.isEmpty(subscribeId)) {
            params.put("subscribe_id", subscribeId);
        }
        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RxRequestUtils.request(owner(), api.queryPkgBindDeviceList(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<CloudComboResponse>() {
                    @Override
                    public void onSuccess(CloudComboResponse response) {
                        // A success with a null body reaches the view as null, the same as a
                        // failed request.
                        view.getBindDeviceListSuccess(response == null ? null : response.getData());
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // The default listener's own handling runs first, then the view is told.
                        super.onError(errorCode, errorMsg);
                        // For errorCode "E_000_003" only onTokenError is called and no list result
                        // follows; any other code ends in getBindDeviceListSuccess(null).
                        if (TOKEN_ERROR.equals(errorCode)) {
                            view.onTokenError();
                        } else {
                            view.getBindDeviceListSuccess(null);
                        }
                    }
                });
    }

    /** The whole list at once (no paging); isRefresh only says whether the view replaces or adds. */
    @Override
    public void queryAiAudioTranscriptionPkgBindDeviceList(boolean isRefresh, String vasType, String deviceId) {
        Map<String, Object> params = new HashMap<>();
        // The header is built from deviceId even when it is empty; the device_id field below is
        // only added when it is not empty.
        params.put("header", HeaderHelper.getV2Header(deviceId));
        params.put("vas_type", vasType);
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("device_id", deviceId);
        }
        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RxRequestUtils.request(owner(), api.queryAiAudioTranscriptionPkgBindDeviceList(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<AiAudioTranscriptionFindDeviceResponse>() {
                    @Override
                    public void onSuccess(AiAudioTranscriptionFindDeviceResponse response) {
                        // This response carries its list as rows rather than in a data object, and
                        // the whole list arrives in one answer.
                        view.getAiAudioTranscriptionBindDeviceListSuccess(response == null ? null : response.getRows());
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        if (TOKEN_ERROR.equals(errorCode)) {
                            view.onTokenError();
                        } else {
                            view.getAiAudioTranscriptionBindDeviceListSuccess(null);
                        }
                    }
                });
    }
}
