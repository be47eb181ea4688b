/*
 * Holds settings for the certificate and log directories and the log level.
 */
package com.belvirex.wakeup.config

data class QaWakeupInitConfig (
    val certStoreDir: String,  //证书目录
    val logDir: String,         //日志目录
    val logLevel: Int,          //日志等级
)
