package com.belvirex.sdk.http.bean;

import java.util.List;

/** The "radical slowdown" offer (read from JSON): the device models it covers, its notice and its pages. */
public class RadicalInfo {
    private List<String> modelList;
    private String noticeDuration;
    private String productListUrl;
    private String videoListUrl;

    public List<String> getModelList() { return modelList; }
    public String getNoticeDuration() { return noticeDuration; }
    public String getProductListUrl() { return productListUrl; }
    public String getVideoListUrl() { return videoListUrl; }
}
