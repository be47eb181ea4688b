/*
 * Holds an ad error's code, message and optional detail, which defaults to empty, for display.
 */
package com.belvirex.biz_am.manager

/**
 * MiaoYanAdx 广告错误信息
 */
data class MiaoYanAdxAdError(
    val code: String,
    val message: String,
    val detail: String = ""
){
    override fun toString(): String {
        return "MiaoYanAdxAdError(code=$code, message=$message, detail=$detail)"
    }
}
