/*
 * Holds an unchangeable, serializable width and height pair. Equality, hashing and toString are
 * written out by hand over these same two fields.
 */
package com.belvirex.ads.bean

import java.io.Serializable

data class AdSize(val width:Int,val height:Int): Serializable {

    override fun toString(): String {
        return StringBuilder().apply {
            append("AdSize(width=").append(width).append(", height=")
                .append(height).append(')')
        }.toString()
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSize) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun hashCode(): Int {
        var result = width
        // For width 320 and height 50 this gives 31 * 320 + 50 = 9970.
        result = 31 * result + height
        return result
    }


}
