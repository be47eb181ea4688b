package com.belvirex.qiaoanzhilian.ali.original;

/**
 * The device's detection event types. A type is the index (0 to 31) of its bit in the device's
 * algorithm mask; allEventsCode, outside that range, stands for every type at once.
 */
public class GetEventType {
    public static final int allEventsCode = -1;
}
