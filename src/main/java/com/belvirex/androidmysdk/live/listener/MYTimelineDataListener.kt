package com.belvirex.androidmysdk.live.listener

import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineDelta

/**
 * 时间轴数据监听接口定义
 */
interface MYTimelineDataListener {
    
    /**
     * 时间轴数据准备完成
     * 
     * @param result 时间轴结果对象
     */
    fun onTimelineDataReady(result: MYTimelineData, streaming: Boolean)
    
    /**
     * 时间轴显示准备完成
     *
     * @param data 时间轴结果对象
     */
    fun onTimelineDisplayReady(data: MYTimelineData, delta: MYTimelineDelta) {}

    /**
     * 检测事件出现
     *
     * @param data 时间轴结果对象
     */
    fun onDetectEventUpdated(data: MYTimelineData, eventCode: Int) {}

    /**
     * 时间轴数据错误
     * 
     * @param deviceId 设备ID
     * @param date 日期
     * @param error 错误码
     * @param message 错误信息
     */
    fun onTimelineDataError(deviceId: String, date: String, error: Int, message: String?) {}

}
