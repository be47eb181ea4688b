/*
 * Carries a camera's AI event settings as the server returns them, with data as the payload and
 * error_code beside it. Data gathers the detection switches, sensitivities and areas, the
 * cloud-storage state, the AI package state, a banner and the list of event classifications. Most
 * of Data is read-only once Gson has filled it. Only aiAnalysisSwitch and the fields of each
 * classification have setters, so only those can be changed in place after a local edit.
 */
package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AiAnalysisResponse {
    /**
     * Null when the answer carries no data key, so callers check it before reading any setting.
     */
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

    /** A camera's AI event settings: its detections and their sensitivities and areas (as the
     * server sends them, numbers in strings), its event classifications, the AI package state and
     * the banner to show. */
    public static class Data {
        private int aiAnalysisSwitch;
        private int showAiAnalysisSwitch;
        /**
         * These detection values stay strings as sent, with switches and sensitivity levels
         * written as digits. A caller that parses them has to handle null, which Gson leaves for
         * any absent key, and text that is not a number.
         */
        private String audiosensitive;
        private String cryDetect;
        private String crySensitive;
        private String detectType;
        private String help_bution_push_switch;
        private String mdarea;
        private String mdsensitivity;
        private String pdarea;
        private String pdsensitivity;
        private String person_detect;
        private String person_track_enable;
        private String petArea;
        private String petDetect;
        private String petSensitive;
        private String record_type;
        private String vdsensitivity;
        private String vehicle_area;
        private String vehicle_detect;
        /**
         * The cloud-storage state as a string; CSDisplay's static checks, such as vasOpened or
         * showThumbnail, take this value directly and ignore case.
         */
        private String csDisplay;
        /**
         * Unlike the strings above, these ints read 0 when the key is absent, which cannot be told
         * apart from a 0 the server sent.
         */
        private int algOpenStatus;
        private int csVasType;
        /**
         * Null when no banner is sent; each of its four strings may likewise be null.
         */
        private UserBanner algUserBanner;
        /**
         * Null when the key is absent; otherwise it holds the classifications in the order the
         * JSON lists them.
         */
        private List<EventDeviceClassification> eventDeviceClassificationList;

        public String getAudiosensitive() {
            return audiosensitive;
        }

        public String getCryDetect() {
            return cryDetect;
        }

        public String getCrySensitive() {
            return crySensitive;
        }

        public String getDetectType() {
            return detectType;
        }

        public String getHelp_bution_push_switch() {
            return help_bution_push_switch;
        }

        public String getMdarea() {
            return mdarea;
        }

        public String getMdsensitivity() {
            return mdsensitivity;
        }

        public String getPdarea() {
            return pdarea;
        }

        public String getPdsensitivity() {
            return pdsensitivity;
        }

        public String getPerson_detect() {
            return person_detect;
        }

        public String getPerson_track_enable() {
            return person_track_enable;
        }

        public String getPetArea() {
            return petArea;
        }

        public String getPetDetect() {
            return petDetect;
        }

        public String getPetSensitive() {
            return petSensitive;
        }

        public String getRecord_type() {
            return record_type;
        }

        public String getVdsensitivity() {
            return vdsensitivity;
        }

        public String getVehicle_area() {
            return vehicle_area;
        }

        public String getVehicle_detect() {
            return vehicle_detect;
        }

        public String getCsDisplay() {
            return csDisplay;
        }

        public int getAlgOpenStatus() {
            return algOpenStatus;
        }

        public int getCsVasType() {
            return csVasType;
        }

        public UserBanner getAlgUserBanner() {
            return algUserBanner;
        }

        public List<EventDeviceClassification> getEventDeviceClassificationList() {
            return eventDeviceClassificationList;
        }

        /** The banner offered on the AI settings page: its title and the page it opens. */
        public static class UserBanner {
            private String content;
            private String button;
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getContent() {
                return content;
            }

            public String getButton() {
                return button;
            }
        }

        /** An event classification: built in (type 1) or the user's own (type 2), on (status 1) or off. */
        public static class EventDeviceClassification {
            private long id;
            private String classificationName;
            private int classificationType;
            private int status;

            public long getId() {
                return id;
            }

            /**
             * The setters let a classification be changed in place, such as its status, so a list
             * already shown can follow a local change.
             */
            public void setId(long id) {
                this.id = id;
            }

            public String getClassificationName() {
                return classificationName;
            }

            public void setClassificationName(String classificationName) {
                this.classificationName = classificationName;
            }

            public int getClassificationType() {
                return classificationType;
            }

            public void setClassificationType(int classificationType) {
                this.classificationType = classificationType;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public int getAiAnalysisSwitch() {
            return aiAnalysisSwitch;
        }

        /**
         * The only setter in Data, so this switch can be updated in place after a toggle while the
         * other settings keep what the server sent.
         */
        public void setAiAnalysisSwitch(int aiAnalysisSwitch) {
            this.aiAnalysisSwitch = aiAnalysisSwitch;
        }

        /**
         * An int like aiAnalysisSwitch, but with no setter it keeps the value Gson read, which is
         * 0 when the key is absent.
         */
        public int getShowAiAnalysisSwitch() {
            return showAiAnalysisSwitch;
        }
    }
}
