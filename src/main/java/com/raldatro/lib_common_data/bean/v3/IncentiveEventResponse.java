package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class IncentiveEventResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** What watching the reward ad earned: the hours of cloud video unlocked. */
    public static class Data {
        private int viewHour;

        public int getViewHour() {
            return viewHour;
        }
    }
}
