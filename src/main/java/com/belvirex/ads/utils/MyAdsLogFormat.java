/*
 * Turns nullable integer codes from the ad layer into readable log strings. Each result is the
 * number followed by a bracketed label, so a null or unrecognised code still prints something.
 */
package com.belvirex.ads.utils;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyAdsLogFormat {
    @NotNull
    public static final MyAdsLogFormat INSTANCE = new MyAdsLogFormat();

    /**
     * Only 1, 4 and 5 get their own label. Any other value and null fall through to the unknown
     * label, e.g. 7 gives "7(未知)" and null gives "null(未知)".
     */
    @JvmStatic
    @NotNull
    public static final String adType(@Nullable Integer ad_type) {
        // Each test checks null first, because comparing a null Integer with an int literal
        // unboxes it and throws NullPointerException.
        if (ad_type != null && ad_type == 1) {
            return ad_type + "(信息流)";
        }

        if (ad_type != null && ad_type == 4) {
            return ad_type + "(插屏)";
        }

        if (ad_type != null && ad_type == 5) {
            return ad_type + "(开屏)";
        }

        return ad_type == null ? "null(未知)" : (ad_type + "(未知)");

    }

    @JvmStatic
    @NotNull
    public static final String errorCode(@Nullable Integer error_code) {
        // Null is handled before the switch, since switching on a null Integer throws
        // NullPointerException.
        if (error_code == null) {
            return "null(未知)";
        }

        String string = null;
        switch (error_code) {

            case -101 : string = "初始化其他错误"; break; //初始化错误
            case -100 : string = "未初始化"; break; //未初始化错误
            case -99 : string = "初始化配置错误(AppId无效)"; break; //初始化配置错误
            case -98 : string = "无广告/平台关闭"; break;
            case -97 : string = "未知错误"; break; //未知错误
            case -96 : string = "广告无效/申请失败"; break; //广告无效
            case -94 : string = "加载超时"; break; //加载超时
            case -93 : string = "竞价错误"; break; //竞价错误
            case -92 : string = "整体请求超时"; break; //整体请求数据超时
            case -91 : string = "展示条件不满足"; break; //展示条件不满足
            case -90 : string = "positionId无效"; break; //positionId无效
            case -89 : string = "网络连接失败"; break; //网络连接失败
            case -88 : string = "上下文无效"; break;

        }


        // string stays null for codes outside the switch, such as -95 or any positive code, and
        // that picks the generic SDK/platform label. For example, -94 yields "-94(加载超时)" and 3
        // yields "3(SDK/平台错误码)".
        return (string == null) ? (error_code + "(SDK/平台错误码)") : (error_code + "(" + string + ")") ;
    }

}
