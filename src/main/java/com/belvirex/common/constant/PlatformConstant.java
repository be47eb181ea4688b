/*
 * Holds platform constants: the package name CommonManager compares against to spot a particular
 * build, payment values stored in encrypted form, and web page addresses built when the class
 * loads by adding an AppSecretUtils.decrypt prefix to a host and path.
 */
package com.belvirex.common.constant;

import com.belvirex.basic.util.BasicConstants;
import com.belvirex.utils.aes.AppSecretUtils;

public class PlatformConstant extends BasicConstants {

    /**
     * CommonManager.isLenovoApp compares against this with exact, case-sensitive equality.
     */
    public static final String PKG_NAME_LENOVO = "com.belvirex.smarteye.lenovo";
    /**
     * Kept encrypted here, as its comment says; this class never decrypts it.
     */
    public static final String LENOVO_PAY_APP_KEY = "9S41TeW9UjyzSrsaZtesTw==";//支付 加密
    public static final String LENOVO_PAY_APP_SECRET = "nBMO5Md1XLCcao2fMN8GHul7nV8/+kSar55s1TgriMDCs5CReymWOOiokFy8OSHP";//支付 加密
    public static final String LENOVO_REALIMD = "com.lenovo.ced.smarteye";




    /**
     * 故障灯指示H5链接
     */
    public static String INDICATOR_WEB_URL_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay-test.vendor-cloud.example/faultLight/index.html";

    /**
     * Production twin of INDICATOR_WEB_URL_TEST; the two differ only in host.
     */
    public static String INDICATOR_WEB_URL = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor-cloud.example/faultLight/index.html";
    /**
     * 个人信息共享 清单-自家人
     */
    public static String PERSONAL_INFORMATION_LIST_POLICY = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "policy.vendor-policy.example/personal_list_cn.html";
    /**
     * 个人信息共享 清单-三方
     */
    public static String THIRD_PERSONAL_INFORMATION_LIST_POLICY = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "policy.vendor-policy.example/share_personal_cn.html";
}
