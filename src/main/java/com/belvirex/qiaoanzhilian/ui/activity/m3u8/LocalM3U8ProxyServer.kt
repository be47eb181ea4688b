/*
 * Runs a loopback-only HTTP server through which a player fetches encrypted HLS media. A playlist
 * request downloads the remote m3u8 and rewrites each non-empty, non-tag line to point back at
 * this server. Each segment or file request downloads the remote bytes, decrypts them with
 * DecryptHelp and returns them. start() binds the socket on a coroutine and blocks until the port
 * is known, because the rewritten playlist embeds that port. Each accepted connection gets its own
 * coroutine, which reads one request line, routes by path prefix and closes the socket. uid and
 * pwd travel as query parameters from the playlist URL into every rewritten segment URL.
 */
package com.belvirex.qiaoanzhilian.ui.activity.m3u8

import com.belvirex.encrypt.help.DecryptHelp
import com.belvirex.sdk.logger.LogUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 本地 HTTP 代理服务器 (Kotlin Coroutines 版)
 * * 作用：
 * 1. 监听回放流量。
 * 2. 拦截 m3u8 列表和 .ts 分块下载。
 * 3. 在本地完成解密工作。
 * 4. 让 Player 像播放本地文件一样播放加密视频。
 */
object LocalM3U8ProxyServer {
    private const val TAG = "LocalM3U8ProxyServer"

    // --- 核心状态 ---
    var port = 0
        /**
         * Stays 0 until start() binds, and stop() does not reset it; handlePlaylistRequest reads
         * it on other threads to build segment URLs.
         */
        private set
    private var serverSocket: ServerSocket? = null
    /**
     * Written by start(), stop() and the server coroutine, and read by the accept loop on an IO
     * thread, so writes must be visible across threads.
     */
    @Volatile
    private var isRunning = false

    // 内部协程作用域：使用 SupervisorJob，保证单个连接报错不会导致整个服务死掉
    private val serverScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // =========================================================
    // 路由处理逻辑
    // =========================================================

    /**
     * 处理 Socket 连接
     */
    private fun handleRequest(socket: Socket) {
        // use 语法糖：代码块块执行完会自动调用 socket.close()
        socket.use { s ->
            s.soTimeout = 30000 // 设置读写超时 30秒

            // 读取请求行
            val reader = BufferedReader(InputStreamReader(s.inputStream, Charsets.UTF_8), 8192)
            // Only the request line is read; headers such as Range are ignored, so every request
            // gets the whole body. If the client closes without sending a line, the socket closes
            // with no response.
            val line = reader.readLine() ?: return@use

            // Any other method, including HEAD, gets no response at all; the socket is simply
            // closed.
            if (!line.startsWith("GET")) {
                LogUtils.w(TAG, "Invalid request: $line")
                return@use
            }

            // "GET /proxy_ts?url=... HTTP/1.1" yields the target at index 1. A line with no space
            // throws here, and the per-connection catch in start() logs it.
            val requestPath = line.split(" ")[1]
            // 只记录路径部分，避免把 pwd 等参数写入日志
            LogUtils.i(TAG, "Incoming request: ${requestPath.substringBefore("?")}")

            val os = s.outputStream

            // === 路由分发 ===
            when {
                requestPath.startsWith("/playlist.m3u8") -> handlePlaylistRequest(requestPath, os)
                requestPath.startsWith("/proxy_ts") -> handleTsRequest(requestPath, os)
                requestPath.startsWith("/proxy_file") -> handleFileRequest(requestPath, os)
                else -> sendResponse(os, 404, "Not Found", null, "text/plain")
            }
        }
    }

    /**
     * 处理 m3u8 播放列表请求
     */
    private fun handlePlaylistRequest(path: String, os: OutputStream) {
        val params = parseQueryParams(path)
        // The return works because sendResponse returns Unit, the same type as this function.
        val m3u8Url = params["url"] ?: return sendResponse(os, 400, "Bad Request", "Missing URL".toByteArray())
        val uid = params["uid"] ?: ""
        val pwd = params["pwd"] ?: ""

        LogUtils.d(TAG, "Fetching original M3U8: $m3u8Url")

        // 1. 阻塞式下载原始 M3U8 文本
        val rawContent = downloadString(m3u8Url) ?: return sendResponse(os, 500, "Internal Error", "Fetch M3U8 failed".toByteArray())

        // 2. 基础 URL 切割 (用于处理相对路径)
        // 例如: http://localhost/folder/list.m3u8 -> http://localhost/folder/
        val baseUrl = if (m3u8Url.contains("/")) m3u8Url.substring(0, m3u8Url.lastIndexOf("/") + 1) else ""

        // 3. 逐行处理内容
        val newContent = rawContent.lines().joinToString("\n") { line ->
            val trimmed = line.trim()
            // Blank lines stay empty. lines() also splits on \r\n, so the rewritten playlist
            // always uses \n.
            if (trimmed.isEmpty()) {
                ""
            } else if (trimmed.startsWith("#")) {
                // 保留注释和标签 (#EXTINF, #EXT-X-KEY...)
                trimmed
            } else {
                // 重写 TS 链接
                var tsUrl = trimmed
                // 处理相对路径
                if (!tsUrl.startsWith("http")) {
                    tsUrl = baseUrl + tsUrl
                }
                // 使用 URLEncoder 进行标准编码
                val encodedTs = URLEncoder.encode(tsUrl, "UTF-8")
                // Credentials are copied into every segment URL, so handleTsRequest can decrypt
                // without any state shared between requests.
                val encodedUid = URLEncoder.encode(uid, "UTF-8")
                val encodedPwd = URLEncoder.encode(pwd, "UTF-8")
                "http://127.0.0.1:$port/proxy_ts?url=$encodedTs&uid=$encodedUid&pwd=$encodedPwd"
            }
        }

        // Uses the HLS playlist MIME type instead of the video/mp2t default.
        sendResponse(os, 200, "OK", newContent.toByteArray(Charsets.UTF_8), "application/vnd.apple.mpegurl")
    }

    /**
     * 处理 TS 视频片段请求
     */
    private fun handleTsRequest(path: String, os: OutputStream) {
        val params = parseQueryParams(path)
        // A missing url here returns 404, whereas the playlist route answers 400.
        val tsUrl = params["url"] ?: return sendResponse(os, 404, "Not Found", null)
        val uid = params["uid"] ?: ""
        val pwd = params["pwd"] ?: ""

        LogUtils.d(TAG, "Downloading TS: $tsUrl")

        // 下载 -> 解密 -> 返回
        val encryptedBytes = downloadBytes(tsUrl) ?: return sendResponse(os, 404, "Not Found", null)

        // Decryption also receives the segment URL. Any exception becomes a 404 "Decryption
        // Failed" response, so the player sees a missing segment rather than a dropped connection.
        val decryptedBytes = try {
            DecryptHelp.decryptMediaWithFooter(encryptedBytes, tsUrl, uid, pwd)
        } catch (e: Exception) {
            LogUtils.e(TAG, "Decryption error for TS: $tsUrl, err=${e.message}")
            return sendResponse(os, 404, "Decryption Failed", null)
        }
        // No MIME argument is passed, so the video/mp2t default applies.
        sendResponse(os, 200, "OK", decryptedBytes)
    }

    /**
     * 处理通用文件请求
     */
    private fun handleFileRequest(path: String, os: OutputStream) {
        val params = parseQueryParams(path)
        val fileUrl = params["url"] ?: return sendResponse(os, 404, "Not Found", null)
        val uid = params["uid"] ?: ""
        val pwd = params["pwd"] ?: ""

        LogUtils.d(TAG, "Downloading File: $fileUrl")

        val encryptedBytes = downloadBytes(fileUrl) ?: return sendResponse(os, 404, "Not Found", null)

        val decryptedBytes = try {
            DecryptHelp.decryptMediaWithFooter(encryptedBytes, fileUrl, uid, pwd)
        } catch (e: Exception) {
            LogUtils.e(TAG, "Decryption error for File: $fileUrl, err=${e.message}")
            return sendResponse(os, 404, "Decryption Failed", null)
        }
        // 简单猜测 MIME 类型
        val type = if (fileUrl.contains(".mp4")) "video/mp4" else "video/mp2t"
        // The type is chosen by substring, so ".mp4" anywhere in the URL, query included, gives
        // video/mp4.
        sendResponse(os, 200, "OK", decryptedBytes, type)
    }

    // =========================================================
    // 工具方法
    // =========================================================

    private fun parseQueryParams(path: String): Map<String, String> {
        // Splits at the first "?"; a path without one yields "" and an empty map.
        val queryStr = path.substringAfter("?", "")
        if (queryStr.isEmpty()) return emptyMap()

        val map = LinkedHashMap<String, String>()

        queryStr.split("&").forEach { param ->
            val keyValue = param.split("=")
            val key = keyValue[0]
            // 参数值解码，防止 %20 等错误
            val value = if (keyValue.size > 1) URLDecoder.decode(keyValue[1], "UTF-8") else ""
            // A repeated key keeps its last value.
            map[key] = value
        }
        return map
    }

    /**
     * Every response carries an exact Content-Length (0 without body) and Connection: close,
     * matching the one-request-per-socket handling.
     */
    private fun sendResponse(os: OutputStream, code: Int, status: String, body: ByteArray?, mimeType: String = "video/mp2t") {
        val length = body?.size ?: 0

        // 构造 HTTP 响应头
        val header = "HTTP/1.1 $code $status\r\n" +
            "Content-Type: $mimeType\r\n" +
            "Content-Length: $length\r\n" +
            "Access-Control-Allow-Origin: *\r\n" +
            "Connection: close\r\n" +
            "\r\n"

        // Header bytes go out before the body on the same stream; flush pushes both before use
        // closes the socket.
        os.write(header.toByteArray(Charsets.UTF_8))
        if (body != null) {
            os.write(body)
        }
        os.flush()
    }

    // 网络请求：下载 ByteArray
    private fun downloadBytes(urlString: String): ByteArray? {
        // runCatching turns malformed URLs, rejected schemes and IO errors into null, which
        // callers map to 404 or 500. The whole body is buffered in memory.
        return runCatching {
            val url = URL(urlString)
            // Schemes other than http and https fail require and therefore return null.
            require(url.protocol == "http" || url.protocol == "https")
            url.readBytes() // Kotlin 扩展函数，直接读取自流
        }.getOrNull()
    }

    // 网络请求：下载 String (仅用于 M3U8)
    private fun downloadString(urlString: String): String? {
        return runCatching {
            val url = URL(urlString)
            require(url.protocol == "http" || url.protocol == "https")
            // The playlist text is decoded as UTF-8 regardless of server headers.
            url.readBytes().toString(Charsets.UTF_8)
        }.getOrNull()
    }

    // =========================================================
    // 启动与停止
    // =========================================================

    @Synchronized
    fun start() {
        // @Synchronized plus the latch wait means a second call made after a successful start
        // returns here.
        if (isRunning) return

        // Released once, either after binding or on bind failure, so start() never returns before
        // port is set, unless the wait times out.
        val latch = CountDownLatch(1)

        // 使用 launch 启动一个长期存活的协程
        serverScope.launch {
            try {
                // 创建 ServerSocket，端口传 0 表示让系统分配空闲端口，仅监听本机回环地址
                val serverSocket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
                // port is set before countDown, so a caller that returns from a successful wait
                // sees a nonzero port.
                port = serverSocket.localPort
                // Qualified because the local val shadows the property.
                LocalM3U8ProxyServer.serverSocket = serverSocket

                isRunning = true
                latch.countDown() // 通知调用方：端口已就绪
                LogUtils.i(TAG, "Proxy server bound to port: $port")

                // 主循环：在 stop() 之前持续接受连接
                while (isRunning) {
                    // After stop() closes the socket, accept throws; isRunning is already false,
                    // so the error is not logged and the loop ends.
                    try {
                        // accept 会阻塞当前 IO 线程，直到有新连接
                        val clientSocket = serverSocket.accept()

                        // 收到连接 -> 开启一个新协程处理请求 -> 立即回到 accept 等待下一个
                        launch {
                            // Child coroutines share the SupervisorJob scope; errors are caught
                            // here and only logged, so one bad connection does not stop accepting.
                            try {
                                handleRequest(clientSocket)
                            } catch (e: Exception) {
                                LogUtils.e(TAG, "Request handling error: ${e.message}")
                            }
                        }
                    } catch (e: IOException) {
                        if (isRunning) LogUtils.e(TAG, "Accept error: ${e.message}")
                    }
                }
            } catch (e: Throwable) {
                // Bind failure resets the flag and releases the latch, so start() returns at once
                // instead of waiting 5 s.
                LogUtils.e(TAG, "Server socket init error: ${e.message}")
                isRunning = false
                latch.countDown()
            }
        }

        // 【关键】等待协程把 ServerSocket 创建好
        // 同步等待，最多 5 秒
        try {
            // On timeout, start() returns while the coroutine keeps trying, so port may still be
            // 0.
            val success = latch.await(5, TimeUnit.SECONDS)
            if (!success) {
                LogUtils.e(TAG, "Server start timeout!")
            }
        } catch (e: InterruptedException) {
            // On interrupt, start() returns without knowing whether binding finished.
            e.printStackTrace()
        }
    }

    /**
     * Clears the flag before closing, so the accept exception that follows is treated as a normal
     * shutdown.
     */
    fun stop() {
        isRunning = false
        // 关闭 Socket 后，阻塞在 accept() 上的协程会直接抛出异常
        // while 循环捕获异常后退出
        runCatching {
            // Closing unblocks the pending accept() with an exception; runCatching swallows any
            // close error.
            serverSocket?.close()
            serverSocket = null
        }
    }
}
