/*
 * Keeps the one BaseFeatureConfig registered at start and serves its BaseConfig values through
 * static getters that Java and Kotlin share. Registration also seeds the feature switches and
 * loads the remote and debug feature state that ControlFunctionsHelp reads.
 */
package com.belvirex.config

import android.app.Application

/**
 * Holds the flavour's config registered at start and answers the values read across the app.
 */
object AppConfigCenter {

    /**
     * An empty default, so getters called before registration return the BaseConfig defaults (""
     * strings, domain types 0 and 1) instead of failing.
     */
    private var appConfig: BaseFeatureConfig = object : BaseFeatureConfig() {}

    /** Registers the flavour's config: its feature switches become the FeatureDefine values. */
    @JvmStatic
    fun registerFeatureConfig(application: Application, config: BaseFeatureConfig) {
        appConfig = config
        // Writes each switch into its FeatureDefine constant, which is the last fallback in
        // ControlFunctionsHelp.isEnable; a switch the flavour omits keeps its default.
        config.features.forEach { (feature, value) -> feature.value = value }
        RemoteFeatureConfigManager.initConfig()
        DebugConfigManager.initConfig()
    }

    @JvmStatic fun getAppConfig(): BaseFeatureConfig = appConfig
    @JvmStatic fun getWechatAppId() = appConfig.baseConfig.wechatAppId
    @JvmStatic fun getServicePhone() = appConfig.baseConfig.servicePhone
    @JvmStatic fun getOfficialWebsite() = appConfig.baseConfig.officialWebsite
    @JvmStatic fun getClsLogAppSpmA() = appConfig.baseConfig.clsLogAppSpmA
    @JvmStatic fun getAliLvClientId() = appConfig.baseConfig.aliLvClientId
    @JvmStatic fun getTutkLicenseKey() = appConfig.baseConfig.tutkLicenseKey
    @JvmStatic fun getTutkPrivateKey() = appConfig.baseConfig.tutkPrivateKey
    @JvmStatic fun getOneRegistrationAppId() = appConfig.baseConfig.oneRegistrationAppId
    @JvmStatic fun getOneRegistrationAppKey() = appConfig.baseConfig.oneRegistrationAppKey
    @JvmStatic fun getBuglyAppId() = appConfig.baseConfig.buglyAppId

    @JvmStatic
    fun getAliAppKey(isTestEnv: Boolean) =
        if (isTestEnv) appConfig.baseConfig.aliTestAppKey else appConfig.baseConfig.aliAppKey

    @JvmStatic
    fun getAliAppSecret(isTestEnv: Boolean) =
        if (isTestEnv) appConfig.baseConfig.aliTestAppSecret else appConfig.baseConfig.aliAppSecret

    /**
     * Example: true gives prdDomainType (0 unless the flavour sets it), and false gives
     * testDomainType (1 by default).
     */
    @JvmStatic
    fun getDomainType(isPrdEnv: Boolean) =
        if (isPrdEnv) appConfig.baseConfig.prdDomainType else appConfig.baseConfig.testDomainType
}
