@file:JvmName("EventKt")

package com.belvirex.qiaoanzhilian.ui.activity.download_helper

/**
 * Key of one event's download tasks: the device id and the event id joined by "_". Every task of an
 * event (single or multi-lens) is filed under it, and the players compare it with the id the download
 * monitor reports to tell whether the event on screen is the one that finished.
 */
fun getVideoId(deviceId: String?, eventId: String?): String = "${deviceId.orEmpty()}_${eventId.orEmpty()}"

/**
 * One step of the download queue. DownloadVideoMonitor posts events to its single data thread, where
 * they run one at a time in the order posted.
 */
abstract class Event : Runnable
