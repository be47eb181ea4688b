/*
 * Request naming the pwdIds to remove, with category, family and removed_scope.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class DeleteLockUserPwdIdReq(
    var category: Int,
    var pwdIds: IntArray,
    var family: Long,
    var removed_scope: Int
) : PublicMqttBean() {
}
