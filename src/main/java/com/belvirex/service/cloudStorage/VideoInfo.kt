/*
 * Carries the same four non-null string fields as IndexInfo, as a separate serializable type.
 */
package com.belvirex.service.cloudStorage

data class VideoInfo(

    var play_info: String,

    var play_url: String,
    var play_duration: String,
    var play_url_header: String
): java.io.Serializable {
}
