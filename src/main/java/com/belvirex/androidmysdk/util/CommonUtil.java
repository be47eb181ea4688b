package com.belvirex.androidmysdk.util;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.belvirex.common.util.MainUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.TimeZoneClass;

import java.util.List;

/**
 * The SDK's small helpers; the ones the app has as well are handed on to the app's
 * com.belvirex.common.util.CommonUtil, MainUtil and OtherUtil.
 */
public class CommonUtil {

    public static int dp2px(Context context, float dp) {
        return com.belvirex.common.util.CommonUtil.dp2px(context, dp);
    }

    public static String getLanguge() {
        return com.belvirex.common.util.CommonUtil.getLanguge();
    }

    public static String getSeqno() {
        return com.belvirex.common.util.CommonUtil.getSeqno();
    }

    public static String getNumberRandom(int length) {
        return com.belvirex.common.util.CommonUtil.getNumberRandom(length);
    }

    public static byte[] byteToBit(byte b) {
        return com.belvirex.common.util.CommonUtil.byteToBit(b);
    }

    public static int binaryToInt(String binary) {
        return com.belvirex.common.util.CommonUtil.binaryToInt(binary);
    }

    /** The time zones with their standard GMT offsets, as the device time-zone lists use them. */
    public static List<TimeZoneClass> getDateEn() {
        return OtherUtil.getDateEn();
    }

    /** The text of a zero-terminated byte field of a device packet. */
    public static String getString(byte[] bytes) {
        return MainUtil.getString(bytes);
    }

    /** Whether the phone has a hardware decoder that takes 4K (3840x2160) H.264 or H.265. */
    public static boolean support4KHardDecode() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase("video/avc") && !type.equalsIgnoreCase("video/hevc")) {
                    continue;
                }
                MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                if (caps != null && caps.isSizeSupported(3840, 2160)) {
                    return true;
                }
            }
        }
        return false;
    }
}
