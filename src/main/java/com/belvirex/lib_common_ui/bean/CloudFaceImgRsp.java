package com.belvirex.lib_common_ui.bean;

import java.util.List;

/**
 * The cloud's answer with the face images of a device's events.
 */
public class CloudFaceImgRsp {
    private List<ImageInfoBean> image_info;

    public List<ImageInfoBean> getImage_info() {
        return image_info;
    }

    /** One face image: its URL (empty for the local "all" entry), its event and whether it is selected. */
    public static class ImageInfoBean {
        public String image_url;
        public boolean selected;
        /** The event the face was seen in. */
        public String event_id;

        public String getEvent_id() {
            return event_id;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
