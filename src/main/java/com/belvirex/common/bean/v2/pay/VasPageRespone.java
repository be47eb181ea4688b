package com.belvirex.common.bean.v2.pay;

/**
 * The address of a value-added service's H5 page (purchase, records) and its title. Parsed by
 * Gson; fields named as the JSON keys.
 */
public class VasPageRespone {
    private String page_name;
    private String page_url;
    private String title;

    public String getPage_url() {
        return page_url;
    }

    public String getTitle() {
        return title;
    }

    public String getPage_name() {
        return page_name;
    }
}
