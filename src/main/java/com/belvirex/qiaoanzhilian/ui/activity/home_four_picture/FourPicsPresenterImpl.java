/*
 * Sends the four-picture requests to CloudApiV5: app config, one page of the user's multi-screen
 * devices, one page of all of them, and saving added and deleted screens. Each method builds a map
 * holding the V5 header and its own fields, turns it into a request body, and runs it through
 * RxRequestUtils. The request is tied to the callback's lifecycle when the callback is a
 * LifecycleOwner. Results go to the callback interfaces declared at the end. The class keeps no
 * state, and only the save call reports errors to its caller; the three reads stop at the default
 * error handling.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.AppConfigResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.FourPicsResponse;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans.SaveUserMultiScreenRequest;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class FourPicsPresenterImpl {

    /**
     * The callback fires only for a non-null result; on failure nothing is reported back.
     */
    public void getAppConfig(AppConfigCallBack appConfigCallBack) {

        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("header", HeaderHelper.getV5Header());
        CloudApiV5 cloudApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody body = RequestUtils.createRequestBody(reqParams);
        // When the callback is not a LifecycleOwner, null is passed and the request is not bound
        // to any lifecycle.
        RxRequestUtils.request(
                appConfigCallBack instanceof LifecycleOwner ? (LifecycleOwner) appConfigCallBack : null,
                cloudApi.getAppConfig(body, new HashMap<>()), new DefaultRequestListener<AppConfigResponse>() {
                    @Override
                    public void onError(@NonNull String error_code, @Nullable String error) {
                        super.onError(error_code, error);
                    }

                    @Override
                    public void onSuccess(AppConfigResponse result) {
                        if (appConfigCallBack != null && result != null) {
                            appConfigCallBack.appConfigResult(result);
                        }
                    }
                });

    }

    /**
     * Fetches one page starting at nextStartRowKey; the callback gets the next page's key from the
     * response data together with the data itself.
     */
    public void getUserMultiScreen(String nextStartRowKey, GetUserMultiScreenResultCallBack callBack) {

        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("header", HeaderHelper.getV5Header());
        reqParams.put("nextStartRowKey", nextStartRowKey);


        CloudApiV5 cloudApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody body = RequestUtils.createRequestBody(reqParams);
        RxRequestUtils.request(
                callBack instanceof LifecycleOwner ? (LifecycleOwner) callBack : null,
                cloudApi.getUserMultiScreenList(body, new HashMap<>()), new DefaultRequestListener<FourPicsResponse>() {
                    @Override
                    public void onError(@NonNull String error_code, @Nullable String error) {
                        super.onError(error_code, error);
                    }

                    @Override
                    public void onSuccess(FourPicsResponse result) {

                        if (callBack != null) {
                            // The key is passed separately so the caller can ask for the following
                            // page with it directly.
                            callBack.getUserMultiScreenResult(result.getData().getNextStartRowKey(), result.getData());
                        }
                    }
                });
    }

    /**
     * Same paging as getUserMultiScreen against the all-devices endpoint. onlyCheckAllDev is not
     * sent to the server; it is passed back to the callback unchanged so the caller can tell why
     * the request was made.
     */
    public void getUserAllMultiScreen(String nextStartRowKey, getUserAllMultiScreenResultCallBack callBack, boolean onlyCheckAllDev) {

        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("header", HeaderHelper.getV5Header());
        reqParams.put("nextStartRowKey", nextStartRowKey);

        CloudApiV5 cloudApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody body = RequestUtils.createRequestBody(reqParams);
        RxRequestUtils.request(
                callBack instanceof LifecycleOwner ? (LifecycleOwner) callBack : null,
                cloudApi.getUserAllMultiScreenList(body, new HashMap<>()), new DefaultRequestListener<FourPicsResponse>() {
                    @Override
                    public void onError(@NonNull String error_code, @Nullable String error) {
                        super.onError(error_code, error);
                    }

                    @Override
                    public void onSuccess(FourPicsResponse result) {

                        if (callBack != null) {
                            callBack.getUserAllMultiScreenResult(result.getData().getNextStartRowKey(), result.getData(), onlyCheckAllDev);
                        }
                    }
                });
    }


    /**
     * Both screen lists are always put into the request, while allSelected is left out entirely
     * when it is null or empty.
     */
    public void saveUserMultiScreenList(List<SaveUserMultiScreenRequest> addScreenList, String allSelected, List<SaveUserMultiScreenRequest> deleteScreenList, SaveUserMultiScreenListCallBack callBack) {

        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("header", HeaderHelper.getV5Header());
        if (allSelected != null && !TextUtils.isEmpty(allSelected)) {
            reqParams.put("allSelected", allSelected);//状态，Y：加入到四画面，N:未加入到四画面
        }
        reqParams.put("addScreenList", addScreenList);
        reqParams.put("deleteScreenList", deleteScreenList);

        CloudApiV5 cloudApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody body = RequestUtils.createRequestBody(reqParams);
        RxRequestUtils.request(
                callBack instanceof LifecycleOwner ? (LifecycleOwner) callBack : null,
                cloudApi.saveUserMultiScreenList(body, new HashMap<>()), new DefaultRequestListener<NewBaseHeader>() {
                    @Override
                    public void onError(@NonNull String error_code, @Nullable String error) {
                        super.onError(error_code, error);
                        // Failures are reported through the same two-string callback as successes,
                        // so the caller tells them apart only by the code.
                        if (callBack != null) {
                            callBack.saveUserMultiScreenList(error_code, error);
                        }
                    }

                    @Override
                    public void onSuccess(NewBaseHeader result) {
                        if (callBack != null) {
                            // On success the code and message come from the response header rather
                            // than being fixed values.
                            callBack.saveUserMultiScreenList(result.getError_code(), result.getError_msg());
                        }
                    }
                });
    }

    /**
     * Receives the next-page key and the page data from getUserMultiScreen.
     */
    public interface GetUserMultiScreenResultCallBack {
        void getUserMultiScreenResult(String nextStartRowKey, FourPicsResponse.DataDTO dataDTO);
    }

    /**
     * Like the single-page callback, plus the flag echoed from the request.
     */
    public interface getUserAllMultiScreenResultCallBack {
        void getUserAllMultiScreenResult(String nextStartRowKey, FourPicsResponse.DataDTO dataDTO, boolean onlyCheckAllDev);
    }

    /**
     * Called once per save with either the response header's code and message or the request
     * error's.
     */
    public interface SaveUserMultiScreenListCallBack {
        void saveUserMultiScreenList(String errorCode, String errorMsg);
    }

    public interface AppConfigCallBack {
        void appConfigResult(AppConfigResponse appConfigResponse);
    }

}
