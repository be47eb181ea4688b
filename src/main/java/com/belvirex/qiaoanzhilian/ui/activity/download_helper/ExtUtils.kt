@file:JvmName("ExtUtilsKt")

package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import com.belvirex.common.bean.cloud.BackupCsData
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse

/** The download parameters of a cloud event: its id, bucket, end point, date and thumbnail. */
fun BackupCsData.convertAddParams(): AddTaskParams =
    AddTaskParams(event_id, source_bucket_name, end_point, date, image_url)

/**
 * A backed-up event of the backup list as the players' BackupCsData: the event is its own source
 * (same id, bucket, end point and date) and is marked backed up.
 */
fun convert2BackupCsData(info: GetBackupVideoListResponse.EventImageInfo, imageUrl: String?): BackupCsData =
    BackupCsData().apply {
        event_id = info.event_id
        source_event_id_list = info.event_id
        date = info.date
        source_date = info.date
        end_point = info.end_point
        source_endpoint = info.end_point
        source_bucket_name = info.bucket_name
        image_url = imageUrl
        backup_flag = 1
    }
