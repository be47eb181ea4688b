package com.belvirex.biz_vas.cloud_storage.v2.constant;

/**
 * The cloud-storage buy guide the server gives a device (cs_buy_guide): "OPEN" (never opened, first
 * purchase), "OPENING", "RENEW", "VERSION_LOW".
 */
public final class CSOperation {
    public static final String OPEN = "OPEN";

    private CSOperation() {
    }

    /** True when the device has never had cloud storage, so buying is its first opening. */
    public static boolean firstOpened(String csBuyGuide) {
        return OPEN.equalsIgnoreCase(csBuyGuide);
    }
}
