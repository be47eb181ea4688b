/*
 * Serializable record of one event image: its id, date, time slot, image URL with bucket and
 * endpoint, and flags; event_type and backup_flag may be null.
 */
package com.belvirex.service.cloudStorage

import java.io.Serializable

data class EventImageInfo(
    var event_id: String,
    var date: String,
    var time_slot: String,
    var time: String,
    var image_url: String,
    var bucket_name: String,
    var end_point: String,
    var flag: String,
    var imageType: String,
    var event_type: Int? = null,
    var backup_flag: Int? = null,
    var vas_buz_code: String
) : Serializable
