/*
 * Describes one flow-card data package of a user: its ids, order, device, status, start and expiry
 * times, the size and days in total and left, and two flags. Gson fills the fields by reflection
 * and does not call the setters. It matches each JSON key to the field of identical spelling. The
 * setters serve code that builds or edits an instance by hand.
 */
package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class FcUserPkgInfo {
    private String create_time;
    private String device_id;
    private String expire_time;
    /**
     * Unlike the other fields this is an int, so the JSON value has to parse as a number, and it
     * stays 0 when the key is absent. The nested FcUserPkgInfo in GetFcFlowPkgResponse declares
     * the same key as a String, so the two classes are not interchangeable.
     */
    private int is_mifi_pkg;
    private String order_no;
    private String pkg_id;
    /**
     * Day counts and sizes are kept as text exactly as sent. Any arithmetic on them needs a parse
     * that copes with null or non-numeric values.
     */
    private String pkg_left_day;
    private String pkg_left_size;
    private String pkg_size;
    private String pkg_validity;
    private String product_id;
    private String product_name;
    private String status;
    /**
     * A String, not a boolean, so a test on it has to compare the exact text the server sends.
     */
    private String unlimited;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getIs_mifi_pkg() {
        return is_mifi_pkg;
    }

    public void setIs_mifi_pkg(int is_mifi_pkg) {
        this.is_mifi_pkg = is_mifi_pkg;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public String getPkg_left_day() {
        return pkg_left_day;
    }

    public void setPkg_left_day(String pkg_left_day) {
        this.pkg_left_day = pkg_left_day;
    }

    public String getPkg_left_size() {
        return pkg_left_size;
    }

    public void setPkg_left_size(String pkg_left_size) {
        this.pkg_left_size = pkg_left_size;
    }

    public String getPkg_size() {
        return pkg_size;
    }

    public void setPkg_size(String pkg_size) {
        this.pkg_size = pkg_size;
    }

    public String getPkg_validity() {
        return pkg_validity;
    }

    public void setPkg_validity(String pkg_validity) {
        this.pkg_validity = pkg_validity;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnlimited() {
        return unlimited;
    }

    public void setUnlimited(String unlimited) {
        this.unlimited = unlimited;
    }
}
