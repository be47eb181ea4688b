package com.belvirex.biz_vas;

import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The main server's 4G data-card queries.
 */
public interface FlowCardApi {
    @POST("/v3/fc/query_flow_pkg")
    Observable<QueryFlowPkgResponese> queryFlowPkg(@Body RequestBody body);

    @POST("/v3/fc/query_card_info")
    Observable<QueryAliCardInfoResponse> queryAliCardInfo(@Body RequestBody body);
}
