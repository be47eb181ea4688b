package com.belvirex.biz_vas.bean;

import java.util.List;

/**
 * The devices an AI audio transcription package can be bound to. Parsed by Gson; fields named as
 * the JSON keys; check is the list's own tick and is not sent.
 */
public class AiAudioTranscriptionFindDeviceResponse {
    private String error_code;
    private List<RowsBean> rows;

    public String getError_code() {
        return error_code;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String device_id;
        private transient boolean check;

        public String getDevice_id() {
            return device_id;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
