package com.belvirex.basic.event;

/**
 * EventBus event: an ad finished showing.
 */
public class AdEvent {
}
