package com.belvirex.config

/**
 * Every field defaults to an empty string, so providers can be left out when constructing; a
 * no-argument instance holds only empty strings.
 */
data class PushConfig(
    val providerPackageName: String = "",   //服务端推送配置的包名

    val vivoPushAppKey: String = "",        // vivo推送
    val vivoPushAppId: String = "",         // vivo推送
    val vivoScheme: String = "",            // vivo推送

    val huaweiAppId: String = "",           // 华为推送
    val huaweiScheme: String = "",          // 华为推送

    val honorAppId: String = "",            // 荣耀推送
    val honorAction: String = "",           // 荣耀推送

    val aliPushAppKey: String = "",         // 阿里推送
    val aliPushAppSecret: String = "",      // 阿里推送

    val umAppKey: String = "",              // 友盟推送
    val umChannelId: String = "",           // 友盟推送

    val amapKey: String = "",               // 地图（高德） key

    val miAppId: String = "",               // 小米推送
    val miAppKey: String = "",              // 小米推送

    val oppoAppKey: String = "",            // oppo推送
    val oppoAppSecret: String = "",         // oppo推送

    val meizuId: String = "",               // meizu推送
    val meizuAppKey: String = ""            // meizu推送
)
