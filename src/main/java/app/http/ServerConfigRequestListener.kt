/*
 * Handles the server-config HTTP reply: on success it casts the result to a DataResponse of
 * ServerConfig and reads its security section; on error it passes the code and message to the base
 * class's two-argument onError.
 */
package app.http

import com.belvirex.sdk.http.bean.DataResponse
import com.belvirex.sdk.http.bean.ServerConfig
import com.belvirex.sdk.http.listener.DefaultRequestListener

/**
 * 服务器配置请求监听器
 */
class ServerConfigRequestListener : DefaultRequestListener<Any?>() {

    override fun onSuccess(result: Any?) {
        val response = result as DataResponse<ServerConfig>?
        response?.data?.let { config ->
            // 读取 httpEncrypt（结果未使用）
            config.security?.let { security ->
                security.httpEncrypt
            }
        }
    }

    override fun onError(errorCode: String, errorMessage: String?, throwable: Throwable?) {
        // 委托给两参数的 onError
        onError(errorCode, errorMessage)
    }
}
