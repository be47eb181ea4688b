package com.belvirex.qiaoanzhilian.ui.activity.play;

import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;

/**
 * Receives the banner content that IBannerPresenterImpl fetches.
 */
public interface IBannerView {
    /** bannerData is the server's banner set; type is the banner type that was asked for. */
    void onGetBannerContentSuccess(QueryUserBannerResponse.Data bannerData, int type);

    void onGetBannerContentFail();
}
