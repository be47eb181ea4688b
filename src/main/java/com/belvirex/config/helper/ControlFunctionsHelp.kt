/*
 * Each switch accessor forwards to isEnable with one FeatureDefine constant. Nothing is cached, so
 * every call re-reads the debug flag and map, the remote map and the constant's value. A change in
 * any of them shows at the next call.
 */
package com.belvirex.config.helper

import com.belvirex.config.AppConfigCenter
import com.belvirex.config.DebugConfigManager
import com.belvirex.config.FeatureDefine
import com.belvirex.config.RemoteFeatureConfigManager

/**
 * The app's feature switches. Each answer comes, in this order, from the debug overrides (when the
 * debug config screen has them turned on), the server's remote feature map, and else the value of
 * the FeatureDefine constant (the flavour's config may have set it at start).
 */
object ControlFunctionsHelp {

    /**
     * Example: with debug on and a map of {key: false}, the answer is false whatever the remote
     * map says. With debug off, no remote entry and the flavour having set the constant to true,
     * the answer is true.
     */
    @JvmStatic
    fun isEnable(feature: FeatureDefine): Boolean {
        // While the debug flag is off, saved overrides are ignored entirely.
        if (DebugConfigManager.getEnable()) {
            // The return inside let leaves isEnable itself; a null map or a missing key falls
            // through to the remote value, not to false.
            DebugConfigManager.debugConfigMap?.get(feature.key)?.let { return it }
        }
        // A null remote answer falls back to the constant's value, which registerFeatureConfig may
        // have overwritten from the flavour's switches.
        return RemoteFeatureConfigManager.isFeatureEnableForKey(feature.key) ?: feature.value
    }

    /** Whether the phone number is one of the app's audit (store review) accounts. */
    @JvmStatic
    fun isAuditAccount(phone: String?): Boolean =
        !phone.isNullOrEmpty() && AppConfigCenter.getAppConfig().baseConfig.auditAccounts.contains(phone)

    /**
     * Every accessor below is a one-line isEnable call. Which debug and remote entries apply is
     * decided by the constant's key, not by the accessor's name.
     */
    @JvmStatic fun isOpenWeChatLogin() = isEnable(FeatureDefine.ENABLE_WECHAT_LOGIN)
    @JvmStatic fun isShowBitRate() = isEnable(FeatureDefine.SHOW_BITRATE)
    @JvmStatic fun supportMyAds() = isEnable(FeatureDefine.SUPPORT_MY_ADS)
    @JvmStatic fun supportMyAdx() = isEnable(FeatureDefine.SUPPORT_MY_ADX)
    @JvmStatic fun supportHomeAd() = isEnable(FeatureDefine.SUPPORT_HOME_AD)
    @JvmStatic fun supportFusionAd() = isEnable(FeatureDefine.SUPPORT_FUSION_AD)
    @JvmStatic fun showRepairService() = isEnable(FeatureDefine.SHOW_REPAIR_SERVICE)
    @JvmStatic fun showOnlineServer() = isEnable(FeatureDefine.SHOW_ONLINE_SERVICE)
    @JvmStatic fun showComputerClient() = isEnable(FeatureDefine.SHOW_COMPUTER_CLIENT)
    /**
     * For the hide accessors, true means the item is hidden, so an override of true removes it.
     */
    @JvmStatic fun hideHelpFeedback() = isEnable(FeatureDefine.HIDE_HELP_FEEDBACK)
    /**
     * The accessor name and its constant differ here (offline mode versus HIDE_AP_MODE), so search
     * usages by the constant.
     */
    @JvmStatic fun hideOfflineMode() = isEnable(FeatureDefine.HIDE_AP_MODE)
    @JvmStatic fun showFeedbackRecord() = isEnable(FeatureDefine.SHOW_FEEDBACK_RECORD)
    @JvmStatic fun dynamicHidingTrafficPackages() = isEnable(FeatureDefine.DYNAMIC_HIDING_TRAFFIC_PACKAGES)
    @JvmStatic fun loginCheckVerifyCode() = isEnable(FeatureDefine.LOGIN_CHECK_VERIFY_CODE)
    /**
     * Likewise, toBuyCloud answers TO_OLD_BUY_CLOUD.
     */
    @JvmStatic fun toBuyCloud() = isEnable(FeatureDefine.TO_OLD_BUY_CLOUD)
    @JvmStatic fun isFillCloudStatusGuide() = isEnable(FeatureDefine.FILL_CLOUD_STATUS_GUIDE)
    @JvmStatic fun supportReportAdSettingFunction() = isEnable(FeatureDefine.SUPPORT_REPORT_AD_SETTING)
    @JvmStatic fun supportCustomerH5() = isEnable(FeatureDefine.SHOW_CUSTOMER_H5)
    @JvmStatic fun supportTools() = isEnable(FeatureDefine.SUPPORT_TOOLS)
    @JvmStatic fun hideCloudFunction() = isEnable(FeatureDefine.HIDE_CLOUD_FUNCTION)
    @JvmStatic fun hide4GFunction() = isEnable(FeatureDefine.HIDE_4G_FUNCTION)
    @JvmStatic fun hideAiAnalyzeFunction() = isEnable(FeatureDefine.HIDE_AI_ANALYZE_FUNCTION)
    @JvmStatic fun supportTweCall() = isEnable(FeatureDefine.SUPPORT_TWE_CALL)
    @JvmStatic fun hideLoginoutBtnPersonalInformationPage() = isEnable(FeatureDefine.HIDE_LOGOUT_BTN)
    @JvmStatic fun useNewAboutUs() = isEnable(FeatureDefine.USE_NEW_ABOUT_US)
    @JvmStatic fun showHomeFragmentBottomTab() = isEnable(FeatureDefine.SHOW_HOME_BOTTOM_TAB)
    @JvmStatic fun showMineTopNewPersonInfo() = isEnable(FeatureDefine.SHOW_MINE_TOP_PERSON_INFO)
    @JvmStatic fun showHomeFragmentViewBg() = isEnable(FeatureDefine.SHOW_HOME_VIEW_BG)
    @JvmStatic fun showMineFragmentViewBg() = isEnable(FeatureDefine.SHOW_MINE_VIEW_BG)
    @JvmStatic fun supportNewFourPics() = isEnable(FeatureDefine.SUPPORT_NEW_FOUR_PICS)
    @JvmStatic fun supportAutoPayManage() = isEnable(FeatureDefine.SUPPORT_AUTO_PAY_MANAGE)
    /**
     * These four are properties whose getters run isEnable on every read, so storing a result in a
     * field freezes it. From Java they are static getters such as getSupportNewUi().
     */
    @JvmStatic val supportNewUi get() = isEnable(FeatureDefine.SUPPORT_NEW_UI)
    @JvmStatic val hideDeviceCountInDeviceList get() = isEnable(FeatureDefine.HIDE_DEVICE_COUNT_IN_DEVICE_LIST)
    @JvmStatic val showAllDeviceCount get() = isEnable(FeatureDefine.SHOW_ALL_DEVICE_COUNT)
    @JvmStatic val indexScrollChangeBg get() = isEnable(FeatureDefine.INDEX_SCROLL_CHANGE_BG)
    /**
     * The is-prefixed accessors differ only in naming style; they follow the same debug, remote
     * and constant order.
     */
    @JvmStatic fun isSupportOverseaDevice() = isEnable(FeatureDefine.SUPPORT_OVERSEA_DEVICE)
    @JvmStatic fun isShowDeviceCountInGroupTab() = isEnable(FeatureDefine.SHOW_DEVICE_COUNT_IN_GROUP_TAB)
    @JvmStatic fun isNewIntelligentLayout() = isEnable(FeatureDefine.NEW_INTELLIGENT_LAYOUT)
    @JvmStatic fun isUseStaticHelpPage() = isEnable(FeatureDefine.USE_STATIC_HELP_PAGE)
    @JvmStatic fun isMinePageTopAdBanner() = isEnable(FeatureDefine.MINE_PAGE_BANNER_TOP)
    @JvmStatic fun isIndexPageStatusBarDarkMode() = isEnable(FeatureDefine.INDEX_PAGE_STATUS_BAR_DARK_MODE)
    @JvmStatic fun isSupportTapTap() = isEnable(FeatureDefine.SUPPORT_TAP_TAP_AD)
    @JvmStatic fun isSupportGradientPtz() = isEnable(FeatureDefine.SUPPORT_PTZ_UI_GRADIENT)
    @JvmStatic fun isSupportMessageNewViewVideo() = isEnable(FeatureDefine.SUPPORT_MESSAGE_NEW_VIEW_VIDEO)
    @JvmStatic fun isLivePlayDefaultHd() = isEnable(FeatureDefine.LIVE_PLAY_DEFAULT_HD)
    @JvmStatic fun isPersonDetectCloseNoWarm() = isEnable(FeatureDefine.PERSON_DETECT_CLOSE_NO_WARM)
    @JvmStatic fun isCloudNeedToGetRedPack() = isEnable(FeatureDefine.CLOUD_NEED_TO_GET_RED_PACK)
    @JvmStatic fun isSupportZoom10x() = isEnable(FeatureDefine.SUPPORT_LIVE_ZOOM_10X)
    @JvmStatic fun isSupportOpticalZoom5x() = isEnable(FeatureDefine.SUPPORT_5X_OPTICAL_ZOOM)
    @JvmStatic fun isSupportUpgradeClarity() = isEnable(FeatureDefine.SUPPORT_UPGRADE_CLARITY)
    @JvmStatic fun isSupportLiveLogoOem() = isEnable(FeatureDefine.SUPPORT_LIVE_LOGO_OEM)
    @JvmStatic fun isSupportSplashTips() = isEnable(FeatureDefine.SUPPORT_SPLASH_TIPS)
    @JvmStatic fun isDeviceListItemBottomShowMessageEntrance() = isEnable(FeatureDefine.DEVICE_LIST_ITEM_SHOW_BOTTOM_MESSAGE_ENTRANCE)
    @JvmStatic fun isWechatAuthNeedPackageName() = isEnable(FeatureDefine.WECHAT_AUTH_NEED_PACKAGE_NAME)
    @JvmStatic fun isMonitorShowScale() = isEnable(FeatureDefine.MONITOR_SHOW_SCALE)
    @JvmStatic fun isSupportShakeUser() = isEnable(FeatureDefine.SUPPORT_SHAKE_USER)
    @JvmStatic fun is50Multiple() = isEnable(FeatureDefine.IS_50_MULTIPLE)
    @JvmStatic fun isForceSharePtzControl() = isEnable(FeatureDefine.FORCE_SHARE_PTZ_CONTROL)
    @JvmStatic fun isSettingIgnoreDeviceOnline() = isEnable(FeatureDefine.SETTING_IGNORE_DEVICE_ONLINE)
    /**
     * This accessor reads SET_PASSWORD_NO_IMEI_OR_OAID, whose name shares none of the accessor's
     * words.
     */
    @JvmStatic fun isIgnorePhoneId2SetPwd() = isEnable(FeatureDefine.SET_PASSWORD_NO_IMEI_OR_OAID)
    @JvmStatic fun isRoundRectGroupTab() = isEnable(FeatureDefine.SUPPORT_ROUND_RECT_GROUP_TAB)
    @JvmStatic fun isLanSearchRefreshShowText() = isEnable(FeatureDefine.LAN_SEARCH_REFRESH_SHOW_TEXT)
    @JvmStatic fun isShowNew4GScanFailDialog() = isEnable(FeatureDefine.SHOW_NEW_4G_SCAN_FAIL_DIALOG)
    @JvmStatic fun isLingCloudGetWarmList() = isEnable(FeatureDefine.LING_CLOUD_GET_WARM_LIST)
    @JvmStatic fun isSupportAiAudioTranscription() = isEnable(FeatureDefine.SUPPORT_AI_AUDIO_TRANSCRIPTION)
    @JvmStatic fun isLiveLoadingNoPercentageProgress() = isEnable(FeatureDefine.LIVE_LOADING_NO_PERCENTAGE_PROGRESS)
    @JvmStatic fun isTrafficButtonUseQueryText() = isEnable(FeatureDefine.TRAFFIC_BUTTON_USE_QUERY_TEXT)
    @JvmStatic fun isToCloudListWithoutInspiritPackageDialog() = isEnable(FeatureDefine.TO_CLOUD_LIST_WITHOUT_INSPIRIT_PACKAGE_DIALOG)
    @JvmStatic fun isMineShowManagerCenterTitle() = isEnable(FeatureDefine.SHOW_MY_PAGE_MANAGER_CENTER_TITLE)
    @JvmStatic fun isSupportUnattendedDialog() = isEnable(FeatureDefine.SUPPORT_UNATTENDED_DIALOG)
    @JvmStatic fun isSupportQRCodeSharing() = isEnable(FeatureDefine.SUPPORT_QR_CODE_SHARING)
    @JvmStatic fun isSupportAiVoiceAssistant() = isEnable(FeatureDefine.SUPPORT_AI_VOICE_ASSISTANT)
    @JvmStatic fun isSupportCloudStream() = isEnable(FeatureDefine.SUPPORT_CLOUD_STREAM)
    @JvmStatic fun isSupportMinePageUpdateDot() = isEnable(FeatureDefine.SUPPORT_MINE_PAGE_UPDATE_DOT)
    @JvmStatic fun isSupportFeedbackVersion2() = isEnable(FeatureDefine.SUPPORT_FEEDBACK_VERSION2)
    @JvmStatic fun isDeviceListShowAiAnalyze() = isEnable(FeatureDefine.DEVICE_LIST_SHOW_AI_ANALYZE)
    /**
     * A new switch needs both a FeatureDefine constant and a line like this. Without a flavour,
     * remote or debug value, it answers the constant's default.
     */
    @JvmStatic fun isDefaultLiveMuteSwitchOpen() = isEnable(FeatureDefine.DEFAULT_LIVE_MUTE_SWITCH_OPEN)
}
