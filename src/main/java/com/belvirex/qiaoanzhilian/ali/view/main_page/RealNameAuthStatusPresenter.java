package com.belvirex.qiaoanzhilian.ali.view.main_page;

import com.raldatro.lib_common_data.bean.v3.CardInfoListResponse;

/** The screen told the real-name state of a scanned 4G device's SIM card. */
public interface RealNameAuthStatusPresenter {
    void realNameAuthStatusSuccess(CardInfoListResponse cardInfoListResponse);

    /** The server refused with errorCode; isRetry says whether this was the second try. */
    void realNameAuthStatusError(String errorCode, boolean isRetry);

    /** The request failed (network). */
    void realNameAuthStatusFailed();
}
