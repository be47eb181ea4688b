package com.belvirex.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers of the player and device screens: sizes, C strings in device packets, dates and the
 * phone's connection type.
 */
public final class MainUtil {

    private MainUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The text of a zero-terminated byte field of a device packet. */
    public static String getString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    /** The SSID in a device's Wi-Fi list entry (a zero-terminated byte field). */
    public static String byteToSsid(byte[] ssid) {
        return getString(ssid);
    }

    /** A moment as the phone's "yyyy-MM-dd". */
    public static String getLocalDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /** The phone's standard offset as "GMT+08:00". */
    public static String getTimeZone() {
        return CommonUtil.getPhoneTimeZone();
    }

    /** The moment (ms) today began, for a device in the given zone ("GMT+08:00"). */
    public static long getTodayZero(long now, String timeZone) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Whether the phone has a Wi-Fi (wifi true) or a mobile-data (false) connection. */
    public static boolean isWifiOrMobileConnected(Context context, boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
    }
}
