package com.belvirex.androidmysdk.setting.bean.home.msgSchedule

import java.io.Serializable

open class PublicMsgPushScheduleOldBean : Serializable {
}
