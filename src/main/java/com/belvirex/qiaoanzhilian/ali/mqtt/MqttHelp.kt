/*
 * Keeps one process-wide MQTT service for device clusters. The first initMqtt call with a
 * non-empty list creates the service from LiveServiceFactory and initializes it with the current
 * user id and token. Later initMqtt calls add each bean as an extra cluster instead. Both
 * addSingleCluster overloads go through the mqttService safe call, so they do nothing before
 * initMqtt or after mqttDestroy. In test builds, cluster add results are passed to devMqtt2App.
 */
package com.belvirex.qiaoanzhilian.ali.mqtt

import com.belvirex.androidmysdk.init.LiveServiceFactory
import com.belvirex.basic.setting.Global
import com.belvirex.basic.util.BasicConstants
import com.belvirex.common.AccountManager
import com.belvirex.common.CommonManager
import com.belvirex.mqttlibrary.DeviceMqttBean
import com.belvirex.mqttlibrary.FactoryUtil
import com.belvirex.mqttlibrary.MqttInterface
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo

object MqttHelp {

    private const val TAG: String = "MqttHelp"
    private var mqttService: MqttInterface? = null

    //创建单实例 mqttService
    fun initMqtt(deviceMqttBeans: List<DeviceMqttBean>) {
        // An empty list returns before the service is created, so the addSingleCluster overloads
        // stay no-ops.
        if (deviceMqttBeans.isEmpty()) return
        if (mqttService == null) {
            mqttService = LiveServiceFactory.mqttService()
            // The SSL shielding flag follows Global.isTestEnv() and is set before the
            // initialization call.
            mqttService?.setMqttSslShieldingEnabled(Global.isTestEnv())
            //MQTT SDK初始化事件
            mqttService?.initMqtt(
                deviceMqttBeans,
                AccountManager.getUserId(),
                AccountManager.getToken(),
                object : InitMqttCallback {
                    override fun onInitMqttSuccess(status: String?) {
                    }

                    override fun onInitMqttFailure() {
                    }
                }
            )
        } else {
            // Once a service exists, the user id and token are not sent again; each bean is added
            // to the running service on its own.
            deviceMqttBeans.forEach { deviceMqttBean: DeviceMqttBean ->
                addSingleCluster(deviceMqttBean)
            }
        }
    }

    /**
     * Adds a ready-built bean to the current service; test builds report success or failure with
     * the bean's clusterId.
     */
    fun addSingleCluster(deviceMqttBean: DeviceMqttBean) {
        mqttService?.addSingleCluster(deviceMqttBean, object : AddSingleClusterCallback {
            override fun onClusterAddSuccess() {
                if (Global.isTestEnv()){
                    devMqtt2App("增加集群成功:"+ deviceMqttBean.clusterId)
                }
            }

            override fun onClusterAddFailure() {
                if (Global.isTestEnv()){
                    devMqtt2App("增加集群失败:"+ deviceMqttBean.clusterId)
                }
            }
        })
    }

    //添加单个设备到集群
    fun addSingleCluster(deviceInfo: NewDeviceInfo) {
        // The socket factory is chosen from deviceInfo.clusterId and an app flag, while
        // mongoClusterId is the bean's first argument.
        val sslSocketFactory =
            FactoryUtil.getSSLSocketFactory(deviceInfo.clusterId, CommonManager.isLenovoApp())
        val subTopics: MutableList<String> = mutableListOf()
        // One per-user topic, e.g. uId 42 gives "qaiot/mqtt/user/42".
        subTopics.add("qaiot/mqtt/user/" + deviceInfo.uId)
        // The broker address is BasicConstants.MQTT_SCHEME prefixed to mqttUrl.
        val deviceMqttBean = DeviceMqttBean(
            deviceInfo.mongoClusterId,
            BasicConstants.MQTT_SCHEME + deviceInfo.mqttUrl,
            sslSocketFactory,
            subTopics
        )
        mqttService?.addSingleCluster(deviceMqttBean, object : AddSingleClusterCallback {
            override fun onClusterAddSuccess() {
                if (Global.isTestEnv()){
                    devMqtt2App("增加集群成功:"+ deviceMqttBean.clusterId)
                }
            }

            override fun onClusterAddFailure() {
                if (Global.isTestEnv()){
                    devMqtt2App("增加集群失败:"+ deviceMqttBean.clusterId)
                }
            }
        })
    }

    /**
     * Disconnects before dropping the reference, so the current instance is the one closed; the
     * next initMqtt then builds and initializes a new service.
     */
    fun mqttDestroy() {
        mqttService?.disconnectAll()
        mqttService = null
    }
}
