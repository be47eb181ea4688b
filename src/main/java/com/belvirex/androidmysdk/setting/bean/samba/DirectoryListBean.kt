/*
 * Names a directory and its node, with a nullable isSelect flag.
 */
package com.belvirex.androidmysdk.setting.bean.samba

data class DirectoryListBean(
    var directory_name: String,
    var node: String,
    var isSelect: Boolean?
)
