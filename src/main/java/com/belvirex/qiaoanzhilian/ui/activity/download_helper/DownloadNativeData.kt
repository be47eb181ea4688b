/*
 * Keeps the current account's download tasks in memory and mirrors them into a private
 * SharedPreferences file. The key from AccountManager.getPhone() holds a JSON list of event ids,
 * and each event id holds a JSON list of that event's tasks. cachedTasks is one ordered queue of
 * every task, and taskMap groups the same task objects by event. eventIds tracks the stored list
 * of ids. Most methods first call getDownloadTaskList(), which loads from storage when the cache
 * is empty, so taskMap lookups see persisted data.
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belvirex.common.AccountManager
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.common.util.UiThreadUtil
import java.lang.reflect.Type

class DownloadNativeData {
    /**
     * One-shot flag set by clearData(). The next getDownloadTaskList() call empties the cache
     * instead of reloading it, then resets the flag.
     */
    private var clearData = false
    // 空数据也是不会保存的
    private val cachedTasks by lazy { mutableListOf<DownloadTask>() }
    private val taskMap by lazy { mutableMapOf<String, MutableList<DownloadTask>>() }
    private val eventIds by lazy { mutableListOf<String>() }
    private val gson by lazy { Gson() }
    private val downloadTaskListType: Type by lazy { object : TypeToken<List<DownloadTask>>() {}.type }
    private val stringListType: Type = object : TypeToken<List<String>>() {}.type
    private val preference: SharedPreferences by lazy {
        BaseApplication.getAppContext().getSharedPreferences(DATA_SHEET_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Appends the id, then rewrites both the account's id list and this event's tasks; apply()
     * writes asynchronously.
     */
    private fun addKeysAndData(eventId: String, downloadTasks: List<DownloadTask>) {
        eventIds.add(eventId)
        val editor = preference.edit()
        editor.putString(AccountManager.getPhone(), gson.toJson(eventIds))
        editor.putString(eventId, gson.toJson(downloadTasks))
        editor.apply()
    }

    /**
     * An empty cache counts as not yet loaded, so once every task is gone each call re-reads
     * storage.
     */
    fun getDownloadTaskList() = when {
        clearData -> {
            clearData = false
            cachedTasks.clear()
            cachedTasks
        }
        cachedTasks.isNotEmpty() -> cachedTasks
        else -> getDownloadTaskFromNative()
    }

    /**
     * Only the flat cache is emptied; taskMap, eventIds and the stored JSON stay as they are.
     */
    fun clearData() {
        clearData = true
        getDownloadTaskList().clear()
    }

    /**
     * Replaces eventIds and cachedTasks with the stored data. taskMap entries are overwritten per
     * id but never cleared, and an id whose stored list is missing or empty adds no tasks.
     */
    private fun getDownloadTaskFromNative(): MutableList<DownloadTask> {
        /**
         * 获取用户下所有事件ids 找出ids下所有的任务集合
         * 统一放入cachedTasks
         */
        val keysJson = preference.getString(AccountManager.getPhone(), "")
        if (keysJson.isNullOrEmpty()) {
            return cachedTasks
        }
        // This local list shadows the eventIds field, which this load fills from it.
        val eventIds: List<String>? = gson.fromJson(keysJson, stringListType)
        if (eventIds.isNullOrEmpty()) {
            return cachedTasks
        }
        this.eventIds.clear()
        this.eventIds.addAll(eventIds)
        cachedTasks.clear()
        eventIds.forEach {
            val dataJson = preference.getString(it, "")
            if (!dataJson.isNullOrEmpty()) {
                val tasks: MutableList<DownloadTask>? = gson.fromJson(dataJson, downloadTaskListType)
                if (tasks.isNullOrEmpty()) return@forEach
                taskMap[it] = tasks
                cachedTasks.addAll(tasks)
            }
        }
        return cachedTasks
    }

    /**
     * Writes the eventIds field, not the argument, under the account key. For each given key, an
     * event whose map entry is gone or empty has its stored entry deleted rather than rewritten.
     */
    private fun updateKeysAndData(eventIds: List<String>) {
        val editor = preference.edit()
        editor.putString(AccountManager.getPhone(), gson.toJson(this.eventIds))
        eventIds.forEach {
            val tasks = taskMap[it]
            if (tasks.isNullOrEmpty()) {
                editor.remove(it)
            } else {
                val dataJson = gson.toJson(tasks)
                editor.putString(it, dataJson)
            }
        }
        editor.apply()
    }

    /**
     * @return true if the task has existed in the downloadList
     */
    internal fun addTaskInDownloadTaskList(eventId: String?, tasks: MutableList<DownloadTask>): Boolean {
        // Returns true when eventId is null or the event is already registered. The first
        // getDownloadTaskList() call loads storage so that containsKey also sees persisted events.
        eventId?.let {
            getDownloadTaskList()
            if (taskMap.containsKey(it)) return@let
            taskMap[it] = tasks
            getDownloadTaskList().run {
                addAll(tasks)
                addKeysAndData(it, tasks)
                // Returns false from the whole function, not just from run.
                return false
            }
        }
        return true
    }

    /**
     * 检查相应的事件中的视频是否全部处于下载成功状态
     * 成功 1 失败 case 2 和 空状态 case 3
     */
    internal fun checkEventAllVideoDownload(eventId: String?): Int = when {
        // Example: statuses [1, 0] give 1 and [1, 2] give 2, because only status 2 is checked.
        eventId == null -> 3
        getDownloadTaskList().isEmpty()-> 3
        taskMap[eventId].isNullOrEmpty() -> 3
        else -> taskMap[eventId]!!.run {
            forEach {
                if (it.status == 2) return 2
            }
            return 1
        }
    }

    internal fun removeTasks(tasks: List<DownloadTask>, batch: Boolean = false) {
        // 单独处理正在下载中的任务以及其他任务
        getDownloadTaskList().removeAll(tasks)
        val updatedKeys = mutableListOf<String>()
        tasks.forEach {
            // The task's videoId serves as the taskMap and preference key.
            val key = it.videoId
            taskMap[key].let { values ->
                if (it.status == 1) {
                    Download.stopDownload()
                }
                val removed = values?.remove(it) ?: false
                // Also true when no entry exists, so the id leaves eventIds even if nothing was
                // removed.
                if (values.isNullOrEmpty()) {
                    eventIds.remove(key)
                    taskMap.remove(key)
                }
                // Only keys where a task was actually removed get persisted, each once; an emptied
                // event then has its stored entry deleted.
                if (removed and !updatedKeys.contains(key)) {
                    updatedKeys.add(key)
                }
            }
        }
        // videoRemoved receives an id only for a single-task removal, otherwise null.
        val id = if (tasks.size == 1) tasks[0].videoId else null
        UiThreadUtil.runOnUiThread {
            DownloadVideoMonitor.downloadListener?.onRemove(tasks)
        }
        if (!batch) {
            DownloadVideoMonitor.videoRemoved(id)
        }
        // 单个移除仍然需要更新状态 现在暂时全部移除或者选择移除
        if (tasks.size == 1 && !batch) DownloadVideoMonitor.postDownload()
        updateKeysAndData(updatedKeys)
    }

    internal fun retryDownloadToLast(task: DownloadTask): List<DownloadTask> {
        // 重试
        //1、将downloadTaskList的数据链表相应数据删除，添加到list后面
        //2、将任务状态改为待下载
        val allData = getDownloadTaskList()
        // Acts only on a task still in the queue. The task is the same object held in taskMap, so
        // the reset status and progress are what saveFailureStatus writes. Moving it to the end
        // lets takeDownLoadTask pick other waiting tasks first.
        if (allData.remove(task)) {
            task.status = 0
            task.progress = 0
            allData.add(task)
            saveFailureStatus(task.videoId)
        }
        return allData
    }

    /**
     * Rewrites one event's stored list; a null id or a missing or empty entry writes nothing.
     */
    internal fun saveFailureStatus(eventId: String?) {
        eventId ?: return
        taskMap[eventId]?.run {
            if (isEmpty()) return
            val editor = preference.edit()
            editor.putString(eventId, gson.toJson(this))
            editor.apply()
            return
        }
    }


    /**
     * 找到下一个待下载的任务
     */
    internal fun takeDownLoadTask(): DownloadTask? {
        // Scans in queue order and returns the first task with status 0, or null if there is none.
        getDownloadTaskList().forEach {
            if (it.status == 0) {
                return it
            }
        }
        return null
    }

    companion object {
        private const val DATA_SHEET_NAME = "dl_sheet"
    }
}
