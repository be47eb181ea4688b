package com.belvirex.qiaoanzhilian;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvirex.qalink";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "miaoyanjingling";
  public static final int VERSION_CODE = 452;
  public static final String VERSION_NAME = "5.3.19.04";
}
