package com.belvirex.push;

/**
 * The push channel a token came from, as reported to the server.
 */
public final class PushChannel {

    public static final String A_LI = "ALI";
    public static final String HUA_WEI = "HUAWEI";
    public static final String HONOR = "HONOR";
    public static final String XIAO_MI = "XIAOMI";
    public static final String OPPO = "OPPO";
    public static final String VIVO = "VIVO";
    public static final String MEIZU = "MEIZU";

    private PushChannel() {
    }
}
