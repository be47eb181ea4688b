package com.belvirex.biz_vas.flow_card;

/**
 * Redeems data cards: checks a card password, and binds a data-card package to a device.
 */
public interface FlowCardSecretExchangePresenter {
    void validateCardTicket(String deviceId, String cardTicketPwd);

    void useFlowCardPkg(String deviceId, String subscribeId);
}
