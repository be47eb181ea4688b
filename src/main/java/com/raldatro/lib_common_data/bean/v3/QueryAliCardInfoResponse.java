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

    /** A flow (data) card of the device, with its data usage. */
    public static class FlowCardInfo {
        private FlowInfo flow_info;

        public FlowInfo getFlow_info() {
            return flow_info;
        }
    }

    /** A card's data usage: rest_of_flow is the data left ("0.0" when used up). */
    public static class FlowInfo {
        private String rest_of_flow;

        public String getRest_of_flow() {
            return rest_of_flow;
        }
    }
}
