package com.raldatro.lib_common_data.bean.v3;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. Whether the account has unread
 * messages: data "Y" or "N".
 */
public class GetMsgUnreadResponse extends NewBaseHeader {
    private String data;

    public String getData() {
        return data;
    }
}
