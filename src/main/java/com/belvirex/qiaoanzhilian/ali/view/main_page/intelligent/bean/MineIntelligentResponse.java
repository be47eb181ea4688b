package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean;

import java.util.List;

/**
 * The intelligence packages the user subscribed to, with their devices. Parsed by Gson; fields
 * named as the JSON keys.
 */
public class MineIntelligentResponse {
    private String error_code;
    private List<MineIntelligentBean> payVasSubscribeDefs;

    public String getError_code() {
        return error_code;
    }

    public List<MineIntelligentBean> getPayVasSubscribeDefs() {
        return payVasSubscribeDefs;
    }
}
