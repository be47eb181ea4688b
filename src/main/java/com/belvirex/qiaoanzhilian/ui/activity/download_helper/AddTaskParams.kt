package com.belvirex.qiaoanzhilian.ui.activity.download_helper

/** Where the cloud keeps one event's videos, as needed to queue its download. */
data class AddTaskParams(
    val eventId: String?,
    val bucketName: String?,
    val endPoint: String?,
    val date: String?,
    val imageUrl: String?
)
