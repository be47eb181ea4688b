package com.belvirex.qiaoanzhilian.ui.activity.setting

/**
 * A page of an Ali device's cloud recordings (/vision/customer/record/query), parsed by Gson: the
 * recordings, whether a next page exists and the time it begins at.
 */
class AliCouldResponse {
    var recordFileList: List<RecordFile>? = null
    var nextValid: Boolean? = null
    var nextBeginTime: Long? = null

    /** One recording: its file name (its id on the Ali cloud), begin/end times ("yyyy-MM-dd HH:mm:ss", local and UTC) and snapshot. */
    class RecordFile {
        var fileName: String? = null
        var beginTime: String? = null
        var endTime: String? = null
        var beginTimeUTC: String? = null
        var endTimeUTC: String? = null
        var snapshotUrl: String? = null

        /** The hour ("HH") of the recording in the device's time zone, set by the list, not sent. */
        var time_slot: String? = null
    }
}
