package com.alibaba.sdk.android.openaccount.util.safe;

/** Stand-in for the Alibaba OpenAccount SDK's Base64 (not served): hands on to android.util.Base64. */
public class Base64 {
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
