/*
 * Holds four mutable, non-null strings that can be Java-serialized together.
 */
package com.belvirex.service.cloudStorage

data class IndexInfo(

    var play_info: String,

    var play_url: String,
    var play_duration: String,
    var play_url_header: String
): java.io.Serializable {
}
