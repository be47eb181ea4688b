/*
 * Keeps the app's log-collection state in shared preferences as two switches, one local and one
 * remote; collection is on when either is on. It also acts on server commands to switch remote
 * logging, clear logs or upload them. After init() subscribes to the three command buses, each
 * handler changes the stored state, then pushes the combined on/off value to the logging
 * components and reports the flags to the server through updateLogConfig and postLogStatus.
 * Uploads zip the log folder, fetch an upload URL, send the file and then file a feedback entry. A
 * WorkManager job is scheduled to switch remote logging off when the server's expiry time arrives.
 */
package com.belvirex.qiaoanzhilian.service

import android.text.TextUtils
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.belvirex.androidmysdk.setting.bean.log.AppLogCacheSwitchResp
import com.belvirex.androidmysdk.setting.bean.log.AppLogDeleteResp
import com.belvirex.androidmysdk.setting.bean.log.AppLogUploadResp
import com.belvirex.androidmysdk.setting.globalListener.AppCacheSwitchBus
import com.belvirex.androidmysdk.setting.globalListener.AppLogDeleteBus
import com.belvirex.androidmysdk.setting.globalListener.AppLogUploadBus
import com.belvirex.basic.app.BasicApplication
import com.belvirex.basic.data.prefs.EnvironmentConfig
import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.belvirex.biz_am.AMApiV3
import com.belvirex.common.ali.SDKInitHelper
import com.belvirex.common.config.PathConfig
import com.belvirex.common.http.HeaderHelper
import com.belvirex.common.util.FileSizeUtil
import com.belvirex.common.util.MyFileUtil
import com.belvirex.common.util.NetworkUtil
import com.belvirex.qiaoanzhilian.ComponentManager
import com.belvirex.qiaoanzhilian.RxUtils
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.http.RxRequestUtils
import com.belvirex.sdk.http.UploadUtils
import com.belvirex.sdk.http.listener.DefaultRequestListener
import com.belvirex.sdk.http.listener.DefaultUploadListener
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.utils.date.DateUtil
import com.raldatro.lib_common_data.bean.NewBaseHeader
import com.raldatro.lib_common_data.bean.v3.AppLogStatusResponse
import com.raldatro.lib_common_data.bean.v3.UploadUrlResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * A singleton, so the handlers and the stored flags are shared across the whole process.
 */
object CacheLogManager {

    private const val TAG = "CacheLogManager"
    /**
     * Unique work name for the auto-close job. handleLogSwitch cancels it, and
     * scheduleAutoCloseWork replaces it, so at most one auto-close job is pending under this name.
     */
    private const val WORK_NAME_AUTO_CLOSE = "remote_log_auto_close"

    /**
     * Picks which flags updateLogConfig reports. Default sends both flags, Local sends only the
     * local flag, and Remote sends only the remote flag; the other flag goes out as null.
     */
    enum class PostLogType {
        Local, Remote, Default
    }


    /**
     * Reads the locally set switch; it is false until something stores it.
     */
    fun getLocalOpen(): Boolean {
        return SharedPrefsManager.getBoolean("cache_setting_switch", false)
    }

    /**
     * Reads the server-driven switch, stored under its own key so the two switches never overwrite
     * each other.
     */
    fun getRemoteOpen(): Boolean {
        return SharedPrefsManager.getBoolean("cache_setting_switch_remote", false)
    }

    /**
     * 获取是否开启了总的日志收集
     */
    fun getTotalOpen(): Boolean {
        return getLocalOpen() || getRemoteOpen()
    }

    /**
     * 获取最后一次上传的时间
     */
    fun getLastUploadTime(): String {
        return SharedPrefsManager.getString("last_log_upload_time", "")
    }

    /**
     * 获取日志开始时间
     */
    fun getLogStartTime(): String {
        return SharedPrefsManager.getString("last_log_start_time", "")
    }

    /**
     * 获取缓存设置的过期时间
     */
    fun getCacheSettingExpireAt(): Long {
        // A stored value of 0 means "no expiry". checkExpirations and handleLogSwitch only act on
        // values above 0.
        return SharedPrefsManager.getLong("cache_setting_expire_at", 0L)
    }



    fun putLocalOpen(isOpen: Boolean) {
        SharedPrefsManager.putBoolean("cache_setting_switch", isOpen)
    }

    fun putRemoteOpen(isOpen: Boolean) {
        SharedPrefsManager.putBoolean("cache_setting_switch_remote", isOpen)
    }

    fun putLastUploadTime() {
        // Stores the current time as formatted text, not as epoch millis, so readers get it back
        // exactly as it goes to the server.
        SharedPrefsManager.putString("last_log_upload_time", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"))
    }

    fun putLogStartTime() {
        SharedPrefsManager.putString("last_log_start_time", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"))
    }

    fun putCacheSettingExpireAt(expireAt: Long) {
        SharedPrefsManager.putLong("cache_setting_expire_at", expireAt)
    }



    /**
     * The buses are subscribed before checkExpirations runs. Switching off an expired remote
     * setting reports the new state to the server at once.
     */
    fun init() {
        // 订阅日志开关变更
        AppCacheSwitchBus.subscribe { resp ->
            handleLogSwitch(resp)
        }
        // 订阅日志删除指令
        AppLogDeleteBus.subscribe { resp ->
            handleLogDelete(resp)
        }
        // 订阅日志上传指令
        AppLogUploadBus.subscribe { resp ->
            handleLogUpload(resp)
        }

        // 初始登录时检查是否需要立刻自动关闭远程日志
        checkExpirations()

        LogUtils.d(TAG, "RemoteLogManager initialized and subscribed to buses")
    }


    /**
     * 检查已过期的远程日志开关
     */
    private fun checkExpirations() {
        // Only a positive expiry that is already in the past triggers a shutdown. For example,
        // expireAt = 1000 with now = 2000 switches remote off and clears the stored value. Future
        // expiries are left to the scheduled work.
        val expireAt = getCacheSettingExpireAt()
        if (expireAt > 0 && expireAt <= System.currentTimeMillis()) {
            LogUtils.d(TAG, "Found expired log setting during init, turning off.")
            updateRemoteLogConfig(false)
            putCacheSettingExpireAt(0)
        }
    }


    /**
     * 处理云端日志开关变动
     */
    private fun handleLogSwitch(resp: AppLogCacheSwitchResp) {
        // Only the exact string "1" opens; any other status, null included, closes remote logging.
        val isOpen = "1" == resp.status
        LogUtils.d(TAG, "handleLogSwitch: status=${resp.status} (open=$isOpen)")
        // The start time is recorded only when the log folder is empty, so a collection that
        // already has files keeps its earlier start time.
        if (isOpen && !hasLog()) {
            // 开启日志前先打点记录一次开启时间
            putLogStartTime()
        }
        // This persists the remote flag and reports only the remote flag, with type Remote.
        updateRemoteLogConfig(isOpen)

        // 取消之前的定时关闭任务（无论是开启还是关闭，都要先取消掉旧的闹钟，防冲突）
        WorkManager.getInstance(BasicApplication.getAppContext()).cancelUniqueWork(WORK_NAME_AUTO_CLOSE)

        // When the parse fails, the exception skips putCacheSettingExpireAt. The stored expiry
        // then keeps its old value, and no job is scheduled.
        if (isOpen && resp.expireAt != null) {
            try {
                val expireTime = resp.expireAt

                // 过期时间可能是数字或字符串
                val endTimestamp = when (expireTime) {
                    is Number -> expireTime.toLong()
                    is String -> expireTime.toLong()
                    else -> expireTime.toString().toLong()
                }

                // For example, if the expiry is now + 60000, the delay is 60000 ms and a job is
                // scheduled. A past expiry switches remote off at once, but the past timestamp is
                // still stored.
                val delayMillis = endTimestamp - System.currentTimeMillis()
                if (delayMillis > 0) {
                    LogUtils.d(TAG, "Log switch will expire in ${delayMillis}ms, scheduling WorkManager")
                    scheduleAutoCloseWork(delayMillis)
                } else {
                    LogUtils.d(TAG, "Log switch already expired, turning off.")
                    updateRemoteLogConfig(false)
                }
                // 持久化过期时间
                putCacheSettingExpireAt(endTimestamp)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Parse expireAt error: ${e.message}")
            }
        } else {
            // 当关闭或者无过期时间时清空过期时间
            putCacheSettingExpireAt(0)
        }
    }

    /**
     * 安排关闭定时任务
     */
    private fun scheduleAutoCloseWork(delayMillis: Long) {
        // REPLACE drops any pending auto-close request under the same name before this one is
        // enqueued.
        val workRequest = OneTimeWorkRequest.Builder(LogAutoCloseWorker::class.java)
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance(BasicApplication.getAppContext())
            .enqueueUniqueWork(
                WORK_NAME_AUTO_CLOSE,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }

    /**
     * 处理云端日志删除指令
     */
    private fun handleLogDelete(resp: AppLogDeleteResp) {
        LogUtils.d(TAG, "handleLogDelete: Received cleanup command")
        // The directory is cleaned on the IO scheduler. With no observeOn, the success callback
        // also runs there.
        Observable.create<Boolean> { e ->
            val logDir = File(PathConfig.PATH_ROOT + "log")
            if (logDir.exists()) {
                MyFileUtil.cleanDirectory(logDir)
                LogUtils.d(TAG, "Log directory (${logDir.absolutePath}) cleanup completed: ${!hasLog()}")
            }
            e.onNext(true)
            e.onComplete()
        }.subscribeOn(Schedulers.io())
            .subscribe({
                // After a cleanup, the start time is reset only if collection is still on, so the
                // next upload's start time matches the first file in the now-empty folder.
                if(getLocalOpen() || getRemoteOpen()) putLogStartTime()
            }) {
                LogUtils.e(TAG, "Clean log directory error: ${it.message}")
            }
    }

    /**
     * 处理云端主动请求上传日志
     */
    private fun handleLogUpload(resp: AppLogUploadResp) {
        LogUtils.d(TAG, "handleLogUpload: wifiLimit=${resp.wifiMaxUploadSize}, cellularLimit=${resp.cellularMaxUploadSize}")
        
        // 3 表示以 MB 为单位
        val currentSize = FileSizeUtil.getFileOrFilesSize(PathConfig.PATH_ROOT + "log", 3)
        // The Wi-Fi limit applies only when Wi-Fi is connected; any other state uses the cellular
        // limit.
        val limitSizeStr = if (NetworkUtil.isWifiConnected(BasicApplication.getAppContext())) {
            resp.wifiMaxUploadSize
        } else {
            resp.cellularMaxUploadSize
        }
        
        // 解析限制尺寸，移除可能存在的单位（如 "MB"）
        val limitSize = if (limitSizeStr.contains("MB")) {
            // For example, "20MB" becomes "20", which gives 20.0. A blank or unparsable limit
            // gives 0.0, and a limit of 0 turns the size check off.
            parseDouble(limitSizeStr.replace("MB", ""))
        } else {
            parseDouble(limitSizeStr)
        }
        
        LogUtils.d(TAG, "handleLogUpload: currentSize=$currentSize, limit=$limitSize")
        
        // For example, a limit of 20.0 with a current size of 25.3 posts the over-limit message
        // and uploads nothing.
        if (limitSize > 0 && currentSize > limitSize) {
            postLogUploadMessage("日志文件大小为 $currentSize M，超出上传限制 $limitSize M")
            LogUtils.d(TAG, "Log size (${currentSize}MB) exceeds limit (${limitSize}MB), upload aborted to save traffic.")
            return
        }
        
        // The zip is built on the IO scheduler, and the result is handed to the main thread for
        // the network steps.
        Observable.create<String> { emitter ->
            val zipPath = PathConfig.PATH_ROOT + "remote_log.zip"
            // Any earlier zip is removed first, so the exists() check below only succeeds for a
            // file built in this run.
            MyFileUtil.deleteFile(zipPath)
            val success = syncZipFolder(PathConfig.PATH_ROOT + "log", zipPath)
            if (success && File(zipPath).exists()) {
                emitter.onNext(zipPath)
            } else {
                emitter.onError(Exception("Zip log folder failed"))
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ zipPath ->
                startUploadProcess(zipPath)
            }) {
                postLogUploadMessage()
                LogUtils.e(TAG, "Compress log error: ${it.message}")
            }
    }

    /**
     * 解析数字，空或无法解析时返回 0
     */
    private fun parseDouble(value: String?): Double {
        // Returns 0.0 for null, empty or non-numeric input. Failures are swallowed, so callers
        // read 0 as "no limit".
        if (TextUtils.isEmpty(value)) {
            return 0.0
        }
        var result = 0.0
        if (value != null) {
            try {
                result = value.toDouble()
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * 压缩日志目录
     */
    private fun syncZipFolder(sourcePath: String, zipFilePath: String): Boolean {
        // Returns false without writing anything when the source folder is missing. Any IO
        // exception is logged and also gives false.
        val sourceFolder = File(sourcePath)
        if (!sourceFolder.exists()) {
            LogUtils.e(TAG, "syncZipFolder: Source directory not found: $sourcePath")
            return false
        }
        try {
            // Zipping starts from the parent folder, so every entry name is prefixed with the
            // folder's own name, for example "log/app.txt".
            ZipOutputStream(FileOutputStream(File(zipFilePath))).use { zos ->
                zipFiles(
                    sourceFolder.parentFile ?: File("/"),
                    sourceFolder.name,
                    zos
                )
                // finish() writes the zip's central directory, and then use() closes the stream.
                zos.finish()
            }
            return true
        } catch (e: Exception) {
            LogUtils.e(TAG, "syncZipFolder error: ${e.message}")
            return false
        }
    }

    /**
     * Recursively adds relativePath, resolved against rootDir, to the archive.
     */
    private fun zipFiles(rootDir: File, relativePath: String, zos: ZipOutputStream) {
        val file = File(rootDir, relativePath)
        if (file.isFile) {
            // Entry names use forward slashes as zip expects, even where File.separator is a
            // backslash.
            val entry = ZipEntry(relativePath.replace("\\", "/"))
            FileInputStream(file).use { fis ->
                zos.putNextEntry(entry)
                val buffer = ByteArray(4096)
                var n: Int
                // Copies the file in 4096-byte chunks until read returns -1.
                while (fis.read(buffer).also { n = it } != -1) {
                    zos.write(buffer, 0, n)
                }
                zos.closeEntry()
            }
        } else {
            val files = file.list()
            // An empty or unreadable directory still gets an entry ending in "/", so it shows up
            // in the archive.
            if (files == null || files.isEmpty()) {
                zos.putNextEntry(
                    ZipEntry(
                        relativePath.replace(
                            "\\",
                            "/"
                        ) + "/"
                    )
                )
                zos.closeEntry()
            } else {
                for (child in files) {
                    // The child path is built with File.separator; the entry-name code above turns
                    // it into forward slashes.
                    zipFiles(rootDir, relativePath + File.separator + child, zos)
                }
            }
        }
    }

    /**
     * 开启流程上传
     */
    private fun startUploadProcess(zipPath: String) {
        // 存储上传文件的扩展和文件名
        val fileObj1 = hashMapOf(
            "fileType" to "log",
            "fileName" to File(zipPath).name
        )

        // The request asks for one upload URL, for the single zip described in fileObj1.
        val requestParams = arrayListOf<Any>()
        requestParams.add(fileObj1)
        val uploadUrlBodyParams = hashMapOf(
            "header" to HeaderHelper.getV3Header2(),
            "data" to requestParams
        )

        // 请求获取上传地址
        RxUtils.launchObservable(
            null,
            RequestUtils.createMainApi(AMApiV3::class.java).getUploadUrl(RequestUtils.createRequestBody(uploadUrlBodyParams)),
            object : RxUtils.RequestResultListener<UploadUrlResponse> {
                // Every failure path posts the failure status and deletes the zip, so no stale
                // archive is left behind.
                override fun onError(throwable: Throwable) {
                    postLogUploadMessage()
                    LogUtils.e(TAG, "Get upload URL error: ${throwable.message}")
                    MyFileUtil.deleteFile(zipPath)
                }

                override fun onFailure(code: String, message: String?) {
                    postLogUploadMessage()
                    LogUtils.e(TAG, "Get upload URL failed: $message")
                    MyFileUtil.deleteFile(zipPath)
                }

                override fun onSuccess(data: UploadUrlResponse) {
                    data.data?.let {
                        if (it.isEmpty()) {
                            postLogUploadMessage()
                            LogUtils.e(TAG, "Empty upload URL list from server")
                            MyFileUtil.deleteFile(zipPath)
                            return
                        }
                        // Only the first returned entry is used, which matches the single file
                        // requested.
                        val uploadUrl = data.data[0].uploadUrl
                        if (!TextUtils.isEmpty(uploadUrl)) {
                            performPhysicalUpload(uploadUrl, zipPath)
                        } else {
                            postLogUploadMessage()
                            LogUtils.e(TAG, "Empty upload URL from server")
                            MyFileUtil.deleteFile(zipPath)

                        }
                    } ?: run {
                        postLogUploadMessage()
                        LogUtils.e(TAG, "Missing upload URL list from server")
                        MyFileUtil.deleteFile(zipPath)
                    }
                }
            }
        )
    }

    /**
     * 执行物理上传
     */
    private fun performPhysicalUpload(url: String, filePath: String) {
        // 复制一份文件用于备份
        val backupPath = PathConfig.PATH_ROOT + "remote_log_backup.zip"
        try {
            val sourceFile = File(filePath)
            val destFile = File(backupPath)
            // The copy overwrites any earlier backup. A failed copy is only logged, and the upload
            // goes ahead anyway.
            sourceFile.copyTo(destFile, overwrite = true)
            LogUtils.d(TAG, "Backup log file created at: $backupPath, size: ${destFile.length()}")
        } catch (e: Exception) {
            LogUtils.e(TAG, "Backup log file failed: ${e.message}")
        }

        UploadUtils.uploadFile(
            null,
            url,
            filePath,
            object : DefaultUploadListener(){
                override fun onError(throwable: Throwable) {
                    LogUtils.e(TAG, "Physical upload log file error: ${throwable.message}")
                    // On failure the failure status is posted and the zip is removed.
                    postLogUploadMessage()
                    MyFileUtil.deleteFile(filePath)
                }

                override fun onSuccess() {
                    LogUtils.d(TAG, "Physical upload log file success")
                    // The upload time is stored before postLogUploadMessage runs, because
                    // postLogStatus reads getLastUploadTime and so reports this new time.
                    putLastUploadTime()
                    postLogUploadMessage("上传成功")

                    // 上传成功后删除残留的文件
                    MyFileUtil.deleteFile(filePath)

                    // 上传成功后，提交一次反馈，方便后台知道用户已上传日志
                    postFeedbackWithLog(url)

                    // 上传成功后打点，重新记录收集的日志时间
                    if (getTotalOpen()) {
                        // This runs after postFeedbackWithLog has built its body, so the feedback
                        // carries the start time of the logs just uploaded; the reset only affects
                        // later uploads.
                        putLogStartTime()
                    }
                }
            }
        )
    }

    /**
     * 上传成功后，提交一次反馈，方便后台知道用户已上传日志
     *
     * @param url 上传文件的地址
     */
    private fun postFeedbackWithLog(url: String) {
        LogUtils.d(TAG, "postFeedbackWithLog")
        // The uploaded file's URL is sent in the picUrl list.
        val picUrls = arrayListOf<String>()
        picUrls.add(url)
        val bodyParams = hashMapOf<String, Any?>()
        bodyParams["header"] = HeaderHelper.getV2Header(arrayListOf<Any>())
        // 建议类型
        bodyParams["suggestType"] = "remoteLogUpload"
        // 描述
        bodyParams["suggestDesc"] = "远程上传日志"
        // 发生时间
        bodyParams["happenTime"] = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm")
        bodyParams["picUrl"] = picUrls
        // Marks the feedback entry as one that has logs attached.
        bodyParams["logOpen"] = 1
        // 拼接日志的开始日期
        bodyParams["logStartTime"] = getLogStartTime()

        RxRequestUtils.request(
            null,
            RequestUtils.createMainApi(AMApiV3::class.java).postFeedBack(RequestUtils.createRequestBody(bodyParams)),
            object : DefaultRequestListener<NewBaseHeader>(){
                override fun onSuccess(data: NewBaseHeader) {
                    LogUtils.d(TAG, "Post feedback success for remote log upload")
                }

                override fun onError(errorCode: String, errorMessage: String?) {
                    LogUtils.e(TAG, "Post feedback failed: $errorMessage")
                }
            }
        )

    }

    /**
     * 获取是否有日志
     */
    fun hasLog(): Boolean {
        // True only when the folder size, in the unit that code 3 selects, is above 0.
        return FileSizeUtil.getFileOrFilesSize(PathConfig.PATH_ROOT + "log", 3) > 0
    }

    /**
     * 同步APP当前日志打开状态
     */
    @JvmStatic
    fun syncAppLogStatus() {
        LogUtils.d(TAG, "syncAppLogStatus")
        val requestBodyParams = hashMapOf<String, Any?>()
        requestBodyParams["header"] = HeaderHelper.getV2Header(arrayListOf<Any>())

        RxRequestUtils.request(
            null,
            RequestUtils.createMainApi(AMApiV3::class.java).queryAppLogStatus(RequestUtils.createRequestBody(requestBodyParams)),
            object : DefaultRequestListener<AppLogStatusResponse>(){
                override fun onSuccess(data: AppLogStatusResponse) {
                    data.data?.let {
                        LogUtils.d(TAG, "syncAppLogStatus success: local=${it.localLogFlag}, remote=${it.remoteLogFlag}")
                        // Only the remote flag is taken from the server; the local flag is logged
                        // but not stored.
                        val isOpen = it.remoteLogFlag == 1
                        putRemoteOpen(isOpen)
                        // The expiry is stored whatever the remote flag is, so checkExpirations
                        // can later act on it.
                        putCacheSettingExpireAt(it.remoteExpireTime)
                        if (getTotalOpen() && getLogStartTime().isEmpty()) {
                            LogUtils.d(TAG, "syncAppLogStatus success: putLogStartTime")
                            putLogStartTime()
                        }
                        // Applied with type Local, so the remote flag just read from the server is
                        // not sent straight back to it.
                        updateLogConfig(getLocalOpen() || isOpen, PostLogType.Local)
                        
                        // 如果远程设置开启且有过期时间，安排自动关闭任务
                        if (isOpen && it.remoteExpireTime > System.currentTimeMillis()) {
                            // A job is scheduled only when remote logging is open and the expiry
                            // is still in the future; otherwise nothing is scheduled and no
                            // pending job is cancelled.
                            scheduleAutoCloseWork(it.remoteExpireTime - System.currentTimeMillis())
                        }
                    } ?: LogUtils.e(TAG, "syncAppLogStatus null data")
                }

                override fun onError(errorCode: String, errorMessage: String?) {
                    LogUtils.e(TAG, "syncAppLogStatus error: $errorMessage")
                }
            }
        )
    }

    /**
     * The local switch is stored first, so the combined value includes the new local state; only
     * the local flag is reported.
     */
    fun updateLocalLogConfig(open: Boolean) {
        putLocalOpen(open)
        // 然后再决策最终的状态属性给底层
        updateLogConfig(open || getRemoteOpen(), PostLogType.Local)
    }

    /**
     * 根据本地与远程开关的或运算结果，统一设置底层日志收集配置，并向服务器上报状态。
     * @param isOpen 这里一般代表**最终状态**（即总控状态）是否开启
     * @param type 上传类型/根因，用于告知服务器是谁触发的变化
     */
    fun updateLogConfig(isOpen: Boolean, type: PostLogType = PostLogType.Default) {
        // The same combined value drives all three logging components, in this order, before the
        // status is reported.
        EnvironmentConfig.setTLog(isOpen)
        ComponentManager.setTLog(true, isOpen)
        SDKInitHelper.setDebug(isOpen)
        when (type) {
            PostLogType.Default -> {
                postLogStatus(getLocalOpenFlag(), getRemoteOpenFlag())
            }
            PostLogType.Local -> {
                postLogStatus(getLocalOpenFlag(), null)
            }
            PostLogType.Remote -> {
                postLogStatus(null, getRemoteOpenFlag())
            }
        }
        LogUtils.d(TAG, "Log configuration updated: open = $isOpen")
    }

    /**
     * Turns the stored switch into the 0 or 1 value the status request expects.
     */
    fun getLocalOpenFlag(): Int {
        return if (getLocalOpen()) 1 else 0
    }

    fun getRemoteOpenFlag(): Int {
        return if (getRemoteOpen()) 1 else 0
    }

    /**
     * The remote switch is stored first, so the combined value uses the new remote state. Callers
     * include the bus handler, the expiry check and the expired branch of handleLogSwitch.
     */
    fun updateRemoteLogConfig(open: Boolean) {
        putRemoteOpen(open)
        updateLogConfig(open || getLocalOpen(), PostLogType.Remote)
    }

    /**
     * 上传APP当前的日志状态
     *
     * @param localLogFlag 本地日志的开关状态，0：关闭，1：开启，null: 不更新
     * @param remoteLogFlag 远程日志的开关状态，0：关闭，1：开启，null: 不更新
     * @param message 上一次上传日志的结果（失败："上传失败" 成功："上传成功"）
     */
    fun postLogStatus(
        localLogFlag: Int?,
        remoteLogFlag: Int?,
        message: String = "",
    ) {
        LogUtils.d(TAG, "localLogFlag: $localLogFlag, remoteLogFlag: $remoteLogFlag")

        val requestBodyParams = hashMapOf<String, Any?>().apply {
            put("header", HeaderHelper.getV2Header(arrayListOf<Any>()))

            // Either flag may be null, depending on the PostLogType chosen by updateLogConfig.
            put("localLogFlag", localLogFlag)
            put("remoteLogFlag", remoteLogFlag)

            // 上一次上传日志的时间
            put("lastUploadTime", getLastUploadTime())
            // 上一次上传日志的结果
            put("lastUploadMsg", message)
        }

        RxRequestUtils.request(
            null,
            RequestUtils.createMainApi(AMApiV3::class.java).upsertAppLogStatus(
                RequestUtils.createRequestBody(
                    requestBodyParams
                )
            ),
            object : DefaultRequestListener<NewBaseHeader>() {
                override fun onError(errorCode: String, errorMessage: String?) {
                    LogUtils.e(TAG, "Post log status failed: $errorMessage")
                }

                override fun onSuccess(data: NewBaseHeader) {
                    LogUtils.d(TAG, "Post log status success")
                }

            }
        )
    }

    /**
     * Sends both current flags together with an upload result message. With no argument, the
     * message is the failure text.
     */
    fun postLogUploadMessage(message: String = "上传失败") {
        postLogStatus(getLocalOpenFlag(), getRemoteOpenFlag(), message = message)
    }


}
