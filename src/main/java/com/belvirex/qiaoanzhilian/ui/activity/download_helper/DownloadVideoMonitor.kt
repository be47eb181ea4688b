/*
 * Runs video downloads and their bookkeeping on one background HandlerThread. Callers post Event
 * objects (Add, CheckDownloading, GetTaskList, RemoveTaskList, RetryDownload, Download) to
 * dataHandler, and those events run one at a time, in post order, against the shared
 * DownloadNativeData instance. When a task ends, doSingleSuccess or doSingleFailure stamps its
 * status, tells the single DownloadListener and every FinishedListener on the UI thread, and posts
 * Download again so the next task starts. The dialog helpers build, update and dismiss a
 * ToastLikeDialog that shows download progress.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import android.app.Activity
import android.os.Handler
import android.os.HandlerThread
import androidx.annotation.WorkerThread
import com.belvirex.basic.component.ActivityManager
import com.belvirex.common.bean.cloud.BackupCsData
import com.belvirex.common.util.UiThreadUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog
import java.util.concurrent.atomic.AtomicBoolean

/**
 *
 *
 * 视频下载监听类
 */
object DownloadVideoMonitor {
    /**
     * Name given to the background thread, which is created once and then reused.
     */
    private const val THREAD_ID = "download_thread"
    /**
     * start() must run before looper is read, because HandlerThread.getLooper returns null for a
     * thread that has not been started.
     */
    internal val dataHandler by lazy {
        Handler(
            HandlerThread(THREAD_ID)
                .apply { start() }
                .looper
        )
    }

    /**
     * The single task store; every posted event gets this same instance.
     */
    private val downloadNativeData by lazy { DownloadNativeData() }
    /**
     * Callers add to this list through registerFinishListener, and it is iterated on the UI
     * thread.
     */
    private val finishListeners by lazy { mutableListOf<FinishedListener>() }
    /**
     * Holds one listener only, so registering a new one replaces the previous one.
     */
    var downloadListener: DownloadListener? = null

    @JvmStatic
    var noAddTask = AtomicBoolean(true)

    /**
     * 添加下载任务
     * @param activity 当前的页面实例
     * @param deviceId 设备的ID
     * @param content 需要的events
     */
    @JvmStatic
    @JvmOverloads
    fun addDownloadTask(activity: Activity,
                        deviceId: String,
                        devicePwd: String,
                        content: BackupCsData,
                        cloudUrl: String,
                        isPlanB: Boolean,
                        extra1: String? = null,
                        extra2: String? = null,
                        extra3: String? = null,
                        showDialog: Boolean = true,
                        useProgress: Boolean = true): ToastLikeDialog? {
        // When useProgress is false, no dialog is built and null is returned, but the task is
        // still added. The dialog is created, and shown if showDialog is true, before the Add
        // event is posted.
        return (if (useProgress) getToastLikeDialog(activity, showDialog) else null)
                .also {
                    addDownloadTask(deviceId,
                            devicePwd,
                            content.convertAddParams(),
                            cloudUrl,
                            isPlanB,
                            extra1,
                            extra2,
                            extra3)
                }
    }
    /**
     * The check is queued behind earlier events, so it sees tasks from addDownloadTask calls made
     * before it.
     */
    @JvmStatic
    fun checkTaskIfDownloading(id: String, onResult: ((Boolean) -> Unit)?) {
        postEvent(CheckDownloading(id, downloadNativeData, onResult))
    }

    /**
     * 清空下载列表
     */
    @JvmStatic
    fun clearData() {
        // Unlike most operations here, this runs on the caller's thread rather than being posted.
        downloadNativeData.clearData()
    }

    /**
     * 获取下载任务列表
     */
    @JvmStatic
    fun getDownloadTasks(onResult: ((List<DownloadTask>) -> Unit)?) {
        // Queued like the other events, so the returned list includes any earlier adds and
        // removals.
        postEvent(GetTaskList(downloadNativeData, onResult))
    }

    @JvmStatic
    fun postDownload() {
        // Queues a Download event, which starts processing of the stored tasks.
        postEvent(Download)
    }

    /**
     * Status 3 calls onSuccess and status 2 calls onFailure on every listener. Any other value,
     * for example 1, calls nothing.
     */
    private fun postVideoFinished(videoId: String, status: Int) {
        // Returns early when no listeners are registered, so nothing is posted to the UI thread.
        if (finishListeners.isEmpty()) return

        UiThreadUtil.runOnUiThread(Runnable {
            val iterator = finishListeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                when (status) {
                    3 -> listener.onSuccess(videoId)
                    2 -> listener.onFailure(videoId)
                    else -> continue
                }

            }
        })
    }

    @JvmStatic
    fun registerDownloadListener(listener: DownloadListener) {
        downloadListener = listener
    }

    /**
     * Adding the same listener a second time is ignored.
     */
    @JvmStatic
    fun registerFinishListener(listener: FinishedListener) {
        if (!finishListeners.contains(listener)) {
            finishListeners.add(listener)
        }
    }

    /**
     * 从下载任务删除一个任务
     * @param taskList 下载任务
     */
    @JvmStatic
    fun removeTask(taskList: DownloadTask) {
        postEvent(RemoveTaskList(downloadNativeData, mutableListOf(taskList)))
    }

    /**
     * 删除多个下载任务
     * @param taskList 下载任务集合
     */
    @JvmStatic
    fun removeTasks(taskList: MutableList<DownloadTask>) {
        postEvent(RemoveTaskList(downloadNativeData, taskList))
    }

    @JvmStatic
    fun retryDownload(task: DownloadTask, onResult: ((List<DownloadTask>) -> Unit)?) {
        postEvent(RetryDownload(task, downloadNativeData, onResult))
    }

    @JvmStatic
    fun unRegisterDownLoadListener(listener: DownloadListener) {
        // Clears the slot only when it holds this same instance, so an outdated caller cannot
        // remove a newer listener.
        if (this.downloadListener === listener) this.downloadListener = null
    }

    @JvmStatic
    fun unRegisterFinishListener(listener: FinishedListener) {
        finishListeners.remove(listener)
    }

    /**
     * With a null dialog, a new one is built and shown. The tips are switched to the success or
     * failure icon and text, the dialog is shown if it is hidden, and then it is set to dismiss
     * later.
     */
    @JvmStatic
    fun updateDialogStatus(activity: Activity, dialog: ToastLikeDialog?, isSuccess: Boolean) {
        (dialog ?: getToastLikeDialog(activity)).also {
            it.updateTips(
                    if (isSuccess) R.drawable.video_downloading_dialog else R.drawable.icon_download_failure,
                    if (isSuccess) R.string.video_download_success else R.string.video_download_failure,
                    !isSuccess)
            if (!it.isShowing) it.showDialog()
            it.lazyDismiss()
        }

    }

    /**
     * A dialog that is passed in and hidden stays hidden. A null dialog still yields a new one
     * that getToastLikeDialog shows by default.
     */
    @JvmStatic
    fun updateDialogStatusIfShowing(activity: Activity, dialog: ToastLikeDialog?, isSuccess: Boolean) {
        (dialog ?: getToastLikeDialog(activity)).also {
            it.updateTips(
                    if (isSuccess) R.drawable.video_downloading_dialog else R.drawable.icon_download_failure,
                    if (isSuccess) R.string.video_download_success else R.string.video_download_failure,
                    !isSuccess)
            it.lazyDismiss()
        }
    }

    /**
     * Runs on the download thread. The steps are: mark the task failed (2), notify, persist the
     * failure, report the whole event's state, then continue with the next task.
     */
    @WorkerThread
    internal fun doSingleFailure(task: DownloadTask) {
        task.status = 2
        UiThreadUtil.runOnUiThread { downloadListener?.onFailure(task) }
        val eventId = task.videoId
        downloadNativeData.saveFailureStatus(eventId)
        // The result of checkEventAllVideoDownload decides which FinishedListener callback, if
        // any, runs.
        postVideoFinished(eventId, downloadNativeData.checkEventAllVideoDownload(eventId))
        // Without this post, the queue would stop after a failure.
        postEvent(Download)
    }

    @WorkerThread
    internal fun doSingleSuccess(task: DownloadTask) {
        task.status = 3
        UiThreadUtil.runOnUiThread { downloadListener?.onSuccess(task) }
        // A successful task is taken out of the store before the event's overall state is checked.
        downloadNativeData.removeTasks(mutableListOf(task), true)
        val eventId = task.videoId
        postVideoFinished(eventId, downloadNativeData.checkEventAllVideoDownload(eventId))
        postEvent(Download)
    }

    /**
     * Builds a dialog with the "downloading" text and icon. Its listener is bound to the given
     * activity.
     */
    fun getToastLikeDialog(activity: Activity, showDialog: Boolean = true): ToastLikeDialog {
        val listener = ToastLikeDialogListener(activity)
        return ToastLikeDialog(
                activity,
                activity.getString(R.string.video_downloading),
                activity.getString(R.string.str_click_view),
                R.drawable.icon_downloading,
                listener).apply {
            if (showDialog) showDialog()
        }
    }

    /**
     * All events share one looper, so they never run at the same time.
     */
    internal fun postEvent(event: Event) {
        dataHandler.post(event)
    }

    /**
     * Reads the store directly on the caller's thread.
     */
    internal fun takeDownLoadTask(): DownloadTask? {
        return downloadNativeData.takeDownLoadTask()
    }
    /**
     * This does nothing unless the top activity is a BelvirexBaseActivity.
     */
    fun toLogin() {
        // The top activity is looked up on the UI thread when the runnable executes.
        UiThreadUtil.runOnUiThread {
            val topActivity = ActivityManager.getInstance().topActivity
            if (topActivity is BelvirexBaseActivity<*>) {
                topActivity.tokenErrorToLogin()
            }
        }
    }

    /**
     * Every FinishedListener receives onRemove with the given id, which may be null.
     */
    internal fun videoRemoved(id: String?) {
        if (finishListeners.isEmpty()) return
        UiThreadUtil.runOnUiThread {
            finishListeners.iterator().also {
                while (it.hasNext()) {
                    it.next().onRemove(id)
                }
            }
        }
    }

    /**
     * The creation time becomes the task's timestamp string, and isPlanB is sent as an int: true
     * becomes 1 and false becomes 0.
     */
    fun addDownloadTask(deviceId: String,
                        devicePwd: String,
                        content: AddTaskParams,
                        cloudUrl: String,
                        isPlanB: Boolean = false,
                        extra1: String? = null,
                        extra2: String? = null,
                        extra3: String? = null) {
        dataHandler.post(Add(deviceId,
                devicePwd,
                content.eventId,
                content.bucketName,
                content.endPoint,
                content.date,
                System.currentTimeMillis().toString(),
                content.imageUrl,
                cloudUrl,
                extra1,
                extra2,
                extra3,
                downloadNativeData,
                if (isPlanB) 1 else 0))
    }

    /**
     * Task-level callbacks. The onSuccess and onFailure calls shown here are made on the UI
     * thread.
     */
    interface DownloadListener {
        fun onFailure(task: DownloadTask)
        fun onNewTask(newTasks: List<DownloadTask>)
        fun onProgress(task: DownloadTask)
        fun onRemove(tasks: List<DownloadTask>)
        fun onStart(task: DownloadTask)
        fun onSuccess(task: DownloadTask)
    }

    /**
     * Video-level callbacks, keyed by videoId, that postVideoFinished and videoRemoved deliver on
     * the UI thread.
     */
    interface FinishedListener {
        fun onRemove(videoId: String?)
        fun onSuccess(videoId: String)
        fun onFailure(videoId: String)
    }
}
