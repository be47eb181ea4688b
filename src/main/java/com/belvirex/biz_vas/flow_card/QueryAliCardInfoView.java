package com.belvirex.biz_vas.flow_card;

import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;

/**
 * Gets the answer of a device's 4G SIM-card information query.
 */
public interface QueryAliCardInfoView {
    void queryAliCardSuccess(QueryAliCardInfoResponse response);

    void queryAliCardFail(String error_code);
}
