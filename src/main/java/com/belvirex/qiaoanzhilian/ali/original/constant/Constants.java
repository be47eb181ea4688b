package com.belvirex.qiaoanzhilian.ali.original.constant;

/**
 * The app's feature switches: players follow the phone's orientation, playback offers the
 * event-list mode (where the device supports it), and the "mine" page offers online customer
 * service.
 */
public class Constants {
    public static final boolean SUPPORT_SCREEN_CHANGE = true;
    public static final boolean EVENT_LIST_SWITCH = true;
    public static final boolean SUPPORT_CUSTOMER_SERVICE = true;
}
