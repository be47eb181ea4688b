package com.belvirex.biz_vas;

import com.belvirex.common.bean.v2.BaseResponseToVasListV2;
import com.belvirex.common.bean.v2.pay.VasOpenRespone;
import com.belvirex.common.bean.v2.pay.VasProvisionRespone;
import com.raldatro.lib_common_data.bean.BaseResponseV2;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The main server's v2 value-added package calls.
 */
public interface VasApiV2 {
    /** Opens (binds and starts) a bought package on a device. */
    @POST("/v2/pay/vas_open")
    Observable<BaseResponseV2<VasOpenRespone>> vasOpen(@Body RequestBody body);

    /** The cloud-storage provision of the devices named in the header. */
    @POST("/v2/pay/vas_provision")
    Observable<BaseResponseToVasListV2<VasProvisionRespone>> vasProvision(@Body RequestBody body);
}
