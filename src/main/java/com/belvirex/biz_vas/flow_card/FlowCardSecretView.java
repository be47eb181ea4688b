package com.belvirex.biz_vas.flow_card;

/**
 * The card redeeming screen: the outcome of checking a data-card password.
 */
public interface FlowCardSecretView {
    void flowCardValidateSuccess(String cardTicketType, String cardTicketPwd);

    void flowCardValidateFail(String error_code, String error_message);
}
