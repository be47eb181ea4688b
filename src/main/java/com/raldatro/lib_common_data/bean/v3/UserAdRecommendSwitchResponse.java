package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. data.adSwitch: 0 = the user
 * turned ad recommendations off, any other value = on.
 */
public class UserAdRecommendSwitchResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int adSwitch;

        public int getAdSwitch() {
            return adSwitch;
        }
    }
}
