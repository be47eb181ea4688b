/*
 * Collects payment and advertising URLs and picks test or production variants from one static flag
 * that setEnvConfig sets. The getters read that flag on every call, so setEnvConfig must run
 * before callers fetch URLs, or they get production values. The URL constants are built once, when
 * the class is initialised, by prefixing each host path with a value returned from
 * AppSecretUtils.decrypt. The class also keeps mutable shared state: the WeChat cycle status and
 * referer, and the ad position id, which getpositionid rewrites.
 */
package com.belvirex.biz_vas.pay;

import android.text.TextUtils;

import com.belvirex.common.CommonManager;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.utils.aes.AppSecretUtils;

public class PayConstant {

    /**
     * Defaults to false, so every getter below returns its production URL until setEnvConfig(true)
     * is called.
     */
    private static boolean sForTesting = false;
    /**
     * 微信支付
     */
    static public final String WEI_XIN_PAY = "weixin://wap/pay?";
    /**
     * 周期性微信支付
     */
    public static final String WEI_XIN_PAY_CYCLE = "weixin://dl/business/";

    /**
     * aliPay
     */
    public static final String ALI_PAY = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "mclient.alipay.com/";

    /**
     * aliPayResult
     */
    public static final String ALI_PAY_RESULT_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay-test.vendor.example/pay_result.html";
    /**
     * Most result URLs come in TEST and production pairs, and a getter below returns one of each
     * pair according to sForTesting.
     */
    public static final String ALI_PAY_RESULT = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor.example/pay_result.html";

    public static final String Video_Vip_ALI_PAY_RESULT_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay-test.vendor.example/pc_pay_result.html";
    public static final String Video_Vip_ALI_PAY_RESULT = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor.example/pc_pay_result.html";

    /**
     * weixinOrderUrl
     */
    public static final String WEI_XIN_ORDER_PAGE = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?";

    public static final String CYCLE_PAT_SCHEME = "example.app.payresult://";
    public static final String CYCLE_PAT_SCHEME_WEIXIN = "example.app.weixin.payresult://";

    public static final String LTFC_ALI_PAY_RESULT_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "ltfc-test.vendor.example/pay_result.html?";
    public static final String LTFC_ALI_PAY_RESULT = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "ltfc.vendor.example/pay_result.html?";

    /**
     * 阿里云  支付宝result
     */
    public static final String ALI_CLOUD_PAY_RESULT_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay-test.vendor.example/aliyuncs/pay_result.html?";
    public static final String ALI_CLOUD_PAY_RESULT = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor.example/aliyuncs/pay_result.html?";
    /**
     * 阿里Ltfc支付宝result
     */
    public static final String ALI_FC_PAY_RESULT_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "fc-test.vendor.example/alifc_ct/pay_result.html?";
    public static final String ALI_FC_PAY_RESULT = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "fc.vendor.example/alifc_ct/pay_result.html?";

    /**
     * 易源微服务支付宝result
     */
    public static final String YI_YUAN_PAY_RESULT_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "ltfc-test.vendor.example/yiyuanfc_ct/pay_result.html";
    public static final String YI_YUAN_PAY_RESULT = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "ltfc.vendor.example/yiyuanfc_ct/pay_result.html";
    /**
     * 电话提醒支付result
     */
    public static final String PHONE_REMINDER_RESULT_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay-test.vendor.example/voicecall/pay_result.html";
    public static final String PHONE_REMINDER_RESULT = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor.example/voicecall/pay_result.html";

    /**
     * 华海
     */
    public static final String HUAHAI_PAY_RESULT_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "test-sim.partner.example/boss-wx/";
    public static final String HUAHAI_PAY_RESULT = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "test-sim.partner.example/boss-wx/";
    /**
     * 天翼微服务支付宝result
     */
    public static final String TIANYI_PAY_RESULT_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "ltfc-test.vendor.example/tianyifc_ct/pay_result.html";
    public static final String TIANYI_PAY_RESULT = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "ltfc.vendor.example/tianyifc_ct/pay_result.html";

    /**
     * 微信周期性支付url
     */
    public static String WECHATCYCLE_URL = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "payapp.weixin.qq.com/papay/readentrustwebtemplate?";

    /**
     * 阿里Ltfc支付宝result
     */
    public static final String LTFC_ALI_PAY_RESULT_LENOVO = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "vas.brand.example/pay_result_brand.html?";
    /**
     * Read only by getBiddingMotivateHttp, and the test bidding host needs both this and
     * sForTesting to be true.
     */
    private static boolean sTmpEnv = false;

    /**
     * Stays -1 until setWeChatCycle is given a non-empty referer; referer keeps its empty default
     * until then too.
     */
    public static int mStatus = -1;
    public static String referer = "";

    /**
     * Updates status and referer together only when refererUrl is non-empty. A null or empty
     * referer leaves both earlier values unchanged, so the two always change as a pair.
     */
    public static void setWeChatCycle(int status, String refererUrl) {
        if (!TextUtils.isEmpty(refererUrl)) {
            mStatus = status;
            referer = refererUrl;
        }
    }

    /**
     * 广告位id
     */
    public static String positionid = "YOUR_QA_ADS_ID";
    /**
     * positionid is overwritten on every getpositionid call, so its initial value only shows if it
     * is read directly before the first call.
     */
    public static String QA_ADS_ID = "YOUR_QA_ADS_ID";
    public static String QA_ADS_ID_TEST = "YOUR_QA_ADS_ID_TEST";
    public static String LENOVO_ADS_ID = "YOUR_LENOVO_ADS_ID";
    /**
     * Holds a port-8080 host only until getBiddingMotivateHttp runs, which replaces it with a host
     * that has no port.
     */
    public static String biddimgHttps = "https://ad-test.vendor.example:8080";

    /**
     * Always stores the id chosen by sForTesting in positionid first, then returns LENOVO_ADS_ID
     * for the Lenovo app instead. For example, in testing on the Lenovo app positionid becomes
     * QA_ADS_ID_TEST but LENOVO_ADS_ID is returned.
     */
    public static String getpositionid() {
        if (sForTesting) {
            positionid = QA_ADS_ID_TEST;
        } else {
            positionid = QA_ADS_ID;
        }
        if (CommonManager.isLenovoApp()) {
            return LENOVO_ADS_ID;
        }
        return positionid;
    }


    /**
     * 阿里云  支付宝result
     */
    public static String getAliCloudPlayResult() {
        if (sForTesting) {
            return ALI_CLOUD_PAY_RESULT_TEST;
        } else {
            return ALI_CLOUD_PAY_RESULT;
        }
    }

    /**
     * 阿里ltfc云  支付宝result
     */
    public static String getAliLtfcPlayResult() {
        if (sForTesting) {
            return ALI_FC_PAY_RESULT_TEST;
        } else {
            return ALI_FC_PAY_RESULT;
        }
    }

    public static String getHuahaiPayResult() {
        if (sForTesting) {
            return HUAHAI_PAY_RESULT_TEST;
        } else {
            return HUAHAI_PAY_RESULT;
        }
    }


    public static String getAliPayResult() {
        if (sForTesting) {
            return ALI_PAY_RESULT_TEST;
        } else {
            return ALI_PAY_RESULT;
        }
    }

    public static String getLtfcAliPayResult() {
        if (sForTesting) {
            return LTFC_ALI_PAY_RESULT_TEST;
        } else {
            return LTFC_ALI_PAY_RESULT;
        }
    }

    /**
     * Ignores sForTesting and always returns the same URL.
     */
    public static String getLtfcAliPayResultLenovo() {
        return LTFC_ALI_PAY_RESULT_LENOVO;

    }

    /**
     * Picks between two CommonConstant values in the same way the pay result getters pick their
     * URLs.
     */
    public static String getAnnouncementJson() {
        if (sForTesting) {
            return CommonConstant.ANNOUNCEMENT_JSON_TEST;
        } else {
            return CommonConstant.ANNOUNCEMENT_JSON;
        }
    }

    public static String getYiYuanPayResult() {
        if (sForTesting) {
            return YI_YUAN_PAY_RESULT_TEST;
        } else {
            return YI_YUAN_PAY_RESULT;
        }

    }

    public static String getTianYiPayResult() {
        if (sForTesting) {
            return TIANYI_PAY_RESULT_TEST;
        } else {
            return TIANYI_PAY_RESULT;
        }
    }

    public static String getPhoneReminderResult() {
        if (sForTesting) {
            return PHONE_REMINDER_RESULT_TEST;
        } else {
            return PHONE_REMINDER_RESULT;
        }
    }

    public static String getVideoVipAliPayResult() {
        if (sForTesting) {
            return Video_Vip_ALI_PAY_RESULT_TEST;
        } else {
            return Video_Vip_ALI_PAY_RESULT;
        }
    }

    /**
     * Rewrites the shared biddimgHttps field and returns it. The test host is used only when
     * sTmpEnv and sForTesting are both true; any other combination gives the production host.
     */
    public static String getBiddingMotivateHttp() {
        if (sTmpEnv && sForTesting) {
            biddimgHttps = "https://ad-test.vendor.example";
        } else {
            biddimgHttps = "https://ad.vendor.example";
        }
        return biddimgHttps;
    }


    /**
     * The only setter of sForTesting shown. It changes what later getter calls return, but the
     * final URL constants above were built at class initialisation and do not change.
     */
    public static void setEnvConfig(boolean isTesting) {
        sForTesting = isTesting;
    }

}
