package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AiAnalysisSwitchQueryResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The AI analysis switch the server now holds (1 on). */
    public static class Data {
        private int aiAnalysisSwitch;

        public int getAiAnalysisSwitch() {
            return aiAnalysisSwitch;
        }
    }
}
