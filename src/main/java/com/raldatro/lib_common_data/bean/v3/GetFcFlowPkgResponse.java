/*
 * Carries the list of flow-card packages. The class extends NewBaseHeader, so that base class's
 * header fields are parsed from the same JSON object. The nested FcUserPkgInfo repeats the package
 * fields of the top-level FcUserPkgInfo. It keeps every value, is_mifi_pkg included, as a String,
 * and it implements Serializable.
 */
package com.raldatro.lib_common_data.bean.v3;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.io.Serializable;
import java.util.List;

/**
 * Answer listing the user's 4G flow-card packages, parsed by Gson; fields named as the JSON keys.
 */
public class GetFcFlowPkgResponse extends NewBaseHeader {
    /**
     * The simple name here resolves to the nested member class, not to the top-level FcUserPkgInfo
     * in the same package. Moving or renaming the nested class would silently switch this list to
     * the other type. Null when the key is missing.
     */
    private List<FcUserPkgInfo> pkg_info;

    public List<FcUserPkgInfo> getPkg_info() {
        return pkg_info;
    }

    public void setPkg_info(List<FcUserPkgInfo> pkg_info) {
        this.pkg_info = pkg_info;
    }

    /**
     * One flow package; handed between screens as an intent extra. Sizes and day counts are decimal
     * text ("unlimited" is "true" for a package without a data cap).
     */
    public static class FcUserPkgInfo implements Serializable {
        private String pkg_id;
        private String product_id;
        private String product_name;
        private String order_no;
        private String device_id;
        /**
         * status is free text as sent; no values are checked or mapped here.
         */
        private String status;
        /**
         * Times are strings, not parsed dates, so ordering or comparing them depends on the
         * server's text format.
         */
        private String create_time;
        private String expire_time;
        /**
         * Sizes are text, so arithmetic needs a parse first. For example, pkg_size "1024" and
         * pkg_left_size "256" give a used amount of 768 only after both are converted to numbers.
         */
        private String pkg_size;
        private String pkg_left_size;
        private String pkg_validity;
        private String pkg_left_day;
        /**
         * Every field is a String, so the default serialized form covers the whole object with no
         * custom code.
         */
        private String unlimited;
        /**
         * A String here but an int in the top-level FcUserPkgInfo. Copying between the two needs
         * an explicit parse, which fails on non-numeric text.
         */
        private String is_mifi_pkg;

        public String getPkg_id() {
            return pkg_id;
        }

        public void setPkg_id(String pkg_id) {
            this.pkg_id = pkg_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getPkg_size() {
            return pkg_size;
        }

        public void setPkg_size(String pkg_size) {
            this.pkg_size = pkg_size;
        }

        public String getPkg_left_size() {
            return pkg_left_size;
        }

        public void setPkg_left_size(String pkg_left_size) {
            this.pkg_left_size = pkg_left_size;
        }

        public String getPkg_validity() {
            return pkg_validity;
        }

        public void setPkg_validity(String pkg_validity) {
            this.pkg_validity = pkg_validity;
        }

        public String getPkg_left_day() {
            return pkg_left_day;
        }

        public void setPkg_left_day(String pkg_left_day) {
            this.pkg_left_day = pkg_left_day;
        }

        public String getUnlimited() {
            return unlimited;
        }

        public void setUnlimited(String unlimited) {
            this.unlimited = unlimited;
        }

        public String getIs_mifi_pkg() {
            return is_mifi_pkg;
        }

        public void setIs_mifi_pkg(String is_mifi_pkg) {
            this.is_mifi_pkg = is_mifi_pkg;
        }
    }
}
