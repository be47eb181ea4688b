package com.belvirex.biz_dm.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class CommonData {
}
