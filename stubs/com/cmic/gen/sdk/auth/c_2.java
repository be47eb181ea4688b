package com.cmic.gen.sdk.auth;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): the SDK debug switch (the SDK ships this class under an obfuscated name). */
public class c_2 {
    public static void setDebugMode(boolean debug) {}
}
