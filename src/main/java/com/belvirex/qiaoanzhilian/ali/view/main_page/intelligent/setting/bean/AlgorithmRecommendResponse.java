package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean;

import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentAlgorithmBean;

import java.util.List;

/** The algorithms recommended for a device. Parsed by Gson; fields named as the JSON keys. */
public class AlgorithmRecommendResponse {
    private String error_code;
    private List<IntelligentAlgorithmBean> recommendProduct;

    public String getError_code() {
        return error_code;
    }

    public List<IntelligentAlgorithmBean> getRecommendProduct() {
        return recommendProduct;
    }
}
