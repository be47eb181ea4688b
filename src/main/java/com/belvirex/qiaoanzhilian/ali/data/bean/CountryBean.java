package com.belvirex.qiaoanzhilian.ali.data.bean;

/**
 * A country of the region list by its dialling code and the pinyin of its name; two countries can
 * share a code ("1"), so both pick one out of the platform's list.
 */
public class CountryBean {
    private final String code;
    private final String pinyin;

    public CountryBean(String code, String pinyin) {
        this.code = code;
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getPinyin() {
        return pinyin;
    }
}
