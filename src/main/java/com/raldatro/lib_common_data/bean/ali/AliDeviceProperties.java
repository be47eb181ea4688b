package com.raldatro.lib_common_data.bean.ali;

/**
 * The flat property map of an Ali-platform device (AliLVDeviceInfo.getProperties()) as a typed bean,
 * converted by a Gson round trip in NewDeviceInfo. No caller reads a single property from it yet.
 */
public class AliDeviceProperties {
}
