package com.belvirex.biz_dm.bean.qrcode_bind;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class ApplyBindTokenRespone {
    private String bind_token;
    private int valid_minutes;

    public String getBind_token() {
        return bind_token;
    }

    public void setBind_token(String bind_token) {
        this.bind_token = bind_token;
    }

    public int getValid_minutes() {
        return valid_minutes;
    }

    public void setValid_minutes(int valid_minutes) {
        this.valid_minutes = valid_minutes;
    }
}
