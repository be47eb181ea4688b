package com.belvirex.biz_vas.flow_card;

/**
 * The outcome of binding a data-card package to a device: success, or the server's code and message.
 */
public interface FlowCardSecretPkgUseView {
    void flowCardSecretPkgUseSuccess();

    void flowCardSecretPkgUseFail(String error_code, String error_msg);
}
