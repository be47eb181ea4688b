/*
 * Holds shared intent-extra and key strings, plus web page addresses. Each address is built once,
 * when the class loads, by joining the result of AppSecretUtils.decrypt to a host and path.
 * getAnalyzeUrl picks one of four AI analysis pages based on the app's package and the
 * environment. Many addresses are public non-final statics, so other code can replace them at
 * runtime.
 */
package com.belvirex.common.constant;

import com.belvirex.basic.setting.Global;
import com.belvirex.basic.util.BasicConstants;
import com.belvirex.common.CommonManager;
import com.belvirex.utils.aes.AppSecretUtils;

public class CommonConstant extends BasicConstants {


    public static final String LENOVO_HELP_FEEDBACK_URL = "https://n.vendor-link.example/";




    /**
     * Every decrypt call here runs during the class's static setup. If one throws, the class fails
     * to load and each later access to its members fails with an error.
     */
    public static final String APP_DOWNLOAD_BASE_URL = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "sj.qq.com/appdetail/";
    /**
     * This field is not final, so any reader gets whatever value was written to it last.
     */
    public static String CLOUD_PROTOCOL_URL = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "policy.vendor-policy.example/cow_cloudserviceprotocol_cn.html";
    public static String CLOUD_PROTOCOL_WE_CALL_URL = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "policy.vendor-policy.example/test/wx_app_cloudServiceProtocol_cn.html";
    public static String DUI_TANG_URL = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "c-ssl.duitang.com";
    /**
     * This address uses a different encrypted prefix from the others in this class.
     */
    public static String FW_UPDATE_HEAD_URL = AppSecretUtils.decrypt("RcaBAdYnoIP/A5vPQS+7Kd==") + "www.vendor-files.example/file/tFirmware/";
    public static String WEI_XIN_PAY_TO_H5_URL = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor-cloud.example";
    public static String ANNOUNCEMENT_JSON_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay-test.vendor-cloud.example/announcement/index.json";
    public static String ANNOUNCEMENT_JSON = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor-cloud.example/announcement/index.json";
    public static final String WECHAT_ID = "gh_placeholder";
    public static final String CLOUD_FIRST_KEY = "QiaoAnZhiLian_cloud_first";
    public static final String WIFI_SWITCH = "wifi_switch_";

    public static final String Y = "Y";

    public static final String EVENT_IMAGE_INFO = "EVENT_IMAGE_INFO";//事件截图信息
    public static final String CLOUD_VIDEO_INFO = "CLOUD_VIDEO_INFO";//云录像截图信息
    public static final String SHARE_UPDATE = "SHARE_UPDATE";
    public static final String SDCARD_FORMAT_RESULT = "SDCARD_FORMAT_RESULT";
    public static final String INTENT_FROM = "INTENT_FROM";
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String MAP_DATA = "MAP_DATA";
    public static final String UPDATE_BANNER = "UPDATE_BANNER";
    public static final String ALWAYS_ALLOW_DATA = "always_allow_data";
    public static final String INTENT_FROM_NOTIFICATION = "INTENT_FROM_NOTIFICATION";//来自通知栏
    public static final String INTENT_FROM_NOTIFICATION_ON_TOUCH_CALL = "INTENT_FROM_NOTIFICATION_ON_TOUCH_CALL";//来自通知栏的触屏请求
    public static final String INTENT_FROM_NOTIFICATION_ON_TOUCH_VIDEO_CALL = "INTENT_FROM_NOTIFICATION_ON_TOUCH_VIDEO_CALL";//来自通知栏的触屏视频请求
    public static final String INTENT_FROM_NOTIFICATION_SYSTEM = "INTENT_FROM_NOTIFICATION_SYSTEM";//来自通知栏的系统通知
    public static final String INTENT_FROM_NOTIFICATION_CLOUD_STORAGE_RENEWAL = "INTENT_FROM_NOTIFICATION_CLOUD_STORAGE_RENEWAL";//来自通知栏的云存储续费
    public static final String INTENT_FROM_NOTIFICATION_LT_FLOW_CARD = "INTENT_FROM_NOTIFICATION_LT_FLOW_CARD";
    public static final String INTENT_FROM_NOTIFICATION_AI_AUDIO_TRANSCRIPTION = "INTENT_FROM_NOTIFICATION_AI_AUDIO_TRANSCRIPTION";//音频转写
    public static final String INTENT_FROM_NOTIFICATION_ELEVATOR_EMERGENCY_CALL = "INTENT_FROM_NOTIFICATION_ELEVATOR_EMERGENCY_CALL";//电梯紧急呼叫
    public static final String MQTT_CONNECT = "mqtt_connect_";
    /**
     * Sender and receiver match keys by their exact value, so both sides must use this constant
     * rather than retyping the text.
     */
    public static final String INTENT_FROM_L2_PLAYBACK = "NTENT_FROM_L2_PLAYBACK";
    public static final String INTENT_TYPE = "type";
    public static String KEY_URL_EXPIRE_TIME = "url_expire_time_";
    public static final String IS_LOCAL_MONITOR = "IS_LOCAL_MONITOR";//是否是本地监控队列
    public static final String FOUR_CAM_GUN_CLOUD_URL = "FOUR_CAM_GUN_CLOUD_URL";//四画面枪机视频信息
    public static final String INTENT_UPGRADLE_TASK = "INTENT_UPGRADLE_TASK";//固件升级任务
    public static final String DEVICE_MAC = "DEVICE_MAC";//蓝牙配网设备ID
    public static final String SEND_BLE_DEVICE = "SEND_BLE_DEVICE";//发送BLE设备
    public static final String LOCK_DEVICE_TYPE = "LOCK_DEVICE_TYPE";//VKey上报给后台的type
    public static final String LOCK_PAIRING_CODE = "LOCK_PAIRING_CODE";//门锁配对码
    public static final String SHOW_RED_PKG = "SHOW_RED_PKG";//上报首页红包信息
    public static final String SNAPSHOTPIXELS_CONFIG = "snapshotPixels_config";//截图像素上报配置
    /**
     * 12,000,000 pixels, for example a 4000 by 3000 image, which lands exactly on the limit.
     */
    public static final long IMG_BITMAP_PIXELS = 12000000; //不压默认最大像素值
    public static final String ENCRYPTION_SUFFIX = "_enc";
    public static final String TRUE = "true";
    /**
     * Built from ENCRYPTION_SUFFIX, so it reads "_enc.mp4"; changing the suffix changes both
     * constants.
     */
    public static final String ENCRYPTION_VIDEO = ENCRYPTION_SUFFIX + ".mp4";


    /**
     * 4 * 1000, which equals 4000.
     */
    public static final int REFRESH_TIME = 4 * 1000;

    public static final String GBT_DATA = "GBT_DATA";


    public static String RADICAL_INFO = "RADICAL_INFO";


    /**
     * 从acitity页面的文件传来的实体类
     */
    public static final String INTENT_DEVICE_SETTING_INTERACTOR = "INTENT_DEVICE_SETTING_INTERACTOR";

    public static final String MULTI_SCREEN_MEMORY_THRESHOLD = "lowestRamForMultiCamera";

    /**
     * 播放回看视频＜15秒，上报一次。
     */
    public static int VIDEO_PLAY_DURATION = 15;


    /**
     * 判断有网络的情况是有没有可用局域网络
     */
    public static boolean lan_scan_success = true;


    /**
     * First checks the package through CommonManager.isLenovoApp(), which reads it via AppUtil, so
     * call this only after CommonManager.init. Global.isPrdEnv() then picks release or test. For
     * example, a build with any other package in production returns Ai_ANALYZE_BUY_URL_RELEASE.
     * The fields are read on each call, so a reassigned value takes effect.
     */
    public static String getAnalyzeUrl() {
        if (CommonManager.isLenovoApp()) {
            return Global.isPrdEnv() ? Ai_ANALYZE_BUY_URL_LENOVO_RELEASE : Ai_ANALYZE_BUY_URL_LENOVO_TEST;
        }
        return Global.isPrdEnv() ? Ai_ANALYZE_BUY_URL_RELEASE : Ai_ANALYZE_BUY_URL_TEST;
    }


    /**
     * Ai 分析H5链接
     */
    public static String Ai_ANALYZE_BUY_URL_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay-test.vendor-cloud.example/modelAnalysis/index.html";

    /**
     * The static fields below are set while the class loads, which is before any outside caller
     * can run getAnalyzeUrl, so the method never sees them unset.
     */
    public static String Ai_ANALYZE_BUY_URL_RELEASE = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor-cloud.example/modelAnalysis/index.html";

    public static String Ai_ANALYZE_BUY_URL_LENOVO_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "cloudapi-test.vendor-cloud.example/modelAnalysis_partner/index.html";

    /**
     * The release address for the build with the matching package uses a different host from its
     * test twin, not just a test subdomain.
     */
    public static String Ai_ANALYZE_BUY_URL_LENOVO_RELEASE = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "vas.partner.example/modelAnalysis_partner/index.html";


    /**
     * AI音频转写H5链接
     */

    public static String AI_AUDIO_TRANSCRIPTION_RECORD_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay-test.vendor-cloud.example/audioRecord/index.html#/";

    /**
     * Differs from AI_AUDIO_TRANSCRIPTION_RECORD_TEST only in host; its "#/" ending leaves a route
     * fragment for callers to add to.
     */
    public static String AI_AUDIO_TRANSCRIPTION_RECORD = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor-cloud.example/audioRecord/index.html#/";

    public static String AI_AUDIO_TRANSCRIPTION_RECHARGE = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay.vendor-cloud.example/audioBuy/index.html#/";

    /**
     * Test twin of AI_AUDIO_TRANSCRIPTION_RECHARGE; only the host differs.
     */
    public static String AI_AUDIO_TRANSCRIPTION_RECHARGE_TEST = AppSecretUtils.decrypt("4iQyrQZA+3OffAgpR0maeo==") + "pay-test.vendor-cloud.example/audioBuy/index.html#/";


}
