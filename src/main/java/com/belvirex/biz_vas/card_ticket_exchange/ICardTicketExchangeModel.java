package com.belvirex.biz_vas.card_ticket_exchange;

/**
 * Exchanges a card ticket (card password) for a device.
 */
public interface ICardTicketExchangeModel {

    void exchange(String deviceId, String card_ticket_pwd, OnExchangeListener listener);

    /** Told of the outcome of an exchange. */
    interface OnExchangeListener {
    }
}
