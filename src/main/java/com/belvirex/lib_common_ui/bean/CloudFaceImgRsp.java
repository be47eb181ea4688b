package com.belvirex.lib_common_ui.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class CloudFaceImgRsp {
    private String image_info;

    public String getImage_info() {
        return image_info;
    }

    public void setImage_info(String image_info) {
        this.image_info = image_info;
    }

    public static class ImageInfoBean {
        private boolean selected;

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
