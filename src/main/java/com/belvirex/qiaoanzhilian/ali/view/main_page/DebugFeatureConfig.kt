/*
 * Holds one feature flag row: its key, display text and current on/off value.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page

data class DebugFeatureConfig(
    val key: String,
    val description: String,
    var value: Boolean = false
)
