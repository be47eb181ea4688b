/*
 * Carries an ad request's result as a numeric code with an optional message.
 */
package com.belvirex.ads.bean

/**
 * @description (广告请求结果)
 */
data class MyAdResult(
        val code: Int,
        val msg: String?) {

    override fun toString(): String {
        return "MyAdResult(code=$code, msg=$msg)"
    }
}
