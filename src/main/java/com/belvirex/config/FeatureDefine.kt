/*
 * Declares a fixed set of on/off switches that control which entries, layouts, ads and behaviours
 * the app offers, each with a lookup key, a default state and a Chinese description. Every switch
 * is a single enum instance, so its `value` is one mutable flag shared by all code in the process.
 * It starts at the literal given here and holds whatever was last assigned until the process ends.
 * Other code reads or writes the flag through the constant or finds it by its `key` string.
 */
package com.belvirex.config

/**
 * `key` is the external name and `value` is the only mutable field. Assigning `value` on a
 * constant changes it for every reader, since each constant exists once. `description` defaults to
 * an empty string, but every entry below passes its own.
 */
enum class FeatureDefine(val key: String, var value: Boolean, val description:String = "") {
    /**
     * Most switches start false, so a feature stays off until something assigns true. Entries that
     * start true, such as SUPPORT_HOME_AD, stay on until something turns them off.
     */
    ENABLE_WECHAT_LOGIN("enableWechatLogin", false, "是否打开微信登录入口"),
    SHOW_BITRATE("showBitrate",false, "直播卡回放是否显示比特率"),
    SUPPORT_MY_ADS("supportMyAds", false, "是否支持自建聚合广告(老版)"),
    SUPPORT_MY_ADX("supportMyAdx", false, "是否支持自建聚合广告(新版)"),
    /**
     * SUPPORT_HOME_AD starts true, so home-page banner, interstitial and feed ads are allowed
     * unless switched off. This is independent of the SUPPORT_MY_ADS and SUPPORT_MY_ADX switches
     * above.
     */
    SUPPORT_HOME_AD("supportHomeAd", true, "是否支持首页广告（包括banner、插屏、信息流广告）"),
    SUPPORT_FUSION_AD("supportFusionAd",false, "支持掌上乐游融合广告"),
    SHOW_REPAIR_SERVICE("showRepairService", false, "是否显示维修服务入口"),
    SHOW_ONLINE_SERVICE("showOnlineService",false, "是否显示在线客服"),
    SHOW_COMPUTER_CLIENT("showComputerClient",false, "是否显示电脑客户端"),
    /**
     * HIDE_ entries work the other way round from SHOW_ and SUPPORT_ entries: true removes the
     * entry. For example, HIDE_AP_MODE = true hides offline mode, while SHOW_ONLINE_SERVICE = true
     * reveals online service.
     */
    HIDE_HELP_FEEDBACK("hideHelpFeedback", false, "是否隐藏帮助与反馈"),
    HIDE_AP_MODE("hideApMode", false, "是否隐藏单机模式"),
    SHOW_FEEDBACK_RECORD("showFeedbackRecord", false, "是否显示反馈记录"),
    DYNAMIC_HIDING_TRAFFIC_PACKAGES("dynamicHidingTrafficPackages", false, "流量套餐是否动态隐藏有效期"),
    /**
     * LOGIN_CHECK_VERIFY_CODE starts true, so login asks for a second verification step unless it
     * is switched off.
     */
    LOGIN_CHECK_VERIFY_CODE("loginCheckVerifyCode", true, "登录是否需要二次验证"),
    TO_OLD_BUY_CLOUD("toOldBuyCloud", false, "云存储购买老页面跳转"),
    FILL_CLOUD_STATUS_GUIDE("fillCloudStatusGuide", false, "是否过滤云存储状态引导购买"),
    SUPPORT_REPORT_AD_SETTING("supportReportAdSetting", false, "是否支持广告开关上报"),
    SHOW_CUSTOMER_H5("showCustomerH5", false, "是否显示H5在线客服"),
    SUPPORT_TOOLS("supportTools", true, "是否显示常用工具"),
    HIDE_CLOUD_FUNCTION("hideCloudFunction", false, "是否隐藏云存入口"),
    HIDE_4G_FUNCTION("hide4gFunction", false, "是否隐藏流量充值入口"),
    HIDE_AI_ANALYZE_FUNCTION("hideAiAnalyzeFunction", false, "是否隐藏AI分析入口"),
    SUPPORT_NEW_SCREENSHOT("supportNewScreenshot", false, "是否支持新的截图分辨率"),
    SUPPORT_TWE_CALL("supportTweCall", false, "是否支持微信通话"),
    SUPPORT_SMART_RECORD("supportSmartRecord", false, "是否支持智能录像"),
    HIDE_LOGOUT_BTN("hideLogoutBtn", false, "个人信息页是否隐藏退出登录"),
    SUPPORT_TCL_SN_CODE("supportTclSnCode", false, "是否支持TCL SN码设备二维码解析"),
    USE_NEW_ABOUT_US("useNewAboutUs", false, "我的页面关于我们改为更多设置"),
    SHOW_HOME_BOTTOM_TAB("showHomeBottomTab", false, "是否显示首页底部tab"),
    SHOW_MINE_TOP_PERSON_INFO("showMineTopPersonInfo", false, "我的界面是否顶部展示个人信息"),
    SHOW_HOME_VIEW_BG("showHomeViewBg", false, "是否显示首页顶部背景图"),
    SHOW_MINE_VIEW_BG("showMineViewBg", false, "是否显示我的页面顶部背景图"),
    /**
     * The key here, "multiCameraPlayer", does not follow the constant's name. Any lookup by key
     * must use this exact string, not one derived from SUPPORT_NEW_FOUR_PICS.
     */
    SUPPORT_NEW_FOUR_PICS("multiCameraPlayer", true, "首页是否支持新版四画面"),
    SUPPORT_AUTO_PAY_MANAGE("supportAutoPayManage", false, "套餐列表是否显示自动付款管理"),
    SUPPORT_NEW_FLASH_ALARM("supportNewFlashAlarm", false, "是否支持新版闪光报警"),
    SUPPORT_NEW_UI("supportNewUi", false, "是否支持新UI(UI重构)"),
    HIDE_DEVICE_COUNT_IN_DEVICE_LIST("hideDeviceCountInDeviceList", false, "旧版ui在分组的列表内隐藏设备（10）数"),
    SHOW_ALL_DEVICE_COUNT("showAllDeviceCount", false, "我的设备处是否展示总设备数"),
    INDEX_SCROLL_CHANGE_BG("indexScrollChangeBg", false, "首页列表滑动是否改变背景"),
    SUPPORT_OVERSEA_DEVICE("supportOverseaDevice", false, "是否支持海外设备"),
    SHOW_DEVICE_COUNT_IN_GROUP_TAB("showDeviceCountInGroupTab", false, "是否在设备分组显示设备数"),
    NEW_INTELLIGENT_LAYOUT("newIntelligentLayout", false, "是否是新版智能商城页面"),
    USE_STATIC_HELP_PAGE("useStaticHelpPage", false, "使用静态的帮助与反馈页面"),
    MINE_PAGE_BANNER_TOP("minePageBannerTop", false, "我的页面banner广告使用top位置的banner"),
    INDEX_PAGE_STATUS_BAR_DARK_MODE("indexPageStatusBarDarkMode", false, "首页状态栏深色模式，白字、主题色底"),
    SUPPORT_TAP_TAP_AD("supportTapTapAd", false, "是否支持taptap广告"),
    SUPPORT_PTZ_UI_GRADIENT("supportGradientPtzUi", false, "竖屏支持渐变色ui的ptz"),
    SUPPORT_MESSAGE_NEW_VIEW_VIDEO("supportMessageNewViewVideo", false, "消息详情支持新的查看录像按钮"),
    LIVE_PLAY_DEFAULT_HD("livePlayDefaultHd", false, "进入直播默认标清"),
    PERSON_DETECT_CLOSE_NO_WARM("personDetectCloseNoWarm", false, "人形侦测关闭不需要提醒对话框"),
    CLOUD_NEED_TO_GET_RED_PACK("cloudNeedToGetRedPack", false, "设备列表点击有红包云存需不需要直接跳转红包"),
    /**
     * Per its description, false means live view zooms to 5x and true raises the limit to 10x.
     */
    SUPPORT_LIVE_ZOOM_10X("supportLiveZoom10x", false, "直播支持10x放大，默认5x"),
    /**
     * The default is the other way round from the entry above: false leaves optical zoom at 10x,
     * and true limits it to 5x.
     */
    SUPPORT_5X_OPTICAL_ZOOM("support5XOpticalZoom", false, "支持5倍光学变焦,默认十倍"),
    SUPPORT_UPGRADE_CLARITY("supportUpgradeClarity", false, "支持清晰度升级，比如示例品牌标清->高清"),
    SUPPORT_LIVE_LOGO_OEM("supportLiveLogoOem", false, "支持直播logo定制"),
    SUPPORT_SPLASH_TIPS("supportSplashTips", false, "闪屏页显示自定义提示"),
    DEVICE_LIST_ITEM_SHOW_BOTTOM_MESSAGE_ENTRANCE("deviceItemShowBottomMessageEntrance", false, "设备列表底部显示报警消息入口"),
    /**
     * This entry and the next start true, so the package name is sent by default. Per the
     * descriptions, only the sample app turns them off.
     */
    WECHAT_AUTH_NEED_PACKAGE_NAME("wechatAuthNeedPackageName", true, "微信认证传包名，目前只有示例应用不传"),
    APP_UPDATE_NEED_PACKAGE_NAME("appUpdateNeedPackageName", true, "app检查更新提供包名，目前只有示例应用不传"),
    MONITOR_SHOW_SCALE("monitorShowScale", true, "直播卡回放监视器双手缩放的时候，展示放大倍速"),
    SUPPORT_SHAKE_USER("supportShakeUser", false, "支持摇一摇用户"),
    /**
     * IS_50_MULTIPLE starts true, which gives older devices 50x magnification.
     */
    IS_50_MULTIPLE("is50Multiple", true, "老设备的50倍放大"),
    FORCE_SHARE_PTZ_CONTROL("forceSharePtzControl", false, "分享的设备强制开启云台控制"),
    SETTING_IGNORE_DEVICE_ONLINE("settingIgnoreDeviceOnline", false, "设置忽略在线的判断"),
    /**
     * The key "setPasswordNoPhoneId" differs from the constant name. When true, setting a password
     * skips reading the IMEI or OAID.
     */
    SET_PASSWORD_NO_IMEI_OR_OAID("setPasswordNoPhoneId", false, "设置密码不获取IMEI或OAID"),
    SUPPORT_ROUND_RECT_GROUP_TAB("supportRoundRectGroupTab", false, "首页设备分组圆角背景"),
    LAN_SEARCH_REFRESH_SHOW_TEXT("lanSearchRefreshShowText", false, "局域网搜索重新刷新按钮改文字"),
    SHOW_NEW_4G_SCAN_FAIL_DIALOG("showNew4GScanFailDialog", false, "显示新的4G扫描失败对话框"),
    LING_CLOUD_GET_WARM_LIST("lingCloudGetWarmList", false, "门铃云回放列表加载的是报警消息内容（SampleApp在用）"),
    SUPPORT_AI_AUDIO_TRANSCRIPTION("supportAiAudioTranscription", true, "是否支持AI录音转义"),
    LIVE_LOADING_NO_PERCENTAGE_PROGRESS("liveLoadingNoPercentageProgress", false, "直播卡回放加载不显示百分比"),
    SHOW_PERCENT_WITH_SYMBOL("showPercentWithSymbol", false, "BLE进度圈百分比是否带%符号合并显示"),
    TRAFFIC_BUTTON_USE_QUERY_TEXT("trafficButtonUseQueryText", false, "流量充值按钮是否使用查询文案"),
    TO_CLOUD_LIST_WITHOUT_INSPIRIT_PACKAGE_DIALOG("toCloudListWithoutInspiritPackageDialog", false, "去云存储列表前不展示激励套餐"),
    SHOW_MY_PAGE_MANAGER_CENTER_TITLE("showMyPageManagerCenterTitle", false, "老我的页面显示管理中心标题"),
    SUPPORT_UNATTENDED_DIALOG("supportUnattendedDialog", false, "支持4G无人值守弹框"),
    SUPPORT_QR_CODE_SHARING("supportQRCodeSharing", true, "是否支持扫码分享"),
    SUPPORT_AI_VOICE_ASSISTANT("supportAiVoiceAssistant", false, "是否支持AI语音助手"),
    SUPPORT_CLOUD_STREAM("supportCloudStream", false, "是否支持云存流式播放"),
    SUPPORT_MINE_PAGE_UPDATE_DOT("supportMinePageUpdateDot", true, "底部我的TAB支持小红点"),
    SUPPORT_FEEDBACK_VERSION2("supportFeedbackVersion2", false, "支持新增反馈工单2.0"),
    DEVICE_LIST_SHOW_AI_ANALYZE("deviceListShowAiAnalyze", true, "设备列表页显示AI分析项"),
    SUPPORT_CRUISE_IN_SETTING("supportCruiseInSetting", false, "巡航设置入口调整及交互优化"),
    DEFAULT_LIVE_MUTE_SWITCH_OPEN("defaultLiveMuteSwitchOpen", true, "直播默认静音开关打开"),
    /**
     * The semicolon ends the entry list. Declaration order sets each constant's ordinal and its
     * position in `entries`, so any new switch appended here comes last.
     */
    USE_VOICE_WAVE_DIALOG("useVoiceWaveDialog", false, "按住说话使用波浪效果弹窗");
}
