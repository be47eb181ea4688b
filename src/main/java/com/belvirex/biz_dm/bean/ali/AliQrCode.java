/*
 * Holds what a device's QR code gives for the Ali platform: its device name, its product key and a
 * solution text. It is Serializable, so it can be placed in an Intent or a Bundle.
 */
package com.belvirex.biz_dm.bean.ali;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AliQrCode implements java.io.Serializable {
    private String device_name;
    private String product_key;
    /**
     * Kept as given; nothing here checks its value.
     */
    private String solution;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
