/*
 * Converts between byte arrays, integers and hexadecimal text. Multi-byte readers use
 * little-endian order except byteToChar, which is big-endian; of the hex writers, bytesToHex gives
 * uppercase while byteToHex and bytesToHexString give lowercase.
 */
package com.belvirex.qiaoanzhilian;

/**
 * 16进制工具类
 */
public class HexUtil {

    /**
     * Indexed by a nibble from 0 to 15 to give its uppercase digit.
     */
    public static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Reads two bytes little-endian as an unsigned value: {0x34, 0x12} at pos gives 0x1234 = 4660.
     */
    public static int byte2short(byte[] buf, int pos) {
        int value = 0;
        value |= buf[pos + 1] & 0xFF;
        value <<= 8;
        value |= buf[pos + 0] & 0xFF;
        return value;
    }


    /**
     * Four bytes little-endian, unsigned: four 0xFF bytes give 4294967295.
     */
    public static long byte2uint2long(byte[] buf, int pos) {
        long value = 0;
        value |= ubyteToInt(buf[pos + 3]);
        value <<= 8;
        value |= ubyteToInt(buf[pos + 2]);
        value <<= 8;
        value |= ubyteToInt(buf[pos + 1]);
        value <<= 8;
        value |= ubyteToInt(buf[pos + 0]);
        return value;
    }


    /**
     * Big-endian: {0x00, 0x41} gives 'A'.
     */
    public static char byteToChar(byte[] byteArray) {
        int value = 0;
        value |= (byteArray[0] & 0xFF) << 8;
        value |= byteArray[1] & 0xFF;
        return (char) value;
    }



    public static String byteToHex(byte b) {
        // Lowercase and zero-padded: 0x0A gives "0a", (byte) -1 gives "ff".
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    /**
     * 将字节数组转换为int（小端序）
     */
    public static int byteToInt(byte[] byteArray) {
        // The result is signed: {0, 0, 0, 0x80} gives Integer.MIN_VALUE.
        int value = 0;
        value |= byteArray[0] & 0xFF;
        value |= (byteArray[1] & 0xFF) << 8;
        value |= (byteArray[2] & 0xFF) << 16;
        value |= (byteArray[3] & 0xFF) << 24;
        return value;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * bytes转换成hexString，空数组返回null
     */
    public static String bytesToHexString(byte[] bytes) {
        // Null input throws NullPointerException here.
        if (bytes.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        for (byte aByte : bytes) {
            String s = Integer.toHexString(aByte & (0XFF));
            if (s.length() < 2) {
                sb.append(0);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Accepts either case; an odd final character is ignored, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] hexString2Intger(String data) {
        byte[] ret = new byte[data.length() / 2];
        for (int i = 0; i < data.length() / 2; i++) {
            ret[i] = (byte) ((Integer.parseInt(data.substring(i * 2, (i * 2 + 2)), 16)) & 0xFF);
        }
        return ret;
    }


    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Uppercasing lets lowercase digits match; any other character maps to -1, so "1G" yields
        // 0xFF instead of failing.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static byte[] subBytes(byte[] data, int start, int length) {
        byte[] ret = new byte[length];
        // Throws ArrayIndexOutOfBoundsException when start + length exceeds data.length.
        for (int i = start; i < start + length; i++) {
            ret[i - start] = data[i];
        }
        return ret;
    }

    public static int ubyteToInt(byte b) {
        // Equals b & 0xFF: -1 gives 0x7F + 0x80 = 255.
        int ret = b & 0x7F;
        if (b < 0) {
            ret += 0x80;
        }
        return ret;
    }
}
