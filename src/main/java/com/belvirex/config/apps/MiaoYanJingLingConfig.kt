package com.belvirex.config.apps

import com.belvirex.config.BaseFeatureConfig

/**
 * The config of this build's flavour (miaoyanjingling). Its service keys and links are not part of
 * the sources, so they stay empty; its feature switches are FeatureDefine's defaults.
 */
object MiaoYanJingLingConfig : BaseFeatureConfig()
