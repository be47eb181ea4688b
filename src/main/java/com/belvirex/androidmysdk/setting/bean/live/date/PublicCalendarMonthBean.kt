package com.belvirex.androidmysdk.setting.bean.live.date

import java.io.Serializable

open class PublicCalendarMonthBean : Serializable {
}
