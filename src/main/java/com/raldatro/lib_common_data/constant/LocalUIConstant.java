package com.raldatro.lib_common_data.constant;

/** Names of the app's pages as the purchase and report flows pass them ("where it came from"). */
public class LocalUIConstant {
    public static final String HOME_NAME = "home";
}
