package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AddAiAnalysisClassificationResponse {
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

    /**
     * The answer to an added classification: its id once accepted (verifyFlag 1); with verifyFlag
     * 0 it was not accepted as entered, and the server suggests check and track parameters and
     * related classifications instead.
     */
    public static class Data {
        private long id;
        private int verifyFlag;
        private String checkParams;
        private String trackParams;
        private List<CustomClassificationDTO> customClassificationDTOList;

        public long getId() {
            return id;
        }

        public int getVerifyFlag() {
            return verifyFlag;
        }

        public String getCheckParams() {
            return checkParams;
        }

        public String getTrackParams() {
            return trackParams;
        }

        public List<CustomClassificationDTO> getCustomClassificationDTOList() {
            return customClassificationDTOList;
        }
    }

    /** A related classification the server suggests: its name and label. */
    public static class CustomClassificationDTO {
        private String classificationName;
        private String classificationLabel;

        public String getClassificationName() {
            return classificationName;
        }

        public String getClassificationLabel() {
            return classificationLabel;
        }
    }
}
