package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AiAssistantConfigResponse {
    private Data data;
    public static class Data {
        private boolean hit;

        public boolean isHit() {
            return hit;
        }
    }

    public Data getData() {
        return data;
    }
}
