/*
 * Lists banners, each with an id, a name, an image link and two targets, an H5 link and a jump
 * link. All are plain strings taken from the JSON keys of the same name.
 */
package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class GetBannerDetailResponse {
    /**
     * Null, not empty, when the answer omits data. Gson keeps the JSON array order, so the list
     * follows the server's order.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String h5Link;
        private String id;
        private String imageLink;
        /**
         * Both h5Link and jumpLink are kept. Nothing here chooses between them, so the caller
         * decides which one a tap opens.
         */
        private String jumpLink;
        private String name;

        public String getH5Link() {
            return h5Link;
        }

        public void setH5Link(String h5Link) {
            this.h5Link = h5Link;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageLink() {
            return imageLink;
        }

        public void setImageLink(String imageLink) {
            this.imageLink = imageLink;
        }

        public String getJumpLink() {
            return jumpLink;
        }

        public void setJumpLink(String jumpLink) {
            this.jumpLink = jumpLink;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
