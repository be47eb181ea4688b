package com.belvirex.biz_vas;

import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.GetFcFlowPkgResponse;
import com.raldatro.lib_common_data.bean.v3.GetOneUnusedPkgResponse;
import com.raldatro.lib_common_data.bean.v3.ValidateCardTicketResponse;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The main server's 4G data-card calls: queries, and the idle packages a device can take.
 */
public interface FlowCardApi {
    @POST("/v3/fc/query_flow_pkg")
    Observable<QueryFlowPkgResponese> queryFlowPkg(@Body RequestBody body);

    @POST("/v3/fc/query_card_info")
    Observable<QueryAliCardInfoResponse> queryAliCardInfo(@Body RequestBody body);

    /** One package the user holds unused that fits the device (its id and SIM card). */
    @POST("/v3/fc/query_one_unused_pkg")
    Observable<GetOneUnusedPkgResponse> getOneUnusedPkg(@Body RequestBody body);

    /** Binds an unused data package to the device. */
    @POST("/v3/fc/use_flow_pkg")
    Observable<NewBaseHeader> useFlowPkg(@Body RequestBody body);

    /** Binds an unused data-card value-added package (by its subscription) to the device. */
    @POST("/v3/fc/use_flow_card_pkg")
    Observable<NewBaseHeader> useFlowCardPkg(@Body RequestBody body);

    /** The data packages the user holds. */
    @POST("/v3/fc/query_user_flow_pkg")
    Observable<GetFcFlowPkgResponse> getFcFlowPkg(@Body RequestBody body);

    /** Checks a data-card password and names the kind of card it is. */
    @POST("/v3/fc/validate_card_ticket")
    Observable<ValidateCardTicketResponse> validateCardTicket(@Body RequestBody body);
}
