package com.raldatro.lib_common_data.bean.v3;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * The answer of a data-card password check: the kind of card the password belongs to. Parsed by Gson;
 * fields named as the JSON keys.
 */
public class ValidateCardTicketResponse extends NewBaseHeader {
    private String card_ticket_type;

    public String getCard_ticket_type() {
        return card_ticket_type;
    }

    public void setCard_ticket_type(String card_ticket_type) {
        this.card_ticket_type = card_ticket_type;
    }
}
