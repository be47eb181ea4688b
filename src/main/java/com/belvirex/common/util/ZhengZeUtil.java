package com.belvirex.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * The account and password rules of the sign-in and registration screens (regular expressions).
 */
public final class ZhengZeUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** 6 to 20 characters, letters and digits both present, nothing else. */
    private static final Pattern NUMBER_LETTER_6_20 = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{6,20}$");
    /** 8 to 20 printable characters with at least two kinds of letters, digits and symbols. */
    private static final Pattern PASSWORD_20 = Pattern.compile("^(?![A-Za-z]+$)(?!\\d+$)(?![^A-Za-z\\d]+$)[\\x21-\\x7E]{8,20}$");

    private ZhengZeUtil() {
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isNumberLetterPassword6_20(String password) {
        return password != null && NUMBER_LETTER_6_20.matcher(password).matches();
    }

    public static boolean isPassword20(String password) {
        return password != null && PASSWORD_20.matcher(password).matches();
    }

    /**
     * Password strength: 1 strong (letters, digits and symbols), 2 medium (two of them), 3 weak
     * (one kind only).
     */
    public static int checkStrength(String password) {
        int kinds = 0;
        if (password.matches(".*[A-Za-z].*")) kinds++;
        if (password.matches(".*\\d.*")) kinds++;
        if (password.matches(".*[^A-Za-z\\d].*")) kinds++;
        return kinds >= 3 ? 1 : kinds == 2 ? 2 : 3;
    }

    /**
     * The account a device is already bound to, as shown to another user: a phone with its middle
     * four digits hidden, an e-mail with all but the first two characters of its name hidden.
     */
    public static String deviceBeenBound(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        if (isMobile(account)) {
            return account.substring(0, 3) + "****" + account.substring(7);
        }
        int at = account.indexOf('@');
        if (at > 0) {
            String name = account.substring(0, at);
            return (name.length() > 2 ? name.substring(0, 2) : name) + "***" + account.substring(at);
        }
        return account;
    }
}
