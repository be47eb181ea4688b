/*
 * Collects unrelated static helpers: status-bar height, AES encryption returned as URL-safe
 * Base64, file creation, renaming and recursive deletion, and two-digit padding. It also masks
 * phone numbers and email addresses, checks mobile numbers, and makes random alphanumeric or digit
 * strings. The methods share no state, except that delAllFile and delFolder call each other to
 * empty and remove directory trees.
 */
package com.belvirex.ads.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class OtherUtil {
    /**
     * Looks up the platform dimension resource by name. Returns 0 when context is null, when the
     * identifier is 0 (not found) or when the lookup throws.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The key is aesKey's bytes in the default charset, so AES accepts it only if it encodes to
     * 16, 24 or 32 bytes; otherwise init throws InvalidKeyException. content is encoded as UTF-8
     * and padded to a multiple of 16 bytes. For example, a 5-byte input gives 16 bytes, which
     * become 22 characters once Base64 padding is removed.
     */
    public static String encrypt(String content, String aesKey) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] enCodeFormat = aesKey.getBytes();
        SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
        cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
        byte[] result = cipher.doFinal(content.getBytes("utf-8"));
        return safeUrlBase64Encode(result);
    }

    /**
     * Standard Base64 is converted to the URL-safe alphabet: '+' becomes '-', '/' becomes '_', and
     * '=' padding is dropped. For example, "ab+/cw==" becomes "ab-_cw".
     */
    public static String safeUrlBase64Encode(byte[] data) {
        String encodeBase64 = Base64.getEncoder().encodeToString(data);
        String safeBase64Str = encodeBase64.replace('+', '-');
                safeBase64Str = safeBase64Str.replace('/', '_');
                safeBase64Str = safeBase64Str.replaceAll("=", "");
        return safeBase64Str;


    }

    //创建新文件
    public static File createNewFile(String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Values below 10 get one leading zero, e.g. 7 → "07" and 12 → "12".
     */
    public static String byteToString(byte value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    public static String intToString(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    public static String resetPhone(String phone) {
        String afterPhone = null;
        try {
            // Masks the middle four digits of each run of 11 consecutive digits, e.g.
            // "13812345678" → "138****5678". A null phone throws inside the try, so the method
            // returns null.
            afterPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return afterPhone;
    }

    public static String resetEmail(String phone) {
        String afterEmail = null;
        try {
            afterEmail = phone.replaceAll("(\\w?)(\\w+)(\\w{3})(@\\w+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return afterEmail;

    }

    public static boolean isMobile(String mobiles) {
        // matches() anchors both ends, so the whole string must be 11 digits starting with 1.
        // "13812345678" passes; "+8613812345678" fails.
        Pattern p = Pattern.compile("1[0-9]{10}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Each position is a letter or a digit with equal chance. Letters are uppercase (65, 'A') or
     * lowercase (97, 'a') plus 0–25. So any single letter has a 1/104 chance per position, and any
     * single digit 1/20. A length of zero or less gives "".
     */
    public static String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    public static String getNumberRandom(int length) {
        StringBuilder stringBuilder = new StringBuilder();
        int num;
        for (int i = 0; i < length; i++) {
            // Math.random() lies in [0,1), so multiplying by 10 and truncating gives a digit 0–9.
            // Leading zeros are kept because the result is a string.
            num = (int) (Math.random() * 10);
            stringBuilder.append(num);
        }

        return stringBuilder.toString();
    }

    /**
     * 修改文件名
     */
    public static boolean renameFile(String oldDir, String newDir) {
        // Null or empty paths return false without touching the file system. Otherwise the method
        // returns File.renameTo's result, which is false when the rename fails.
        if (TextUtils.isEmpty(oldDir)) {
            return false;
        }
        if (TextUtils.isEmpty(newDir)) {
            return false;
        }

        File f = new File(oldDir);
        File newf = new File(newDir);
        return f.renameTo(newf);
    }

    /**
     * 删除文件夹里面的所有文件
     *
     * @param path String 文件夹路径 如 /sdcard/data/
     */
    public static void delAllFile(String path) {
        // Deletes every entry inside path but keeps path itself. If path is not a directory, it is
        // deleted and recreated as one. An exception is printed and stops the remaining deletions.
        try {
            File file = new File(path);
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
            String[] tempList = file.list();
            File temp = null;
            if (tempList.length > 0) {
                for (int i = 0; i < tempList.length; i++) {
                    if (path.endsWith(File.separator)) {
                        temp = new File(path + tempList[i]);
                    } else {
                        temp = new File(path + File.separator + tempList[i]);
                    }
                    if (temp.isFile()) {
                        temp.delete();
                    }
                    if (temp.isDirectory()) {
                        // For a subdirectory, the nested delAllFile empties it, then delFolder
                        // empties it again and removes it.
                        delAllFile(path + "/" + tempList[i]);
                        delFolder(path + "/" + tempList[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除文件夹
     */
    public static void delFolder(String folderPath) {
        try {
            // The folder is emptied first because File.delete only removes empty directories.
            delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
