package com.belvirex.biz_vas.card_ticket_exchange;

import com.belvirex.common.bean.v2.pay.CardTicketExchangeRespone;

/**
 * A screen told of a card ticket redeemed for it.
 */
public interface ICardTicketListener {
    void onSuccess(CardTicketExchangeRespone.CardTicketInfoBean cardTicketInfoBean);
}
