package com.belvirex.qiaoanzhilian.ali.data.bean;

/**
 * A "/thing/properties" message of an Ali camera: items holds the properties it reports, each
 * with its value (a JSON string for these structured properties) and the time it was set.
 */
public class IPCMessageData {
    private String iotId;
    private ItemsBean items;

    public String getIotId() {
        return iotId;
    }

    public ItemsBean getItems() {
        return items;
    }

    /** The properties read from a message; an absent one is null. */
    public static class ItemsBean {
        private PropertyBean WIFIDetect;
        private PropertyBean CameraAlarmVolume;
        private PropertyBean CameraSpeakerPickupVolume;

        public PropertyBean getWIFIDetect() {
            return WIFIDetect;
        }

        public void setWIFIDetect(PropertyBean WIFIDetect) {
            this.WIFIDetect = WIFIDetect;
        }

        public PropertyBean getCameraAlarmVolume() {
            return CameraAlarmVolume;
        }

        public void setCameraAlarmVolume(PropertyBean cameraAlarmVolume) {
            CameraAlarmVolume = cameraAlarmVolume;
        }

        public PropertyBean getCameraSpeakerPickupVolume() {
            return CameraSpeakerPickupVolume;
        }

        public void setCameraSpeakerPickupVolume(PropertyBean cameraSpeakerPickupVolume) {
            CameraSpeakerPickupVolume = cameraSpeakerPickupVolume;
        }
    }

    /** One property: its value and the time it was set. */
    public static class PropertyBean {
        private String value;
        private long time;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
