/*
 * Static helpers for the lock screens: single-bit tests on integer flags, AES-CTR encryption and
 * decryption of strings and bytes, conversion between a 12-character device id, MAC forms and
 * advertised or display names, and joining month and weekday selections into display text. The
 * session crypto helpers read the key and IV from the LockDoorBleManager singleton on every call,
 * so their output follows whatever key that manager holds at that moment. The MBQ default variants
 * build a fixed key and IV instead. Most text helpers answer empty or unmatched input with an
 * empty string rather than null.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belvirex.common.util.AESUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util.TypeConversion;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringsUtil {

    /**
     * 判断int类型texNumber转为二进制后第index位是否为1
     *
     * @param texNumber
     * @param index
     * @return
     */
    public static boolean decimalConversion(int texNumber, int index) {
        // Builds a mask with only bit index set, counting from the least significant bit. For
        // texNumber 5 (binary 101), index 2 gives mask 4 and 5 & 4 == 4, so true; index 1 gives
        // mask 2 and 5 & 2 == 0, so false.
        int i = (int) Math.pow(2, index);
        return ((texNumber & i) == i);
    }

    /**
     * 判断int类型texNumber转为二进制后第index位是否为1
     *
     * @param texNumber
     * @param index
     * @return
     */
    public static int decimalConversionInt(int texNumber, int index) {
        // Same bit test as decimalConversion, returned as 1 or 0 so it can be stored or summed:
        // texNumber 6 (binary 110) gives 0 for index 0 and 1 for index 1.
        int i = (int) Math.pow(2, index);
        return ((texNumber & i) == i) ? 1 : 0;
    }

    /**
     * 获取解密
     *
     * @param data
     * @return
     */
    public static String decrypt(String data) {
        // Key and IV are read again on each call, so decryption only matches data encrypted while
        // the manager held the same key and IV.
        String key = LockDoorBleManager.getInstance().getEncryptionKey();
        String iv = LockDoorBleManager.getInstance().getEncryptionIv();
        LogUtils.d("lock", "getDecrypt");
        return AESUtil.decryptAESCTR(data, key, iv);
    }

    /**
     * 获取解密
     *
     * @param bytes
     * @return
     */
    public static String decryptBytes(byte[] bytes) {
        // Byte-input form of decrypt, with the same key and IV source.
        String key = LockDoorBleManager.getInstance().getEncryptionKey();
        String iv = LockDoorBleManager.getInstance().getEncryptionIv();
        LogUtils.d("lock", "decryptBytes");
        return AESUtil.decryptBytesAESCTR(bytes, key, iv);
    }

    /**
     * 获取默认密钥解密
     *
     * @param data
     * @return
     */
    public static String decryptMBQDefaultKey(String data) {
        // The key and IV strings are passed through TypeConversion.string2HexString and do not
        // depend on LockDoorBleManager state. getMBQDefaultEncrypt builds the same pair, so the
        // two methods reverse each other.
        String key = TypeConversion.string2HexString("DEFAULT_KEY_0001");
        String iv = TypeConversion.string2HexString("DEFAULT_IV_00001");
        LogUtils.d("lock", "getDecrypt");
        return AESUtil.decryptAESCTR(data, key, iv);
    }


    /**
     * 获取加密
     *
     * @return
     */
    public static String getEncrypt(String data) {
        // Uses the manager's current key and IV; decrypt reverses it only if neither changes in
        // between.
        String key = LockDoorBleManager.getInstance().getEncryptionKey();
        String iv = LockDoorBleManager.getInstance().getEncryptionIv();
        LogUtils.d("lock", " getEncrypt");
        return AESUtil.encryptAESCTR(data, key, iv);
    }

    /**
     * 获取加密
     *
     * @return
     */
    public static byte[] getEncryptBytes(byte[] data) {
        String key = LockDoorBleManager.getInstance().getEncryptionKey();
        String iv = LockDoorBleManager.getInstance().getEncryptionIv();
        LogUtils.d("lock", " getEncrypt");
        // Returns bytes from AESUtil.encryptCTRToByte rather than a string.
        return AESUtil.encryptCTRToByte(data, key, iv);
    }

    /**
     * 获取默认密钥加密
     *
     * @return
     */
    public static String getMBQDefaultEncrypt(String data) {
        // Same fixed key and IV as decryptMBQDefaultKey; unlike the other crypto helpers it logs
        // nothing.
        String key = TypeConversion.string2HexString("DEFAULT_KEY_0001");
        String iv = TypeConversion.string2HexString("DEFAULT_IV_00001");
        return AESUtil.encryptAESCTR(data, key, iv);
    }

    /**
     * 通过注册码获取蓝牙广播名
     * MQA-xxxx
     *
     * @param mac
     * @return
     */
    public static String getBleName(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        // Keeps the last five characters and drops their colon, so AA:BB:CC:DD:EE:FF becomes
        // MQA-EEFF. Input of 12 characters or fewer, including a bare 12-character id, gives an
        // empty string.
        if (mac.length() > 12) {
            return "MQA-" + mac.substring(mac.length() - 5).replace(":", "");
        }
        return "";
    }

    /**
     * 通过注册码获取蓝牙广播名
     *
     * @param mac
     * @return
     */
    public static String getBleNameMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        if (mac.length() > 12) {
            // Same suffix as getBleName without the prefix: AA:BB:CC:DD:EE:FF gives EEFF.
            return mac.substring(mac.length() - 5).replace(":", "");
        }
        return "";
    }

    /**
     * 通过注册码获取蓝牙广播名
     * MQA-xxxx
     *
     * @param mac
     * @return
     */
    public static String getMBQBleNameFromDevId(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        // Needs an id of exactly 12 characters and uses its last four. AABBCCDDEEFF gives
        // MQA-EEFF, the same name getBleName derives from AA:BB:CC:DD:EE:FF.
        if (mac.length() == 12) {
            return "MQA-" + mac.substring(mac.length() - 4);
        }
        return "";
    }

    /**
     * 通过注册码获取默认设备名
     *
     * @param mac
     * @return
     */
    public static String getMBQDefaultNameFromDevMac(Context ctx, String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        if (mac.length() == 12) {
            String substring = mac.substring(mac.length() - 4);
            // Appends the id's last four characters to the localized lock_intelligent text;
            // AABBCCDDEEFF gives that text followed by EEFF.
            return ctx.getResources().getString(R.string.lock_intelligent) + substring;
        }
        return "";
    }

    /**
     * 通过注册码获取蓝牙Mac
     *
     * @param gid
     * @return
     */
    public static String getMBQMacFromDevId(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return "";
        }
        if (gid.length() == 12) {
            // Each insert shifts the later characters right by one, which is why the offsets step
            // by 3. AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF.
            StringBuffer stringBuffer = new StringBuffer(gid);
            stringBuffer.insert(2, ":");
            stringBuffer.insert(5, ":");
            stringBuffer.insert(8, ":");
            stringBuffer.insert(11, ":");
            stringBuffer.insert(14, ":");
            return stringBuffer.toString();
        }
        return "";
    }


    /**
     * 通过注册码获取蓝牙Mac
     *
     * @param gid
     * @return
     */
    public static String getGattMacFromDevId(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return "";
        }
        if (gid.length() == 12) {
            List<String> list = new ArrayList<>();
            // i advances inside substring(i, i += 2), so pairs start at 0, 2, ..., 10 and the loop
            // ends when i reaches 12.
            for (int i = 0; i < gid.length() - 1; ) {
                list.add(gid.substring(i, i += 2));
            }
            // Reversing the pairs gives the opposite byte order to getMBQMacFromDevId:
            // AABBCCDDEEFF becomes FF:EE:DD:CC:BB:AA.
            Collections.reverse(list);
            StringBuffer stringBuffer = new StringBuffer();
            for (String str : list) {
                stringBuffer.append(str + ":");
            }
            // Cuts the colon left after the last pair.
            return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        }
        return "";
    }

    /**
     * 通过设备Mac获取加密Mac
     *
     * @return
     */
    public static String getMBQEncryptMacFromDevMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        // Only input containing a colon is converted. A 12-character id without colons returns an
        // empty string, not itself.
        if (mac.contains(":")) {
            return mac.replaceAll(":", "");
        }
        return "";
    }

    /**
     * @return 中文月份，用顿号分割
     */
    public static String getMonthResult(Context context, int[] month) {
        if (month == null || month.length <= 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < month.length; i++) {
            // Month values are 1-based indexes into LockConstant.monthArr, so each must lie
            // between 1 and its length; 0 would index -1 and throw. {1, 3} gives the first and
            // third names joined by the enumeration comma.
            stringBuffer.append(context.getString(LockConstant.monthArr[month[i] - 1]));
            if (i != month.length - 1) {
                stringBuffer.append("、");
            }
        }
        if (stringBuffer.length() > 0) {
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * @return 月份，用/分割
     */
    public static String getMonthResultWithOr(int[] month) {
        if (month == null || month.length <= 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < month.length; i++) {
            // Writes the raw numbers without any range check, so {1, 3, 12} gives 1/3/12.
            stringBuffer.append(month[i]);
            if (i != month.length - 1) {
                stringBuffer.append("/");
            }
        }
        if (stringBuffer.length() > 0) {
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * @return 中文星期，用顿号分割
     */
    public static String getWeekResult(String[] week, Context activity) {
        if (week == null || week.length <= 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < week.length; i++) {
            // Keys outside "1" to "7" add an empty name, but the separator is still written, so
            // {"1", "9"} gives the Monday text followed by a lone separator.
            stringBuffer.append(getWeekName(week[i], activity));
            if (i != week.length - 1) {
                stringBuffer.append("、");
            }
        }
        if (stringBuffer.length() > 0) {
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * @return 中文星期，用顿号分割
     */
    public static String getWeekResult(char[] week, Context activity) {
        if (week == null || week.length <= 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < week.length; i++) {
            // Each char becomes a one-character key for getWeekName2, so a char array of digits
            // such as "135".toCharArray() maps to week1, week3 and week5.
            stringBuffer.append(getWeekName2(week[i] + "", activity));
            if (i != week.length - 1) {
                stringBuffer.append("、");
            }
        }
        if (stringBuffer.length() > 0) {
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * @return 中文星期，用顿号分割
     */
    public static String getWeekResult(int[] week, Context activity) {
        if (week == null || week.length <= 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < week.length; i++) {
            // Numbers are turned into decimal text first, so 1 to 7 match getWeekName2's keys; 0
            // or 8 yield empty names between separators.
            stringBuffer.append(getWeekName2(week[i] + "", activity));
            if (i != week.length - 1) {
                stringBuffer.append("、");
            }
        }
        if (stringBuffer.length() > 0) {
            return stringBuffer.toString();
        }
        return "";
    }


    public static String getWeekName(String key, Context activity) {
        // Keys "1" to "7" select monday through sunday and any other key gives an empty string. A
        // null key throws, because equals is called on it.
        String name = key.equals("1") ? activity.getString(R.string.monday) :
                (key.equals("2") ? activity.getString(R.string.tuesday) :
                        (key.equals("3") ? activity.getString(R.string.wednesday) :
                                (key.equals("4") ? activity.getString(R.string.thursday) :
                                        (key.equals("5") ? activity.getString(R.string.friday) :
                                                (key.equals("6") ? activity.getString(R.string.saturday) :
                                                        key.equals("7") ? activity.getString(R.string.sunday) : "")))));
        return name;
    }

    public static String getWeekName2(String key, Context activity) {
        // Same mapping as getWeekName, but reads the week1 to week7 resources.
        String name = key.equals("1") ? activity.getString(R.string.week1) :
                (key.equals("2") ? activity.getString(R.string.week2) :
                        (key.equals("3") ? activity.getString(R.string.week3) :
                                (key.equals("4") ? activity.getString(R.string.week4) :
                                        (key.equals("5") ? activity.getString(R.string.week5) :
                                                (key.equals("6") ? activity.getString(R.string.week6) :
                                                        key.equals("7") ? activity.getString(R.string.week7) : "")))));
        return name;
    }

    /**
     * 提取括号中的数据
     *
     * @return
     */
    public static String extractData(String str) {
        if (str == null || str.isEmpty()) {
            return str; // 如果字符串为空或长度为0，直接返回原字符串
        }

        // Only the first '(' and the first ')' count. ab(cd)ef gives cd, a(b(c)d) gives b(c, and
        // )x( returns unchanged because the close bracket comes first.
        int openBracketIndex = str.indexOf('(');
        int closeBracketIndex = str.indexOf(')');

        if (openBracketIndex != -1 && closeBracketIndex != -1 && openBracketIndex < closeBracketIndex) {
            // 找到了有效的括号，并且左括号在右括号之前
            return str.substring(openBracketIndex + 1, closeBracketIndex);
        } else {
            // 没有找到有效的括号或者格式不正确
            return str;
        }
    }
}
