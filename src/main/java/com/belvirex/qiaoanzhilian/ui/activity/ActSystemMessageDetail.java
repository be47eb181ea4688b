package com.belvirex.qiaoanzhilian.ui.activity;

/**
 * The detail of a payment reminder (system message type 4: a value-added service is about to be
 * charged), opened from the system message list with the message in "msgBean": shown as a
 * common-format message, its title, time and text.
 */
public class ActSystemMessageDetail extends CommonSystemMessageDetailActivity {
}
