package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryAliCardInfoResponse {
    private List<FlowCardInfo> flow_card_info;

    public List<FlowCardInfo> getFlow_card_info() {
        return flow_card_info;
    }

    public void setFlow_card_info(List<FlowCardInfo> flow_card_info) {
        this.flow_card_info = flow_card_info;
    }

    public static class FlowCardInfo {
    }
}
