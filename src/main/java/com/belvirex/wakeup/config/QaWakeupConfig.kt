package com.belvirex.wakeup.config

/**
 * 唤醒传参类型(共5个字段)
 */
data class QaWakeupConfig(
    val deviceUid: String,        //设备唯一标识
    val bindPassword: String,     //设备绑定密码
    val masterAddresses: List<String>, //集群服务IP列表
    val timeoutSec: Int = 10,           //登录超时时间（秒）
    val maxRetryCount: Int = 3          //内部重试次数
)
