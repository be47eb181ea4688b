package com.belvirex.common.util;

import com.tutk.IOTC.TUTKRegion;
import android.content.Context;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.js.PassToJsPayResultBean;
import com.belvirex.common.constant.UIConstant;
import com.belvirex.sdk.http.MYNetworkService;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Helpers used all over the app: click debouncing, language and time zone of the phone, device
 * time arithmetic, request sequence numbers, the device hotspot check, bit and unit conversions.
 */
public final class CommonUtil {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long FAST_CLICK_INTERVAL2 = 1000;
    private static final long HOUR = 3600 * 1000L;
    private static long sLastClickTime;
    private static long sLastClickTime2;
    private static final Random RANDOM = new Random();

    private CommonUtil() {
    }

    /** True when called again within 500 ms of the last accepted click (the click is then ignored). */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /** As isFastClick, with its own clock and a 1 s interval. */
    public static boolean isFastClick2() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime2 != 0 && now - sLastClickTime2 < FAST_CLICK_INTERVAL2) {
            return true;
        }
        sLastClickTime2 = now;
        return false;
    }

    public static void resetLastClickTime() {
        sLastClickTime = 0;
    }

    /** The phone's language as the servers take it: "zh", "en", ... */
    public static String getLanguge() {
        return Locale.getDefault().getLanguage();
    }

    /** The language as the Ali IoT cloud takes it: "zh-CN", "en-US". */
    public static String getAliLanguge() {
        Locale locale = Locale.getDefault();
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    public static boolean isZhLanguage() {
        return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /** Whether the phone is set to simplified Chinese (mainland). */
    public static boolean isChinese() {
        Locale locale = Locale.getDefault();
        return "zh".equalsIgnoreCase(locale.getLanguage())
                && (TextUtils.isEmpty(locale.getCountry()) || "CN".equalsIgnoreCase(locale.getCountry()));
    }

    /** A request sequence number: the time in ms followed by three random digits. */
    public static String getSeqno() {
        return System.currentTimeMillis() + getNumberRandom(3);
    }

    public static String getNumberRandom(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** The state sent with a WeChat sign-in request, to match its answer. */
    public static String getWxSendAuthState() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The phone's standard offset from GMT, as "GMT+08:00". */
    public static String getPhoneTimeZone() {
        int offset = TimeZone.getDefault().getRawOffset() / 60000;
        char sign = offset < 0 ? '-' : '+';
        offset = Math.abs(offset);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offset / 60, offset % 60);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** The phone's time zone and language, sent with a device bind. */
    public static Map<String, Object> getTimeZoneAndLaunge() {
        Map<String, Object> map = new HashMap<>();
        map.put("time_zone", getPhoneTimeZone());
        map.put("time_zone_id", getTimeZoneId());
        map.put("language", getLanguge());
        return map;
    }

    /**
     * When daylight saving time starts and ends this year in the phone's zone ("yyyy-MM-dd HH:mm:ss"
     * local times); empty when the zone has none.
     */
    public static List<String> getDstStartTimeAndEndTime() {
        List<String> result = new ArrayList<>();
        TimeZone tz = TimeZone.getDefault();
        if (!tz.useDaylightTime()) {
            return result;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(tz);
        Calendar cal = Calendar.getInstance(tz);
        cal.set(cal.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        boolean inDst = tz.inDaylightTime(cal.getTime());
        int year = cal.get(Calendar.YEAR);
        String start = null;
        String end = null;
        while (cal.get(Calendar.YEAR) == year && (start == null || end == null)) {
            cal.add(Calendar.HOUR_OF_DAY, 1);
            boolean now = tz.inDaylightTime(cal.getTime());
            if (now != inDst) {
                if (now) {
                    start = format.format(cal.getTime());
                } else {
                    end = format.format(cal.getTime());
                }
                inDst = now;
            }
        }
        if (start != null && end != null) {
            result.add(start);
            result.add(end);
        }
        return result;
    }

    /**
     * The moment whose wall time in the phone's zone reads as the wall time of {@code to} (plus one
     * hour when the device keeps daylight saving time, isDayLightTime 1) at {@code date}.
     */
    public static Date transformTime(Date date, TimeZone from, TimeZone to, int isDayLightTime) {
        long time = date.getTime();
        long toOffset = to.getRawOffset() + (isDayLightTime == 1 ? HOUR : 0);
        return new Date(time - from.getOffset(time) + toOffset);
    }

    /** Now, as transformTime gives it for a device in gmtTimeZone. */
    public static Date getCurrentDateByTimeZone(String gmtTimeZone, int isDayLightTime) {
        return transformTime(new Date(), TimeZone.getDefault(), TimeZone.getTimeZone(gmtTimeZone), isDayLightTime);
    }

    /**
     * The moment (ms) the day {@code date} ("yyyy-MM-dd" or "yyyyMMdd") begins for a device in
     * gmtTimeZone ("GMT+08:00"); one hour earlier when the device keeps daylight saving time.
     */
    public static long getZeroTimestamp(String date, String gmtTimeZone, int isDayLightTime) {
        String pattern = date != null && date.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd";
        return getZeroTimestamp(date, pattern, gmtTimeZone, isDayLightTime);
    }

    public static long getZeroTimestamp(String date, String pattern, String gmtTimeZone, int isDayLightTime) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(TextUtils.isEmpty(gmtTimeZone) ? getPhoneTimeZone() : gmtTimeZone));
        try {
            return format.parse(date).getTime() - (isDayLightTime == 1 ? HOUR : 0);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Whether the SSID is a device's own hotspot (named "JA-..." or "JAA-..."). */
    public static boolean isBelvirexAp(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        String name = ssid.replace("\"", "");
        return name.startsWith(UIConstant.START_WITH_JA) || name.startsWith(UIConstant.START_WITH_JAA);
    }

    /** Whether the phone's Wi-Fi connection is on the 5 GHz band. */
    public static boolean isWifi5G(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info != null && info.getFrequency() > 4900 && info.getFrequency() < 5900;
    }

    public static boolean checkGPSIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Removes the invisible characters (BOM, zero-width spaces, controls) a scanned code may carry. */
    public static String specialUnicode(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("[\\uFEFF\\u200B-\\u200F\\u2028-\\u202F\\u2060\\p{Cntrl}]", "");
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The 8 bits of a byte, most significant first. */
    public static byte[] byteToBit(byte b) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (byte) ((b >> (7 - i)) & 0x1);
        }
        return bits;
    }

    /** A string of 0s and 1s read as a binary number. */
    public static int binaryToInt(String binary) {
        return Integer.parseInt(binary, 2);
    }

    /** The 4 bytes of an int, little-endian (the order of the devices' packets). */
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** Bytes as gigabytes, two decimals ("1.5" for 1.5 GB). */
    public static String flowUnitConversionBToG(long bytes) {
        return new BigDecimal(bytes).divide(new BigDecimal(1024L * 1024 * 1024), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /** "138****5678" for "13812345678": the middle four digits hidden. */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNonNullOrEmpty(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }

    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The TUTK connection region of a device region code: China, Europe, America, Asia, else all. */
    public static TUTKRegion getTutkRegion(String region) {
        if ("CN".equalsIgnoreCase(region)) return TUTKRegion.REGION_CN;
        if ("EU".equalsIgnoreCase(region)) return TUTKRegion.REGION_EU;
        if ("US".equalsIgnoreCase(region)) return TUTKRegion.REGION_US;
        if ("ASIA".equalsIgnoreCase(region)) return TUTKRegion.REGION_ASIA;
        return TUTKRegion.REGION_ALL;
    }

    /** The JSON an H5 page gets: the signed-in header and the main server's address. */
    public static String getToH5Json() {
        PassToJsPayResultBean bean = new PassToJsPayResultBean();
        PassToJsPayResultBean.HeaderBean headerBean = new PassToJsPayResultBean.HeaderBean();
        headerBean.setSeqno(getSeqno());
        headerBean.setToken(AccountManager.getToken());
        headerBean.setUser_id(AccountManager.getUserId());
        headerBean.setPackage_name(CommonManager.sAppId);
        headerBean.setClient_version(AppUtil.getAppVersionName());
        headerBean.setPhone_model(Build.MODEL);
        headerBean.setLanguage(getLanguge());
        bean.setHeader(headerBean);
        bean.setServiceUrl(MYNetworkService.INSTANCE.getMainServerUrl());
        return new Gson().toJson(bean);
    }

    /** Calls a function of the page's JavaScript, inside {@code module} when one is named. */
    public static void invokeJSFunc(WebView webView, String module, String jsFunc, String param) {
        if (webView == null || TextUtils.isEmpty(jsFunc)) {
            return;
        }
        String call = (TextUtils.isEmpty(module) ? "" : module + ".") + jsFunc
                + "(" + (param == null ? "" : new Gson().toJson(param)) + ")";
        webView.evaluateJavascript("javascript:" + call, null);
    }
}
