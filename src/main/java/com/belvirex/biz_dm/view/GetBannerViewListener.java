package com.belvirex.biz_dm.view;

import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;

/** Told the banner detail the server gave. */
public interface GetBannerViewListener {
    void getBannerDetailSuccess(GetBannerDetailResponse response);
}
