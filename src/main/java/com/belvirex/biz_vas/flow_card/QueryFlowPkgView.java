package com.belvirex.biz_vas.flow_card;

import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;

/**
 * Gets the answer of a device's 4G data-package query.
 */
public interface QueryFlowPkgView {
    void querySuccess(QueryFlowPkgResponese responese);

    void queryFail(String error_code);
}
