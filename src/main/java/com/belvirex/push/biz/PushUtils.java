package com.belvirex.push.biz;

/**
 * Sorts a tapped notification by its push type (the "push_type" extra, a number in a string):
 * the app's own negative types (-1 cloud storage renewal, -2 4G card usage, -3/-4 calls), the
 * system messages (10), and the devices' alarm events. The types the home screen handles by
 * number (9 AI audio transcription, 101 elevator emergency call, 200-202 L2 playback) are none of
 * these kinds.
 */
public final class PushUtils {

    private static final String SYSTEM_MESSAGE = "10";
    private static final String LT_FLOW_CARD_USAGE = "-2";

    private PushUtils() {
    }

    public static boolean isSystemMessage(String pushType) {
        return SYSTEM_MESSAGE.equals(pushType);
    }

    public static boolean isLTFlowCardUsageMessage(String pushType) {
        return LT_FLOW_CARD_USAGE.equals(pushType);
    }

    /** A device alarm: a non-negative type that is not one of the other kinds. */
    public static boolean isAlarmMessage(String pushType) {
        int type;
        try {
            type = Integer.parseInt(pushType == null ? "" : pushType.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return type >= 0 && type != 9 && type != 10 && type != 101 && (type < 200 || type > 202);
    }
}
