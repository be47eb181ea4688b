package com.belvirex.qiaoanzhilian.ali.data.repo.cloud;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.biz_vas.bean.VasListResponse;
import com.belvirex.biz_vas.cloud_storage.CloudStorageModel;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's value-added packages for the devices given (all of the user's when the list is
 * empty). An answer with error code "0" hands on its packages (a mutable list, empty when none) and
 * whether auto-pay is signed; "E_000_003" is a token error; another code is shown as its message;
 * no answer is a failure.
 */
public class CloudStorageModelImpl implements CloudStorageModel {

    private static final String TOKEN_ERROR = "E_000_003";

    private final List<String> deviceList;

    public CloudStorageModelImpl(List<String> device_list) {
        this.deviceList = device_list;
    }

    @Override
    public void initStorageData(final OnInitDataCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("device_list", deviceList == null ? new ArrayList<String>() : deviceList);
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV5.class).queryVasList(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<VasListResponse>() {
                    @Override
                    public void onSuccess(VasListResponse response) {
                        String code = response == null ? null : response.getError_code();
                        if ("0".equals(code)) {
                            List<VasListResponse.VasPackageInfo> list = new ArrayList<>();
                            if (response.getVas_list() != null) {
                                list.addAll(response.getVas_list());
                            }
                            callBack.onDataSuccess(list, response.isSign());
                        } else if (TOKEN_ERROR.equals(code)) {
                            callBack.onTokenError();
                        } else if (code == null || code.isEmpty()) {
                            callBack.onErrrorOther();
                        } else {
                            callBack.onResultString(HttpResultUtilV3.requestSuccessShow(response));
                        }
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        callBack.onDataFailed();
                    }
                });
    }
}
