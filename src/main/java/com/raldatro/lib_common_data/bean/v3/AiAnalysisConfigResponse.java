package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AiAnalysisConfigResponse {
    private Data data;
    private String error_code;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /** A camera's AI analysis display setting. */
    public static class Data {
        private boolean useNewUI;

        /** Whether the AI event block is shown. */
        public boolean useNewUI() {
            return useNewUI;
        }
    }
}
