/*
 * Always returns the MiaoYanJingLingConfig object as the app's feature configuration.
 */
package com.belvirex.latest.generated

import com.belvirex.config.BaseFeatureConfig
import com.belvirex.config.apps.MiaoYanJingLingConfig

object AppConfigRegistry {
    @JvmStatic
    fun resolve(): BaseFeatureConfig {
        return MiaoYanJingLingConfig
    }
}
