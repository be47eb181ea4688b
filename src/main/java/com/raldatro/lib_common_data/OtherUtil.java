package com.raldatro.lib_common_data;

import com.raldatro.lib_common_data.bean.TimeZoneClass;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Small shared helpers: files, random names and passwords, time-zone lists, masking of owners.
 */
public class OtherUtil {
    private static final String ALPHA_NUMERIC = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String UPPER_ALPHA_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /** Letter runs a generated device name must not hold (checked ignoring case). */
    private static final String[] SENSITIVE_WORDS = {"sb", "fuck", "shit", "tmd", "nmd", "cnm", "nnd", "gcd", "sex", "ass", "av"};
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Random RANDOM = new SecureRandom();

    /** Creates the file and its missing parent folders; an existing file is kept. */
    public static boolean createNewFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Moves oldPath to newPath, replacing a file already there. */
    public static boolean renameFile(String oldPath, String newPath) {
        File from = new File(oldPath);
        if (!from.exists()) {
            return false;
        }
        File to = new File(newPath);
        if (to.exists()) {
            to.delete();
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return from.renameTo(to);
    }

    public static String getStringRandom(int length) {
        return random(ALPHA_NUMERIC, length);
    }

    public static String getUpperAlphaNumericRandom(int length) {
        return random(UPPER_ALPHA_NUMERIC, length);
    }

    /** A random suffix for a default device name that spells no sensitive word. */
    public static String getStringRandomWithoutSensitiveWord(int length) {
        String s;
        do {
            s = getStringRandom(length);
        } while (hasSensitiveWord(s));
        return s;
    }

    /**
     * Keeps a name that holds no sensitive word; otherwise its random tail (four characters) is drawn
     * again until no sensitive word touches the tail.
     */
    public static String reRandomStringSensitiveWord(String name) {
        if (name == null || !hasSensitiveWord(name)) {
            return name;
        }
        int keep = Math.max(0, name.length() - 4);
        String result;
        do {
            result = name.substring(0, keep) + getStringRandom(4);
        } while (hasSensitiveWordFrom(result, keep));
        return result;
    }

    /** Whether a sensitive word reaches index from or beyond; one wholly before it does not count. */
    private static boolean hasSensitiveWordFrom(String s, int from) {
        String lower = s.toLowerCase(Locale.ROOT);
        for (String word : SENSITIVE_WORDS) {
            if (lower.indexOf(word, Math.max(0, from - word.length() + 1)) >= 0) {
                return true;
            }
        }
        return false;
    }

    static boolean hasSensitiveWord(String s) {
        String lower = s.toLowerCase(Locale.ROOT);
        for (String word : SENSITIVE_WORDS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static String random(String chars, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Two digits for a month or day: 3 gives "03". */
    public static String intToString(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** One real zone for each row of the time-zone list (TimeZonePresenter), with the row's offset, in its order. */
    private static final String[] ZONES = {
            "GMT-12:00", "Etc/GMT+12", "GMT-11:00", "Pacific/Midway", "GMT-10:00", "Pacific/Honolulu",
            "GMT-09:00", "America/Anchorage", "GMT-08:00", "America/Los_Angeles", "GMT-07:00", "America/Denver",
            "GMT-06:00", "America/Chicago", "GMT-05:00", "America/New_York", "GMT-04:30", "America/Caracas",
            "GMT-04:00", "America/Halifax", "GMT-03:30", "America/St_Johns", "GMT-03:00", "America/Sao_Paulo",
            "GMT-02:00", "America/Noronha", "GMT-01:00", "Atlantic/Azores", "GMT-00:00", "Atlantic/Reykjavik",
            "GMT+00:00", "Europe/London", "GMT+01:00", "Europe/Paris", "GMT+02:00", "Europe/Athens",
            "GMT+03:00", "Europe/Moscow", "GMT+03:30", "Asia/Tehran", "GMT+04:00", "Asia/Dubai",
            "GMT+04:30", "Asia/Kabul", "GMT+05:00", "Asia/Karachi", "GMT+05:30", "Asia/Kolkata",
            "GMT+05:45", "Asia/Kathmandu", "GMT+06:00", "Asia/Dhaka", "GMT+06:30", "Asia/Yangon",
            "GMT+07:00", "Asia/Bangkok", "GMT+08:00", "Asia/Shanghai", "GMT+09:00", "Asia/Tokyo",
            "GMT+09:30", "Australia/Darwin", "GMT+10:00", "Australia/Sydney", "GMT+11:00", "Pacific/Noumea",
            "GMT+12:00", "Pacific/Auckland"};

    /**
     * The time-zone list's 34 rows as zones ("Area/City" name, "GMT+hh:mm" time): the screens index
     * TimeZonePresenter's rows with positions in this list, so the two keep one order.
     */
    public static List<TimeZoneClass> getDateEn() {
        List<TimeZoneClass> list = new ArrayList<>();
        for (int i = 0; i < ZONES.length; i += 2) {
            list.add(new TimeZoneClass(ZONES[i], ZONES[i + 1]));
        }
        return list;
    }

    /** "GMT+hh:mm" of a zone name; an unknown name gives "GMT+00:00". */
    public static String getGMTByTimeZoneName(String name) {
        return gmt(TimeZone.getTimeZone(name).getRawOffset());
    }

    private static String gmt(int offsetMillis) {
        int minutes = Math.abs(offsetMillis) / 60000;
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }

    /** Mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** 13812345678 becomes 138****5678. */
    public static String resetPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Keeps the first two characters of the local part: ab****@mail.com. */
    public static String resetEmail(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        if (at <= 0) {
            return email;
        }
        String head = email.substring(0, Math.min(2, at));
        return head + "****" + email.substring(at);
    }
}
