package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. The ad user info
 * (ComponentManager.getConfigUserSolution): the user's solution.
 */
public class ClsConfigResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String solution;

        public String getSolution() {
            return solution;
        }
    }
}
