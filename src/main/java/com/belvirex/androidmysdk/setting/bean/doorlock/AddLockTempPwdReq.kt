/*
 * Request bundling category, passwd, buzSn and a LockPwdSchedule into one message.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class AddLockTempPwdReq(
    var category: Int,
    var passwd: String,
    var buzSn: String,
    var lockPwdSchedule: LockPwdSchedule
) : PublicMqttBean() {
}
