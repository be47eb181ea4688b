/*
 * Routes MQTT JSON messages to handlers registered per command ID, kept in a concurrent map of
 * copy-on-write lists. routeMessage parses the text, unwraps the newer envelope if present, reads
 * cmd and status, and calls dispatchMessage on every handler for that cmd. After clear every
 * handler must register again. Parse and dispatch errors are caught and logged, never thrown to
 * the caller.
 */
package app.messaging

import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * 消息路由器，根据命令ID路由到对应的监听器
 */
object MessageRouter {

    // 监听器映射：cmd -> 监听器列表
    internal val listenersByCmd = ConcurrentHashMap<Int, CopyOnWriteArrayList<Any>>()

    /**
     * 注册监听器到指定命令ID
     */
    fun registerListener(cmd: Int, listener: MqttMessageHandler) {
        val listeners = listenersByCmd.getOrPut(cmd) { CopyOnWriteArrayList() }
        // contains uses equals, so the same handler added twice under one cmd is kept once, though
        // it may still sit under several cmds.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            LogUtils.w(TAG, "监听器已存在，跳过重复注册: cmd=$cmd, listenerId=MessageHandler")
        }
    }

    /**
     * 注销所有监听器
     */
    fun clear() {
        listenersByCmd.clear()
    }

    /**
     * 路由消息到对应的监听器
     */
    fun routeMessage(topic: String, message: String) {
        try {
            LogUtils.d(TAG, "平台消息: message=$message")
            var jsonResponse = JSONObject(message)
            var cmd: Int

            // 适配新的后台返回结构: {"trace_id":"...","from_type":...,"body":...,"cmd":...}
            if (jsonResponse.has("from_type") && jsonResponse.has("body")) {
                cmd = jsonResponse.optInt("cmd")
                val bodyElement = jsonResponse.opt("body")
                
                // Extract the actual JSON payload from the "body" field, handling different types
                val body = when (bodyElement) {
                    is JSONObject -> bodyElement
                    is String -> try {
                        JSONObject(bodyElement)
                    } catch (e: Exception) {
                         LogUtils.e(TAG, "Body String 解析失败: $bodyElement")
                        // An unparsable body becomes an empty object, so status reads as 0 and the
                        // handlers are still called.
                        JSONObject() 
                    }
                    else -> JSONObject()
                }
                LogUtils.d(TAG, "适配新结构消息: cmd=$cmd, traceId=${jsonResponse.optString("trace_id")}, processedJson=$body")
                jsonResponse = body
            } else {
                // 兼容旧的结构
                cmd = jsonResponse.optInt("cmd")
            }

            val status = jsonResponse.optInt("status")

            LogUtils.d(TAG, "路由消息: cmd=$cmd, status=$status, topic=$topic")

            // 获取该cmd对应的监听器
            val listeners = listenersByCmd[cmd]

            if (listeners.isNullOrEmpty()) {
                LogUtils.w(TAG, "未找到命令对应的监听器: $cmd")
                // A missing status reads as 0, so only an explicit non-zero status gets the orphan
                // log.
                if (status != 0) {
                    logOrphanResponse(cmd, status)
                }
                return
            }

            if (status != 0) {
                LogUtils.e(TAG, "响应状态不为0: status=$status, cmd=$cmd")
            }

            // 分发给所有监听器
            listeners.forEach { listener ->
                try {
                    // Dispatch to handler
                    val handler = listener as MqttMessageHandler
                    // Each handler has its own try, so one that throws, or fails the cast, is
                    // logged and the rest still run.
                    handler.dispatchMessage(cmd, jsonResponse)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "监听器处理消息失败: MessageHandler, error: ${e.message}")
                }
            }

        } catch (e: Exception) {
            LogUtils.e(TAG, "路由消息失败: ${e.message}")
        }
    }

    /**
     * 记录孤儿响应（错误响应但无监听器）
     */
    private fun logOrphanResponse(cmd: Int, status: Int) {
        LogUtils.w(TAG, "错误响应但没有监听器: cmd=$cmd, status=$status")
    }

    private const val TAG = "MYSDK-MessageRouter"
}
