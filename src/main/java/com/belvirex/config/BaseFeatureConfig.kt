package com.belvirex.config

/**
 * One app flavour: its values, push and ad settings, and the feature switches it sets against
 * the FeatureDefine defaults.
 */
abstract class BaseFeatureConfig {
    open val baseConfig: BaseConfig = BaseConfig()
    open val pushConfig: PushConfig = PushConfig()
    open val adConfig: AdConfig = AdConfig()
    open val features: Map<FeatureDefine, Boolean> = emptyMap()
}
