/*
 * Parses key=value text messages into SendBleDeviceBean objects. It also offers helpers for Base64
 * length math, payload decryption, view margins and big-endian byte packing. convertReceiveResult
 * handles the full set of known keys and two separator styles chosen by version.
 * getEncryptReceiveData reads only the encryption fields and feeds getDecryptData and
 * getDecryptDefaultData. No state is kept between calls.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LockResUtil {
    private static final String TAG = LockResUtil.class.getSimpleName();

    /**
     * Version 1 splits on carriage returns, and any other version splits on "&". For example,
     * version 2 with "cmd=5&data=ab=c" sets cmd "5" and data "ab=c", since only the first "="
     * separates key from value. Returns null for empty input or input holding neither separator.
     */
    public static SendBleDeviceBean convertReceiveResult(String data, int version) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (!data.contains("\r") && !data.contains("&")) {
            return null;
        }
        String[] datas = null;
        if (version == 1)
            datas = data.split("\r");
        else
            datas = data.split("&");
        SendBleDeviceBean result = new SendBleDeviceBean();
        for (int i = 0; i < datas.length; i++) {
            // Parsing stops at the first segment without "=" and returns the fields read so far
            // rather than null, so any later segments are ignored.
            if (!datas[i].contains("=")) {
                return result;
            }
            String key = datas[i].substring(0, datas[i].indexOf("="));
            String value = datas[i].substring(datas[i].indexOf("=") + 1);
            // Unknown keys are skipped, and a repeated key keeps its last value.
            switch (key) {
                case "enc":
                    result.setEnc(value);
                    break;

                case "cmd":
                    result.setCmd(value);
                    break;

                case "data":
                    result.setData(value);
                    break;

                case "end":
                    result.setEnd(value);
                    break;

                case "model":
                    result.setModel(value);
                    break;

                case "firmware_ver":
                    result.setFirmware_ver(value);
                    break;

                case "index":
                    result.setIndex(value);
                    break;

                case "bind_state":
                    result.setBind_state(value);
                    break;

                case "mac":
                    result.setMac(value);
                    break;

                case "id":
                    result.setId(value);
                    break;

                case "uid":
                    result.setUid(value);
                    break;

                case "install":
                    result.setInstall(value);
                    break;

                case "binocular_lens_type":
                    result.setBinocular_lens_type(value);
                    break;
                case "mtu":
                    result.setMtu(value);
                    break;
                case "id_num":
                    result.setId_num(value);
                    break;
                case "add_cnt":
                    result.setAdd_cnt(value);
                    break;
                case "query_usr_num":
                    result.setQuery_usr_num(value);
                    break;
                case "battery_percentage":
                    result.setBattery_percentage(value);
                    break;
                case "ele_quantity":
                    result.setEle_quantity(value);
                    break;
                case "volume":
                    result.setVolume(value);
                    break;
                case "battry":
                    result.setBattry(value);
                    break;
                case "dev_reset":
                    result.setDev_reset(value);
                    break;
                case "pick_proof":
                    result.setPick_proof(value);
                    break;
                case "retry_index":
                    // value looks like "[a,b,...]"; strip the brackets and parse each entry
                    if(!TextUtils.isEmpty(value) && value.length()>2) {
                        String[] vs;
                        List<Integer> ints = new ArrayList<>();
                        // For example, "[7]" becomes the list [7], while "[1,2]" is cut to "1,2"
                        // and split into [1, 2].
                        if(!value.contains(",")) {
                            int in = Integer.parseInt(value.substring(1, value.length() - 1));
                            ints.add(in);
                        }else {
                            vs = value.substring(1, value.length() - 1).split(",");
                            for(String s : vs) {
                                ints.add(Integer.parseInt(s));
                            }
                        }
                        result.setRetry_index(ints);
                    }

                    break;
                case "status_code":
                    result.setStatus_code(value);
                    break;
                case "response":
                    result.setResponse(value);
                    break;
            }
        }
        return result;
    }

    /**
     * Base64 emits 4 characters per started 3-byte group. For example, 10 bytes gives ceil(10/3) =
     * 4 groups, so 16 characters, and 0 gives 0.
     */
    public static int culBase64DataLen(int plainDataLen) {
        float f = plainDataLen * 1.0f / 3;
        int row = (int) Math.ceil(f);
        return 4 * row;
    }

    /**
     * This is the inverse bound: 16 Base64 characters hold at most 3 * ceil(16/4) = 12 bytes, and
     * 17 rounds up to 5 groups, giving 15. Because of padding, the real byte count can be lower.
     */
    public static int culPlainDataMaxLen(int base64DataLen) {
        float f = base64DataLen * 1.0f / 4;
        int row = (int) Math.ceil(f);
        return 3 * row;
    }


    /**
     * Decrypts the payload with the regular key (enc=1) or the MBQ default key (enc=10).
     */
    public static String getDecryptData(String data) {
        SendBleDeviceBean result = getEncryptReceiveData(data);
        if (result == null) {
            return null;
        }
        // Any enc other than "1" or "10", including a missing one, gives null. So does input that
        // getEncryptReceiveData rejects.
        if ("1".equals(result.getEnc())) {
            return StringsUtil.decrypt(result.getData());
        } else if ("10".equals(result.getEnc())) {
            return StringsUtil.decryptMBQDefaultKey(result.getData());
        }
        return null;
    }

    /**
     * Ignores the enc field and always uses the default key, unlike getDecryptData.
     */
    public static String getDecryptDefaultData(String data) {
        SendBleDeviceBean receiveDevice = getEncryptReceiveData(data);
        if (receiveDevice == null) {
            return null;
        }
        return StringsUtil.decryptMBQDefaultKey(receiveDevice.getData());
    }

    /**
     * Unlike convertReceiveResult, only "&" separates fields here, and segments without "=" are
     * skipped instead of ending the parse. Only enc, end and data are read. Input without "&"
     * returns null, so a lone "data=..." field is rejected.
     */
    public static SendBleDeviceBean getEncryptReceiveData(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (!data.contains("&")) {
            return null;
        }
        String[] datas = null;
        datas = data.split("&");
        SendBleDeviceBean result = new SendBleDeviceBean();
        for (int i = 0; i < datas.length; i++) {
            if (datas[i].contains("=")) {
                String key = datas[i].substring(0, datas[i].indexOf("="));
                String value = datas[i].substring(datas[i].indexOf("=") + 1);
                switch (key) {
                    case "enc":
                        result.setEnc(value);
                        break;
                    case "end":
                        result.setEnd(value);
                        break;
                    case "data":
                        result.setData(value);
                        break;
                }
            }
        }
        return result;
    }

    public static void setViewMargin(View view, int left, int top, int right, int bottom) {
        // The new params replace any earlier ones, so width is reset to match parent and height to
        // wrap content. Being LinearLayout params, they suit a view placed inside a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.
                MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    /**
     * Packs the low 32 bits of num in big-endian order and drops higher bits. For example,
     * 0x01020304 gives {1, 2, 3, 4}, and 0x100000001 gives {0, 0, 0, 1}.
     */
    public static byte[] intToByte(long num) {
        byte[] bts = new byte[4];
        bts[0] = (byte) (0xFF & (num >> 24));
        bts[1] = (byte) (0xFF & (num >> 16));
        bts[2] = (byte) (0xFF & (num >> 8));
        bts[3] = (byte) (0xFF & (num));
        return bts;
    }

    /**
     * Packs the low 16 bits in big-endian order, so 300 (0x012C) gives {0x01, 0x2C}. Higher bits
     * are dropped.
     */
    public static byte[] intToByteArray(int i) {
        byte[] dest = new byte[2];
        dest[0] = (byte) (i >> 8 & 0xFF);
        dest[1] = (byte) (i & 0xFF);
        return dest;
    }
}
