/*
 * Holds one global light-mode flag, exposed to Java as a static property.
 */
package com.belvirex.basic.config

object AppBaseConfig {
    @JvmStatic var isLightMode = true
}
