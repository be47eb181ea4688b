/*
 * Wraps the voice packet the server returns after one is added. Its nested WarnVoicePacketInfo
 * also serves as an entry in a voice list, built either by Gson or through its five-argument
 * constructor. Its select flag can be changed in place through setSelect.
 */
package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AddVoicePacketResponse {
    /**
     * Stays null when the answer has no voice_packet_info key, so callers check it before reading
     * the packet.
     */
    private WarnVoicePacketInfo voice_packet_info;

    public WarnVoicePacketInfo getVoice_packet_info() {
        return voice_packet_info;
    }

    public void setVoice_packet_info(WarnVoicePacketInfo voice_packet_info) {
        this.voice_packet_info = voice_packet_info;
    }

    /**
     * Serializable so an entry can be written with Java serialization; its fields are all strings
     * or a boolean.
     */
    public static class WarnVoicePacketInfo implements java.io.Serializable {
        private String alias;
        private String device_id;
        private String download_url;
        private String name;
        private boolean select;
        private String voice_packet_id;

        /**
         * Gson can build instances through this no-argument constructor; fields absent from the
         * JSON stay null, and select stays false.
         */
        public WarnVoicePacketInfo() {
        }

        /** A voice of the list: the device's built-in ones have device id "0" and no download url. */
        public WarnVoicePacketInfo(String voice_packet_id, String device_id, String alias, String download_url, boolean select) {
            // The constructor takes no name, so name stays null until setName is called.
            this.voice_packet_id = voice_packet_id;
            this.device_id = device_id;
            this.alias = alias;
            this.download_url = download_url;
            this.select = select;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getVoice_packet_id() {
            return voice_packet_id;
        }

        public void setVoice_packet_id(String voice_packet_id) {
            this.voice_packet_id = voice_packet_id;
        }
    }
}
