package com.belvirex.common.bean.event;

/**
 * EventBus event: the start-up ad ended.
 */
public class AdEndEvent {
}
