package com.raldatro.lib_common_data.bean.cloud;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * The cloud-storage (VAS) state a device reports in its "CSDisplay" field: OPEN, EXPIRE_SOON,
 * OPENING, EXPIRED, UN_OPEN or NOT_SUPPORT. The checks ignore case.
 */
public class CSDisplay {
    public static final String OPEN = "OPEN";
    public static final String EXPIRE_SOON = "EXPIRE_SOON";
    public static final String OPENING = "OPENING";
    public static final String EXPIRED = "EXPIRED";
    public static final String UN_OPEN = "UN_OPEN";
    public static final String NOT_SUPPORT = "NOT_SUPPORT";

    /** A running service: open, or open and about to expire. */
    public static boolean vasOpenedTure(String csDisplay) {
        return OPEN.equalsIgnoreCase(csDisplay) || EXPIRE_SOON.equalsIgnoreCase(csDisplay);
    }

    /** A running service, or one being opened. */
    public static boolean vasOpened(String csDisplay) {
        return vasOpenedTure(csDisplay) || OPENING.equalsIgnoreCase(csDisplay);
    }

    /** Opened at some time, even if it has since expired. */
    public static boolean vasOpenedIncludeExpired(String csDisplay) {
        return vasOpened(csDisplay) || EXPIRED.equalsIgnoreCase(csDisplay);
    }

    public static boolean vasNotOpened(String csDisplay) {
        return UN_OPEN.equalsIgnoreCase(csDisplay);
    }

    public static boolean vasNotOpenedOrExpired(String csDisplay) {
        return vasNotOpened(csDisplay) || EXPIRED.equalsIgnoreCase(csDisplay);
    }

    /** Cloud thumbnails exist once the service was opened, also after it expired. */
    public static boolean showThumbnail(String csDisplay) {
        return vasOpenedIncludeExpired(csDisplay);
    }

    /** A device without the value, or with NOT_SUPPORT, has no cloud storage. */
    public static boolean vasUnSupport(NewDeviceInfo deviceInfo) {
        return deviceInfo == null || deviceInfo.getCSDisplay() == null
                || NOT_SUPPORT.equalsIgnoreCase(deviceInfo.getCSDisplay());
    }
}
