package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys: whether the account follows the
 * WeChat public account (is_bind) and whether that push is switched off for it (is_disable).
 */
public class QueryWxPublicBindInfoResponse {
    private boolean is_bind;
    private boolean is_disable;

    public boolean getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(boolean is_bind) {
        this.is_bind = is_bind;
    }

    public boolean getIs_disable() {
        return is_disable;
    }

    public void setIs_disable(boolean is_disable) {
        this.is_disable = is_disable;
    }
}
