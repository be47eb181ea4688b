/*
 * Asks the main server for the data package of a device's SIM card and hands the answer, or the
 * error code, to the view given at construction. The two-argument query is the three-argument one
 * with times 0. The body holds a V2 header, the iccid and times. The view serves as the lifecycle
 * owner when it is a LifecycleOwner.
 */
package com.belvirex.biz_vas.flow_card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.FlowCardApi;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;

import java.util.HashMap;
import java.util.Map;

public class QueryFlowPkgPresenterImpl implements QueryFlowPkgPresenter {

    private final QueryFlowPkgView view;

    public QueryFlowPkgPresenterImpl(QueryFlowPkgView view) {
        this.view = view;
    }

    @Override
    public void queryFlowPkg(String deviceId, String iccid) {
        // A first query counts as times 0.
        queryFlowPkg(deviceId, iccid, 0);
    }

    @Override
    public void queryFlowPkg(String deviceId, String iccid, int times) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV2Header(deviceId));
        params.put("iccid", iccid);
        // This class keeps no count of its own; times is whatever the caller passes, sent as a
        // number.
        params.put("times", times);
        RxRequestUtils.request(view instanceof LifecycleOwner ? (LifecycleOwner) view : null,
                RequestUtils.createMainApi(FlowCardApi.class).queryFlowPkg(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<QueryFlowPkgResponese>() {
                    @Override
                    public void onSuccess(QueryFlowPkgResponese result) {
                        view.querySuccess(result);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // The default listener's handling runs before the view hears the code; the
                        // view is not null-checked.
                        super.onError(errorCode, errorMsg);
                        view.queryFail(errorCode);
                    }
                });
    }
}
