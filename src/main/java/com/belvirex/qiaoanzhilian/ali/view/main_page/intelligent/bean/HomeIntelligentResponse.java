package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean;

import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;

import java.util.List;

/**
 * The intelligence home page: its banners, the packages the user subscribed to and the
 * algorithms on sale. Parsed by Gson; fields named as the JSON keys.
 */
public class HomeIntelligentResponse {
    private String error_code;
    private List<GetBannerDetailResponse.DataBean> bannerDetails;
    private List<MineIntelligentBean> payVasSubscribeDefList;
    private List<IntelligentAlgorithmBean> payVasAiProductDefs;

    public String getError_code() {
        return error_code;
    }

    public List<GetBannerDetailResponse.DataBean> getBannerDetails() {
        return bannerDetails;
    }

    public List<MineIntelligentBean> getPayVasSubscribeDefList() {
        return payVasSubscribeDefList;
    }

    public List<IntelligentAlgorithmBean> getPayVasAiProductDefs() {
        return payVasAiProductDefs;
    }
}
