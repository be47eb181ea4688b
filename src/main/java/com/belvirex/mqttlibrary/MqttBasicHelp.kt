package com.belvirex.mqttlibrary

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.androidmysdk.util.NetWorkUtil
import com.belvirex.mqttlibrary.domain.MqttDomainHelper
import com.belvirex.sdk.logger.LogUtils
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import ssl.CertValidityTrustManager

/**
 * Being an object, every client, config and the saved credentials are process-wide, so all callers
 * share the same maps and the last writer for a URI wins.
 */
internal object MqttBasicHelp {
    private const val TAG = "MYSDK-MQTT-MqttBasicHelp"

    // MQTT ClientId 最长 23 字节（UTF-8），使用 23 个字符等于最大值（ASCII 环境下）
    private const val MQTT_CLIENT_ID_MAX_UTF8_BYTES = 23


    /**
     * Credentials saved by the last initMultiCluster call that got past its empty-list check;
     * addSingleCluster reuses them when it must build a new client, and treats null or blank
     * values as a signed-out state.
     */
    private var username: String? = null
    private var password: String? = null
    /**
     * Single listener for all clients; the handler built in resetCallbackForClient reads this
     * field each time an event arrives, so setting or clearing it also affects clients created
     * earlier.
     */
    private var globalMessageCallback: MqttMessageCallback? = null

    /**
     * 是否启用 MQTT 证书屏蔽
     * 启用后使用 trust-all SSLSocketFactory
     */
    @JvmStatic
    var mqttSslShieldingEnabled: Boolean = false

    /**
     * 停止证书校验时使用的 SSLSocketFactory
     */
    private val trustAllSslSocketFactory: SSLSocketFactory by lazy {
        val trustManager = CertValidityTrustManager()
        val sslCtx = SSLContext.getInstance("TLS")
        sslCtx.init(null, arrayOf(trustManager), SecureRandom())
        sslCtx.socketFactory
    }

    // 使用ConcurrentHashMap存储多个客户端 key为serverUri
    private val mqttClients = ConcurrentHashMap<String, MqttAndroidClient>()

    // 存储每个客户端的连接配置 key为serverUri
    private val connectionConfigs = ConcurrentHashMap<String, ConnectionConfig>()

    // 存储每个客户端的重连配置 key为serverUri
    private val reconnectConfigs = ConcurrentHashMap<String, ReconnectConfig>()

    /**
     * Read by connectToServer to build MqttConnectOptions. subscribeTopics and unsubscribeTopics
     * replace the map entry with copy() instead of mutating it, which keeps each stored instance
     * unchanged once published.
     */
    data class ConnectionConfig(
        val username: String,
        val password: String,
        val sslSocketFactory: SSLSocketFactory?,
        /** 订阅的主题列表，用于重连后重新订阅 */
        val subscriptionTopics: List<String> = emptyList()
    )

    /**
     * Set to true whenever createAndConfigureClient builds a client, and replaced with false by
     * connectToServer after a failure that looks like an authentication error.
     */
    data class ReconnectConfig(
        val isAutoReconnect: Boolean = true
    )

    /**
     * 订阅结果监听器
     */
    class SubscribeActionListener(
        private val serverUri: String,
        private val callback: MqttSubscribeCallback?
    ) : IMqttActionListener {

        companion object {
            private const val TAG = "MqttBasicHelp\$SubscribeActionListener"
        }

        // One subscribe call passes all its topics with one listener, so this success stands for
        // the whole batch, and the callback gets no per-topic result.
        override fun onSuccess(asyncActionToken: IMqttToken?) {
            LogUtils.i(TAG, "主题订阅成功: $serverUri")
            callback?.onSubscribeSuccess()
        }

        // A null exception is replaced with a RuntimeException so onSubscribeFailure always
        // receives a non-null value.
        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
            LogUtils.e(TAG, "主题订阅失败: $serverUri, error: ${exception?.message ?: "unknown"}")
            callback?.onSubscribeFailure(exception ?: RuntimeException("订阅失败"))
        }
    }


    /**
     * 初始化MQTT客户端并连接
     * @param deviceMqttBeanList 设备信息列表
     * @param username 用户名
     * @param password 密码
     * @param callback 连接结果回调（可选）
     */
    fun initMultiCluster(
        deviceMqttBeanList: List<DeviceMqttBean>,
        username: String,
        password: String,
        callback: MqttConnectCallback?
    ) {
        // 初始化网络状态监听（只需要初始化一次）
        val monitor = MqttNetworkReconnectMonitor
        // The block is the network-recovery action. It defers reconnectAllAndResubscribe by 800 ms
        // on the main looper, and that method then posts its own 500 ms delayed reconnect on the
        // same looper.
        monitor.ensureStarted {
            // 网络恢复后，延迟800ms再重连并重新订阅
            Handler(Looper.getMainLooper()).postDelayed({
                reconnectAllAndResubscribe()
            }, 800)
        }

        // 先清空云端域名状态
        MqttDomainHelper.clear()

        // This check runs after the monitor is started and MqttDomainHelper is cleared, so an
        // empty list still has those effects. It leaves the saved credentials and the existing
        // clients untouched.
        if (deviceMqttBeanList.isEmpty()) {
            LogUtils.e(TAG, "设备信息列表为空")
            callback?.onConnectFailure(IllegalArgumentException("设备信息列表为空"))
            return
        }

        // 保存认证信息（供后续添加新集群使用）
        this.username = username
        this.password = password

        LogUtils.i(TAG, "开始初始化多集群MQTT连接，集群数量: ${deviceMqttBeanList.size}")

        // 检测网络状态
        val isNetworkAvailable = isNetworkAvailable()
        // Even offline, the loop below still creates a client for every bean, so
        // reconnectAllAndResubscribe finds them later. The pending mark records that a reconnect
        // is owed once the network returns.
        if (!isNetworkAvailable) {
            LogUtils.w(TAG, "无网络，仅创建MQTT客户端，待网络恢复后自动连接")
            // 标记网络重连监听器为待重连状态
            monitor.markPendingReconnect()
        }

        // 使用计数器跟踪连接结果
        var successCount = 0
        var failureCount = 0
        // Every per-cluster callback shares successCount and failureCount, and the aggregate
        // callback fires once their sum reaches totalCount. Example: with three clusters reporting
        // fail, success, fail, the caller gets onConnectSuccess after the third result, because
        // one success is enough.
        val totalCount = deviceMqttBeanList.size

        // 遍历设备信息列表，为每个集群创建独立的MQTT客户端
        deviceMqttBeanList.forEach { deviceMqttBean ->
            val serverUri = deviceMqttBean.serverUri
            val normalizedServerUri = normalizeServerUri(serverUri)
            val mongoClusterId = deviceMqttBean.mongoClusterId

            // 存入域名服务器
            MqttDomainHelper.addUrl(mongoClusterId, normalizedServerUri)

            // 无论网络是否可用，都创建客户端对象（不建立连接）
            createAndConfigureClient(deviceMqttBean, username, password, normalizedServerUri)

            // Offline, no connect is attempted, so neither counter moves; the caller's only result
            // then comes from the no-network branch after the loop.
            if (!isNetworkAvailable) {
                // 稍后连接
                LogUtils.d(TAG, "无网络，跳过连接: $normalizedServerUri")
                return@forEach
            }

            // 连接客户端
            connectToServer(normalizedServerUri, object : MqttConnectCallback {
                override fun onConnectSuccess() {
                    successCount++
                    LogUtils.i(TAG, "集群连接成功: $normalizedServerUri, mongoClusterId: $mongoClusterId")
                    // 连接成功后订阅该集群的主题
                    deviceMqttBean.subscriptionTopics?.takeIf { it.isNotEmpty() }?.let {
                        // The subscription result is not awaited (null callback), so the aggregate
                        // success below can be reported before the broker acknowledges these
                        // topics.
                        subscribeTopics(it, normalizedServerUri, null)
                    }
                    if (successCount + failureCount == totalCount) {
                        callback?.onConnectSuccess()
                    }
                }

                override fun onConnectFailure(exception: Throwable) {
                    failureCount++
                    LogUtils.e(
                        TAG,
                        "集群连接失败: $normalizedServerUri, mongoClusterId: $mongoClusterId, error: ${exception.message}"
                    )
                    // 所有集群都有结果后，只要有一个成功就视为成功
                    if (successCount + failureCount == totalCount) {
                        // When every cluster failed, only the exception of the last one to report
                        // is passed on.
                        if (successCount > 0) {
                            callback?.onConnectSuccess()
                        } else {
                            callback?.onConnectFailure(exception)
                        }
                    }
                }
            })
        }

        // One failure for the whole batch when offline, even though clients were created; the
        // per-cluster connects were skipped, so the caller gets nothing else in this case.
        if (!isNetworkAvailable) {
            callback?.onConnectFailure(MqttNoNetworkException())
        }

        // 注意：连接是异步的，实际的成功/失败由各个连接的回调处理
    }

    /**
     * 创建并配置MQTT客户端，但不连接
     * @param deviceMqttBean 设备信息bean
     * @param username 用户名
     * @param password 密码
     * @param serverUri 服务器地址（已标准化）
     */
    internal fun createAndConfigureClient(
        deviceMqttBean: DeviceMqttBean,
        username: String,
        password: String,
        serverUri: String
    ) {
        // The config is stored before the client exists, so a later connectToServer on this key
        // finds both. Replacing it drops any topics that subscribeTopics had added to the old
        // config for this URI, and auto-reconnect is re-enabled even if an authentication failure
        // had disabled it.
        val sslSocketFactory = deviceMqttBean.sslSocketFactory
        val subscriptionTopics = deviceMqttBean.subscriptionTopics ?: emptyList()

        // 保存连接配置（包括订阅主题列表）
        connectionConfigs[serverUri] = ConnectionConfig(username, password, sslSocketFactory, subscriptionTopics)

        // 保存重连配置
        reconnectConfigs[serverUri] = ReconnectConfig(isAutoReconnect = true)

        // 生成唯一的客户端ID
        // 使用用户主题中的用户ID（取前8位）加随机串，或UUID作为ClientId，保证唯一性（同一用户的多台手机也各不相同）
        // MQTT ClientId 最多 23 字节
        val userId = subscriptionTopics.firstOrNull { it.contains("app/mqtt/user/") }
            ?.replace("app/mqtt/user/", "")
        // Example: with the topic app/mqtt/user/abcdef1234, userId is abcdef1234 and the id is
        // User_abcdef12_ followed by the first 9 hex digits of a dashless UUID (5+8+1+9 = 23
        // characters). Without a user topic, the id is the first 23 of the UUID's 32 hex digits.
        val clientId = if (!userId.isNullOrEmpty()) {
            "User_${userId.take(8)}_${UUID.randomUUID().toString().replace("-", "")}".take(MQTT_CLIENT_ID_MAX_UTF8_BYTES)
        } else {
            UUID.randomUUID().toString().replace("-", "").take(MQTT_CLIENT_ID_MAX_UTF8_BYTES)
        }

        LogUtils.d(TAG, "createAndConfigureClient clientId: $clientId")

        // 释放该服务器已有的旧客户端
        mqttClients[serverUri]?.let { old ->
            disconnect(serverUri)
            // Any previous client under the same key is disconnected and released before the new
            // one is stored, so the map never holds two clients for one URI.
            releaseClient(old)
        }

        // 创建MQTT客户端
        val mqttAndroidClient =
            MqttAndroidClient(BaseApplication.getContext(), serverUri, clientId, MemoryPersistence())

        // 将新的客户端添加到ConcurrentHashMap中
        mqttClients[serverUri] = mqttAndroidClient

        // 设置回调
        resetCallbackForClient(mqttAndroidClient, serverUri)
    }

    /**
     * Adds or refreshes one cluster using the credentials saved by initMultiCluster. There are
     * three paths: already connected (subscribe only); no client (create, then connect); or a
     * client that exists but is disconnected. In the third case it connects with the stored
     * config, and the bean's socket factory is not used. When the bean has topics, the callback
     * reports the subscribe result rather than the connect result.
     */
    fun addSingleCluster(deviceMqttBean: DeviceMqttBean, callback: MqttConnectCallback?) {
        val serverUri = deviceMqttBean.serverUri
        val normalizedServerUri = normalizeServerUri(serverUri)
        // The normalized URI is written back into the caller's bean, so the bean is changed in
        // place.
        deviceMqttBean.serverUri = normalizedServerUri
        
        // 存入域名服务器
        MqttDomainHelper.addUrl(deviceMqttBean.mongoClusterId, normalizedServerUri)

        if (isConnected(normalizedServerUri)) {
            // 客户端已连接，直接订阅
            LogUtils.d(TAG, "新增集群已连接，开启订阅！$normalizedServerUri")
            val subscriptionTopics = deviceMqttBean.subscriptionTopics
            if (subscriptionTopics != null && subscriptionTopics.isNotEmpty()) {
                // 订阅完成后再通知连接结果
                subscribeTopics(subscriptionTopics, normalizedServerUri, object : MqttSubscribeCallback {
                    override fun onSubscribeSuccess() {
                        callback?.onConnectSuccess()
                    }

                    override fun onSubscribeFailure(exception: Throwable) {
                        callback?.onConnectFailure(exception)
                    }
                })
                return
            }

            // 已连接且不需要订阅，直接返回
            callback?.onConnectSuccess()
            return
        }

        // 客户端不存在或未连接，需要创建和连接
        // 检查是否存在全局认证信息（用户可能已退出登录）
        if (getMqttClient(normalizedServerUri) == null) {
            // 如果全局认证信息为空，说明用户已退出登录，不应该创建新的集群
            if (username.isNullOrBlank() || password.isNullOrBlank()) {
                LogUtils.w(
                    TAG,
                    "全局认证信息无效（用户可能已退出登录），无法添加集群: $normalizedServerUri"
                )
                callback?.onConnectFailure(IllegalStateException("认证信息无效，无法添加集群"))
                return

            }
            LogUtils.d(TAG, "新增集群需要创建客户端：$normalizedServerUri")
            // The non-null assertions rely on the blank check just above; they read the object's
            // saved fields, not parameters, and initMultiCluster sets those only after its
            // empty-list check.
            createAndConfigureClient(
                deviceMqttBean,
                username!!,
                password!!,
                normalizedServerUri
            )
        }

        // 开始连接（注意：这是异步操作）
        LogUtils.d(TAG, "新增集群需要开启连接：$normalizedServerUri")

        // Reached both for a newly created client and for an existing disconnected one;
        // connectToServer reports success at once if the client became connected in the meantime.
        connectToServer(normalizedServerUri, object : MqttConnectCallback {
            override fun onConnectSuccess() {
                // 连接成功后，如果传递了订阅信息，则自动订阅
                val subscriptionTopics = deviceMqttBean.subscriptionTopics
                if (subscriptionTopics != null && subscriptionTopics.isNotEmpty()) {
                    subscribeTopics(subscriptionTopics, normalizedServerUri, object : MqttSubscribeCallback {
                        override fun onSubscribeSuccess() {
                            callback?.onConnectSuccess()
                        }

                        override fun onSubscribeFailure(exception: Throwable) {
                            callback?.onConnectFailure(exception)
                        }
                    })
                } else {
                    callback?.onConnectSuccess()
                }
            }

            override fun onConnectFailure(exception: Throwable) {
                LogUtils.e(TAG, "新增集群连接失败: $normalizedServerUri, error: ${exception.message}")
                callback?.onConnectFailure(exception)
            }
        })
    }

    /**
     * Only keys that have both a client and a config are reconnected. Unlike
     * reconnectAllAndResubscribe, it does not check the foreground state, does not disconnect
     * first, passes no callback and does not resubscribe.
     */
    fun reconnectAll() {
        if (!isNetworkAvailable()) {
            LogUtils.w(TAG, "无网络，跳过MQTT重连")
            MqttNetworkReconnectMonitor.markPendingReconnect()
            return
        }

        LogUtils.i(TAG, "重新连接所有MQTT服务器")
        mqttClients.keys.forEach { serverUri ->
            if (connectionConfigs[serverUri] != null) {
                connectToServer(serverUri, null)
            }
        }
    }

    /**
     * 重连所有MQTT服务器并重新订阅主题
     * 用于网络恢复后确保连接和订阅都恢复
     */
    fun reconnectAllAndResubscribe() {
        // 检查应用是否在前台，如果不在前台则不进行重连和订阅
        if (!BaseApplication.appInForeground) {
            LogUtils.w(TAG, "应用不在前台，跳过强制重连")
            return
        }

        if (!isNetworkAvailable()) {
            LogUtils.w(TAG, "无网络，跳过MQTT重连")
            MqttNetworkReconnectMonitor.markPendingReconnect()
            return
        }

        LogUtils.i(TAG, "开始重连所有MQTT服务器并重新订阅主题")

        // 获取所有需要重连的服务器
        // 合并两个 key 的集合并去重
        val allServerUris = (mqttClients.keys + connectionConfigs.keys).toSet()
        // The union also covers keys that have a client but no config, or a config but no client;
        // the delayed block below skips or clears those.
        if (allServerUris.isEmpty()) {
            LogUtils.w(TAG, "没有需要重连的MQTT服务器")
            return
        }

        LogUtils.i(TAG, "需要重连的服务器数量: ${allServerUris.size}")

        // Connected clients are disconnected first, so every reconnect below starts from a
        // disconnected client. Exceptions are only logged per client, so one failure does not stop
        // the loop.
        allServerUris.forEach { serverUri ->
            val client = mqttClients[serverUri]
            if (client != null) {
                // 客户端存在，先断开连接以确保状态一致
                try {
                    if (client.isConnected) {
                        LogUtils.d(TAG, "断开连接: $serverUri")
                        client.disconnect()
                    }
                } catch (e: Exception) {
                    LogUtils.w(TAG, "断开连接异常: $serverUri, error: ${e.message}")
                }
            }
        }

        // 延迟一点再重连，确保断开操作完成
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 500 ms later on the main thread and reads the maps again, so a key removed in
            // the meantime falls into the null checks instead of being reconnected.
            allServerUris.forEach { serverUri ->
                val client = mqttClients[serverUri]
                val config = connectionConfigs[serverUri]

                // The config is checked before the client, so a config with blank credentials is
                // cleared even when no client exists for it.
                if (config == null) {
                    LogUtils.w(TAG, "服务器配置不存在，跳过: $serverUri")
                    return@forEach
                }

                // 检查认证信息是否有效，如果无效则清理连接
                if (config.username.isBlank() || config.password.isBlank()) {
                    LogUtils.w(TAG, "服务器配置中的认证信息无效，自动清理该连接: $serverUri")
                    clearSingleConnection(serverUri)
                    return@forEach
                }

                if (client == null) {
                    LogUtils.w(TAG, "客户端不存在，无法重连: $serverUri")
                    return@forEach
                }

                // 重新设置回调（避免断开重连后回调丢失）
                resetCallbackForClient(client, serverUri)

                // 重新连接，成功后重新订阅
                LogUtils.i(TAG, "重新连接服务器: $serverUri")
                // Topics are replayed from the stored config, because createConnectOptions asks
                // for a clean session, in which the broker keeps no subscriptions across
                // connections.
                connectToServer(serverUri, object : MqttConnectCallback {
                    override fun onConnectSuccess() {
                        LogUtils.i(TAG, "重连成功: $serverUri")
                        resubscribeTopics(serverUri)
                    }

                    override fun onConnectFailure(exception: Throwable) {
                        LogUtils.e(TAG, "重连失败: $serverUri, error: ${exception.message}")
                    }
                })
            }
        }, 500)
    }

    /**
     * Builds a new handler on every call and installs it with setCallback, so repeated calls leave
     * one active callback per client. A lost connection goes to the global listener first and then
     * to handleConnectionLost.
     */
    private fun resetCallbackForClient(
        client: MqttAndroidClient,
        serverUri: String,
    ) {
        val callbackHandler = object : MqttCallbackHandler {
            override fun onConnectionLost(uri: String, cause: Throwable?) {
                globalMessageCallback?.onConnectionLost(uri, cause)
                handleConnectionLost(uri, cause)
            }

            override fun onMessageArrived(uri: String, topic: String, message: String) {
                globalMessageCallback?.onMessageArrived(uri, topic, message)
            }
        }
        client.setCallback(MqttCallback(serverUri, callbackHandler))
        LogUtils.d(TAG, "重新设置MQTT回调处理器: $serverUri")
    }

    /**
     * 处理连接丢失：有网络且允许自动重连时重新连接
     */
    private fun handleConnectionLost(serverUri: String, cause: Throwable?) {
        // When offline, the reconnect is left to the network monitor through the pending mark, and
        // nothing is attempted here.
        if (!isNetworkAvailable()) {
            LogUtils.w(TAG, "无网络，跳过MQTT自动重连: $serverUri")
            MqttNetworkReconnectMonitor.markPendingReconnect()
            return
        }

        // A missing entry counts as disabled. An entry set to false after an authentication
        // failure stops the retry here, until createAndConfigureClient resets it.
        val reconnectConfig = reconnectConfigs[serverUri]
        if (reconnectConfig != null && reconnectConfig.isAutoReconnect) {
            LogUtils.i(TAG, "连接丢失，MQTT客户端将自动重连: $serverUri")
            val client = mqttClients[serverUri]
            // A client that is already connected again is left alone; only a still-disconnected
            // one gets a fresh callback, a connect and a replay of the stored topics.
            if (client != null && !client.isConnected) {
                LogUtils.d(TAG, "尝试重新连接: $serverUri")
                resetCallbackForClient(client, serverUri)
                connectToServer(serverUri, object : MqttConnectCallback {
                    override fun onConnectSuccess() {
                        LogUtils.i(TAG, "重连成功: $serverUri")
                        resubscribeTopics(serverUri)
                    }

                    override fun onConnectFailure(exception: Throwable) {
                        LogUtils.e(TAG, "重连失败: $serverUri, error: ${exception.message}")
                    }
                })
            }
            return
        }

        LogUtils.w(TAG, "自动重连已禁用: $serverUri")
    }

    /**
     * 根据连接配置中保存的主题重新订阅
     */
    private fun resubscribeTopics(serverUri: String) {
        // Passing the stored list back into subscribeTopics merges it with itself through
        // distinct(), so the stored list comes out unchanged.
        val subscriptionTopics = connectionConfigs[serverUri]?.subscriptionTopics ?: emptyList()
        if (subscriptionTopics.isEmpty()) {
            LogUtils.w(TAG, "没有保存的订阅主题，跳过重新订阅: $serverUri")
            return
        }

        LogUtils.i(TAG, "重新订阅主题: $serverUri, topics: ${subscriptionTopics.joinToString(",")}")
        subscribeTopics(subscriptionTopics, serverUri, object : MqttSubscribeCallback {
            override fun onSubscribeSuccess() {
                LogUtils.i(TAG, "重新订阅成功: $serverUri")
            }

            override fun onSubscribeFailure(exception: Throwable) {
                LogUtils.e(TAG, "重新订阅失败: $serverUri, error: ${exception.message}")
            }
        })
    }

    /**
     * 断开并清理单个连接及其配置
     */
    private fun clearSingleConnection(serverUri: String) {
        LogUtils.i(TAG, "清理单个MQTT连接和配置: $serverUri")
        try {
            disconnect(serverUri)
        } catch (e: Exception) {
            LogUtils.w(TAG, "断开连接时发生异常: $serverUri, error: ${e.message}")
        }
        // disconnect looks the client up by key, so it must run before this removal; after all
        // three maps lose the key, connectToServer fails with a missing client instead of
        // retrying.
        mqttClients.remove(serverUri)?.let { releaseClient(it) }
        connectionConfigs.remove(serverUri)
        reconnectConfigs.remove(serverUri)
        LogUtils.i(TAG, "单个MQTT连接和配置已清理完成: $serverUri")
    }

    /**
     * 关闭客户端并释放其服务绑定和广播接收器
     */
    private fun releaseClient(client: MqttAndroidClient) {
        // Each call is wrapped separately, so a failing close still lets unregisterResources run;
        // both failures are ignored.
        runCatching { client.close() }
        runCatching { client.unregisterResources() }
    }

    /**
     * 根据错误信息判断是否为认证失败
     */
    private fun isAuthenticationFailure(errorMessage: String): Boolean {
        // A blank message never counts; connectToServer turns a missing exception into an empty
        // message, which lands here.
        if (errorMessage.isBlank()) {
            return false
        }
        val lowerMessage = errorMessage.lowercase(Locale.ROOT)
        val keywords = listOf(
            "错误的用户名或密码",
            "username or password",
            "bad username",
            "bad password",
            "not authorized",
            "unauthorized",
            "authentication failed",
            "认证失败",
            "用户名或密码错误",
            "invalid credentials",
            "wrong username",
            "wrong password"
        )
        // Matching is by substring and ignores case; for example, "Not authorized to connect"
        // matches "not authorized".
        return keywords.any { lowerMessage.contains(it, ignoreCase = true) }
    }

    private fun createConnectOptions(
        usr: String,
        pwd: String,
        sslSocketFactory: SSLSocketFactory?,
    ): MqttConnectOptions {
        val options = MqttConnectOptions().apply {
            // connectionTimeout and keepAliveInterval are in seconds for Paho, and clean session
            // means subscriptions must be replayed after each reconnect.
            isCleanSession = true
            connectionTimeout = 30
            keepAliveInterval = 60
            userName = usr
            password = pwd.toCharArray()
            isAutomaticReconnect = true
            // 是否屏蔽 MQTT 证书
            if (mqttSslShieldingEnabled) {
                // 屏蔽证书校验：使用 trust-all SSLSocketFactory
                socketFactory = trustAllSslSocketFactory
                LogUtils.w(TAG, "MQTT证书已屏蔽，使用 trust-all SSLSocketFactory")
            } else {
                // 使用正常的证书校验
                if (sslSocketFactory != null) {
                    // A null factory leaves socketFactory unset in the options.
                    socketFactory = sslSocketFactory
                }
            }
        }
        return options
    }

    private fun createSubscribeListener(
        serverUri: String,
        callback: MqttSubscribeCallback?,
    ): IMqttActionListener {
        return SubscribeActionListener(serverUri, callback)
    }

    /**
     * 连接到指定的MQTT服务器
     * @param serverUri MQTT服务器地址
     * @param callback 连接结果回调（可选）
     */
    fun connectToServer(serverUri: String, callback: MqttConnectCallback?) {
        // Checks run in a fixed order: the client exists; it is already connected (success without
        // reconnecting); a config exists; the credentials are non-blank; the network is available.
        // Only after all of them is connect issued.
        val mqttClient = mqttClients[serverUri]
        if (mqttClient == null) {
            LogUtils.e(TAG, "MQTT客户端不存在: $serverUri")
            callback?.onConnectFailure(IllegalStateException("MQTT客户端不存在"))
            return
        }

        if (mqttClient.isConnected) {
            LogUtils.i(TAG, "MQTT已经连接: $serverUri")
            // 已经连接，直接返回成功回调
            callback?.onConnectSuccess()
            return
        }

        val config = connectionConfigs[serverUri]
        if (config == null) {
            LogUtils.e(TAG, "连接配置不存在: $serverUri")
            callback?.onConnectFailure(IllegalStateException("连接配置不存在"))
            return
        }

        // 检查认证信息是否有效
        if (config.username.isBlank() || config.password.isBlank()) {
            LogUtils.w(
                TAG,
                "连接配置中的认证信息无效（username或password为空），自动清理该连接: $serverUri"
            )
            // 清理单个连接
            clearSingleConnection(serverUri)
            // 通知回调失败
            callback?.onConnectFailure(IllegalStateException("认证信息无效，连接已清理"))
            return
        }

        // 检查网络状态，无网络时跳过连接
        if (!isNetworkAvailable()) {
            LogUtils.w(TAG, "无网络，跳过MQTT连接: $serverUri")
            // 标记为待重连（由网络监听器统一处理）
            MqttNetworkReconnectMonitor.markPendingReconnect()
            // 通知回调失败
            callback?.onConnectFailure(MqttNoNetworkException())
            return
        }

        // 重新设置回调
        resetCallbackForClient(mqttClient, serverUri)

        // Exceptions thrown by connect itself are reported through the same callback as
        // asynchronous failures, so callers handle a single failure path.
        try {
            mqttClient.connect(
                createConnectOptions(
                    config.username,
                    config.password,
                    config.sslSocketFactory
                ),
                null,   // userContext
                object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        LogUtils.i(TAG, "MQTT连接成功: $serverUri")
                        callback?.onConnectSuccess()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        // A missing exception becomes an empty message, which
                        // isAuthenticationFailure never treats as an authentication error.
                        val errorMessage = exception?.message ?: ""
                        LogUtils.e(TAG, "MQTT连接失败: $serverUri, error: $errorMessage")
                        // 认证失败时不再自动重连
                        if (isAuthenticationFailure(errorMessage)) {
                            LogUtils.w(TAG, "MQTT认证失败，关闭自动重连: $serverUri")
                            // This stops only the reconnect in handleConnectionLost; reconnectAll
                            // and reconnectAllAndResubscribe still call connectToServer for this
                            // key.
                            reconnectConfigs[serverUri] = ReconnectConfig(isAutoReconnect = false)
                        }
                        callback?.onConnectFailure(exception ?: RuntimeException("连接失败"))
                    }
                }
            )
        } catch (e: IllegalArgumentException) {
            LogUtils.e(
                TAG,
                "MQTT客户端无效，可能已被清除或断开: $serverUri, error: ${e.message}"
            )
            callback?.onConnectFailure(IllegalStateException("MQTT客户端无效，可能已被清除或断开: ${e.message}"))
        } catch (e: MqttException) {
            LogUtils.e(TAG, "MQTT连接异常: $serverUri, error: ${e.message}")
            // 直接使用MqttException，保留原始异常信息
            callback?.onConnectFailure(e)
        } catch (e: Exception) {
            LogUtils.e(TAG, "连接时发生未知异常: $serverUri, error: ${e.message}")
            callback?.onConnectFailure(RuntimeException("连接失败: ${e.message}", e))
        }
    }

    /**
     * 断开指定的MQTT服务器连接
     */
    fun disconnect(serverUri: String) {
        // Unknown or already-disconnected keys are ignored, and the client stays in the maps. The
        // disconnect call returns before it completes, which is why reconnectAllAndResubscribe
        // waits before reconnecting.
        val mqttClient = mqttClients[serverUri]
        if (mqttClient == null || !mqttClient.isConnected) {
            return
        }

        try {
            LogUtils.i(TAG, "断开MQTT连接: $serverUri")
            mqttClient.disconnect()
        } catch (e: IllegalArgumentException) {
            LogUtils.w(TAG, "断开连接时客户端已无效: $serverUri, error: ${e.message}")
        } catch (e: MqttException) {
            LogUtils.e(TAG, "断开MQTT连接异常: $serverUri, error: ${e.message}")
            // 断开异常不影响其他连接
        } catch (e: Exception) {
            LogUtils.e(TAG, "断开连接发生未知异常: $serverUri, error: ${e.message}")
        }
    }

    /**
     * 断开所有连接
     */
    fun disconnectAll() {
        // Every client is disconnected before any is released, then the three maps are emptied;
        // the saved credentials and globalMessageCallback are left as they are.
        LogUtils.i(TAG, "断开所有MQTT连接")
        // 断开所有连接
        mqttClients.keys.forEach { disconnect(it) }
        mqttClients.values.forEach { releaseClient(it) }
        // 清空客户端对象和配置缓存
        mqttClients.clear()
        connectionConfigs.clear()
        reconnectConfigs.clear()
        LogUtils.i(TAG, "所有MQTT连接和配置已清理完成")
    }

    /**
     * 获取 MQTT 客户端
     * @param serverUri MQTT服务器地址
     * @return MQTT 客户端实例
     */
    fun getMqttClient(serverUri: String): MqttAndroidClient? {
        return mqttClients[serverUri]
    }

    /**
     * 检查客户端是否已连接
     */
    fun isConnected(serverUri: String): Boolean {
        // A missing client counts as not connected.
        return mqttClients[serverUri]?.isConnected ?: false
    }

    /**
     * 为服务器地址补全 ssl:// 前缀
     */
    internal fun normalizeServerUri(serverUri: String): String {
        // Calling it again on an already-normalized URI returns the URI unchanged, so callers may
        // normalize more than once.
        if (serverUri.startsWith("ssl://")) {
            return serverUri
        }
        return "ssl://$serverUri"
    }


    /**
     * 检查是否有网络连接
     * @return true 表示有网络，false 表示无网络
     */
    private fun isNetworkAvailable(): Boolean {
        return NetWorkUtil.checkNetworkAvailable()
    }


    /**
     * 设置全局消息回调
     */
    fun setGlobalMessageCallback(globalMessageCallback: MqttMessageCallback?) {
        this.globalMessageCallback = globalMessageCallback
        LogUtils.i(TAG, "设置全局消息回调: ${globalMessageCallback != null}")
    }

    /**
     * 清除全局消息回调
     */
    fun clearGlobalMessageCallback() {
        globalMessageCallback = null
        LogUtils.i(TAG, "清除全局消息回调")
    }

    /**
     * 发布消息
     * @param message 消息内容
     * @param topic 发布的主题
     * @param serverUri MQTT服务器地址
     * @param callback 发布结果回调（可选）
     */
    fun publishMessage(
        message: String,
        topic: String?,
        serverUri: String?,
        callback: MqttPublishCallback? = null,
    ) {
        if (serverUri == null) {
            LogUtils.e(TAG, "serverUri为空")
            callback?.onPublishFailure(IllegalArgumentException("MQTT serverUri为空"))
            return
        }

        // 检查是否刚从后台恢复
        val currentTime = System.currentTimeMillis()
        val foregroundRestoreTime = BaseApplication.getForegroundRestoreTime()
        // Within 1500 ms of the foreground restore time, the publish is deferred and retried by a
        // recursive call. Example: restored at t=10000 and called at t=10600, the retry runs near
        // t=12100; the difference is then 2100, so the check passes and the publish goes ahead.
        if (foregroundRestoreTime > 0 && (currentTime - foregroundRestoreTime) < 1500) {
            // 刚从后台恢复，延时1500ms后再发布消息
            LogUtils.v(TAG, "检测到从后台恢复前台流程，延时1500ms后发布消息: $serverUri")
            // The calling thread's looper is used when it has one, so the retry runs on the same
            // thread; otherwise the retry runs on the main looper.
            val handler = if (Looper.myLooper() != null) {
                LogUtils.v(TAG, "handler在当前线程！")
                Handler(Looper.myLooper()!!)
            } else {
                LogUtils.v(TAG, "handler重新创建主线程！")
                Handler(Looper.getMainLooper())
            }
            handler.postDelayed({
                publishMessage(message, topic, serverUri, callback)
            }, 1500)
            return
        }

        val normalizedServerUri = normalizeServerUri(serverUri)
        val mqttClient = mqttClients[normalizedServerUri]
        // A disconnected client is rejected here, so this method never queues a message for later.
        if (mqttClient == null || !mqttClient.isConnected) {
            LogUtils.e(TAG, "MQTT客户端不存在或未连接: $serverUri")
            callback?.onPublishFailure(IllegalStateException("MQTT客户端不存在或未连接"))
            return
        }

        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(topic)) {
            LogUtils.e(TAG, "消息或主题为空")
            callback?.onPublishFailure(IllegalArgumentException("消息或主题为空"))
            return
        }

        // Published at QoS 1 with retained false: the broker acknowledges receipt, which triggers
        // the listener, and it does not keep the message for later subscribers.
        try {
            LogUtils.d(TAG, "发布MQTT消息: $serverUri, topic: $topic, message: $message")
            // 使用QoS 1
            mqttClient.publish(
                topic,
                message.toByteArray(),
                1,
                false,
                null,
                object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        LogUtils.d(TAG, "MQTT消息发布成功: $serverUri")
                        callback?.onPublishSuccess()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        LogUtils.e(TAG, "MQTT消息发布失败: $serverUri, error: ${exception?.message}")
                        callback?.onPublishFailure(exception ?: RuntimeException("发布消息失败"))
                    }
                }
            )
        } catch (e: IllegalArgumentException) {
            LogUtils.e(TAG, "MQTT客户端无效，可能已断开连接: $serverUri, error: ${e.message}")
            callback?.onPublishFailure(IllegalStateException("MQTT客户端无效，可能已断开连接: ${e.message}"))
        } catch (e: MqttException) {
            LogUtils.e(TAG, "消息发布异常: $serverUri, error: ${e.message}")
            callback?.onPublishFailure(e)
        } catch (e: Exception) {
            LogUtils.e(TAG, "发布消息时发生未知异常: $serverUri, error: ${e.message}")
            callback?.onPublishFailure(RuntimeException("发布消息失败: ${e.message}", e))
        }
    }

    /**
     * 订阅多个主题
     * @param topics 主题列表
     * @param serverUri MQTT服务器地址
     * @param callback 订阅结果回调（可选）
     */
    fun subscribeTopics(
        topics: List<String>,
        serverUri: String,
        callback: MqttSubscribeCallback?,
    ) {
        // The URI is normalized like in publishMessage, so the client lookup and the config update
        // below use the same key.
        val normalizedServerUri = normalizeServerUri(serverUri)
        val mqttClient = mqttClients[normalizedServerUri]
        if (mqttClient == null || !mqttClient.isConnected) {
            LogUtils.e(TAG, "MQTT客户端不存在或未连接: $normalizedServerUri")
            callback?.onSubscribeFailure(IllegalStateException("MQTT客户端不存在或未连接"))
            return
        }

        // An empty list reports success without contacting the broker.
        if (topics.isEmpty()) {
            LogUtils.w(TAG, "订阅主题列表为空")
            callback?.onSubscribeSuccess()
            return
        }

        try {
            val topicArray = topics.toTypedArray()
            // Every topic gets QoS 1, and the arrays have equal length. The stored list is merged
            // before subscribe is issued; for example, stored [a, b] plus [b, c] becomes [a, b,
            // c].
            val qos = IntArray(topicArray.size) { 1 }

            // 更新连接配置中的订阅主题列表（用于重连后恢复订阅）
            connectionConfigs[normalizedServerUri]?.let { config ->
                connectionConfigs[normalizedServerUri] =
                    config.copy(subscriptionTopics = (config.subscriptionTopics + topics).distinct())
                LogUtils.d(
                    TAG,
                    "更新订阅主题列表: $normalizedServerUri, topics: ${topics.joinToString(",")}"
                )
            } ?: run {
                LogUtils.w(TAG, "连接配置不存在，无法保存订阅主题列表: $normalizedServerUri")
            }

            LogUtils.i(TAG, "开始订阅主题: $normalizedServerUri, topics: ${topics.joinToString(",")}")
            mqttClient.subscribe(
                topicArray,
                qos,
                null,
                createSubscribeListener(normalizedServerUri, callback)
            )
        } catch (e: IllegalArgumentException) {
            LogUtils.e(
                TAG,
                "MQTT客户端无效，可能已断开连接: $normalizedServerUri, error: ${e.message}"
            )
            callback?.onSubscribeFailure(IllegalStateException("MQTT客户端无效，可能已断开连接: ${e.message}"))
        } catch (e: MqttException) {
            LogUtils.e(TAG, "主题订阅异常: $normalizedServerUri, error: ${e.message}")
            callback?.onSubscribeFailure(e)
        } catch (e: Exception) {
            LogUtils.e(TAG, "订阅主题发生未知异常: $normalizedServerUri, error: ${e.message}")
            callback?.onSubscribeFailure(RuntimeException("订阅主题失败: ${e.message}", e))
        }
    }

    /**
     * 取消订阅指定的主题
     * @param topics 要取消订阅的主题列表
     * @param serverUri MQTT服务器地址
     */
    fun unsubscribeTopics(topics: List<String>, serverUri: String) {
        val mqttClient = mqttClients[serverUri]
        if (mqttClient == null) {
            LogUtils.e(TAG, "MQTT客户端不存在: $serverUri")
            return
        }

        if (topics.isEmpty()) {
            LogUtils.w(TAG, "取消订阅主题列表为空")
            return
        }

        try {
            val topicArray = topics.toTypedArray()
            LogUtils.i(TAG, "取消订阅主题: $serverUri, topics: ${topics.joinToString(",")}")
            // No listener is passed and the result is not awaited, so the stored list is trimmed
            // as soon as this call returns without throwing. For example, stored [a, b, c] minus
            // {b} leaves [a, c].
            mqttClient.unsubscribe(topicArray)
            connectionConfigs[serverUri]?.let { config ->
                connectionConfigs[serverUri] =
                    config.copy(subscriptionTopics = config.subscriptionTopics - topics.toSet())
            }
            LogUtils.i(TAG, "取消订阅成功: $serverUri")
        } catch (e: IllegalArgumentException) {
            LogUtils.e(
                TAG,
                "MQTT客户端无效，可能已断开连接: $serverUri, error: ${e.message}"
            )
        } catch (e: MqttException) {
            LogUtils.e(TAG, "取消订阅异常: $serverUri, error: ${e.message}")
        } catch (e: Exception) {
            LogUtils.e(TAG, "取消订阅发生未知异常: $serverUri, error: ${e.message}")
        }
    }

}
