package com.belvirex.biz_dm.view;

import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;

/** Told whether the banner is switched on, and the banner detail the server gave. */
public interface GetBannerViewListener {
    void getBannerSwitchSuccess(boolean setSwitch);

    void getBannerDetailSuccess(GetBannerDetailResponse response);
}
