/*
 * Links devices whose records sit on the Ali IoT cloud with the app's own cloud-video and message
 * lists. checkIfAliSelfDevice fills the deviceData cache, keyed by device uid. Many other methods
 * read that cache to decide whether Ali data is needed, who owns the device, which time zone to
 * use and which iotId to send, so they return defaults until that call has succeeded. Date checks
 * compare a searched day with the cached upgradeTime, so callers load Ali data, their own data or
 * both. The list, detail, delete and month-marker calls send IoT requests and turn the Ali JSON
 * into the app's cloud and message beans. Paging state for cloud and message lists is kept per
 * device in two maps and reset whenever a first page is asked for.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.aliyun.alink.apiclient.utils.GsonUtils
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.biz.msg_list.TimeUtil
import com.belvirex.biz_dm.add_device.AliHelper
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp
import com.belvirex.biz_vas.bean.EventVideoIndexInfo
import com.belvirex.biz_vas.bean.EventVideoRsp
import com.belvirex.common.AccountManager
import com.belvirex.common.bean.cloud.BackupCsData
import com.belvirex.common.bean.cloud.CloudVideoData
import com.belvirex.common.http.HeaderHelper
import com.belvirex.common.util.CommonUtil
import com.belvirex.qiaoanzhilian.ali.data.bean.AliMonthRecordBean
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliAlarmPushMessgePresenterImpl
import com.belvirex.sdk.http.ApiResult
import com.belvirex.sdk.http.bean.DataResponse
import com.belvirex.sdk.http.callApi
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.service.utils.getCoroutineScope
import com.raldatro.lib_common_data.bean.AliSelfDeviceData
import com.raldatro.lib_common_data.bean.MessageData
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * A single shared instance, so the cache and both paging maps are shared by every caller for the
 * life of the process.
 */
object AliDevice2RtcDeviceHelper {
    private const val TAG = "AliDevice2RtcDeviceHelper"
    /**
     * Keyed by device uid and written only by checkIfAliSelfDevice when the server reports
     * aliSelfDevice true; nothing here removes entries, so a device found once stays cached.
     */
    private val deviceData = mutableMapOf<String, AliSelfDeviceData>()

    @JvmStatic
    fun getAliSelfDeviceData(deviceId: String?): AliSelfDeviceData? {
        if (deviceId == null) return null
        return deviceData[deviceId]
    }

    @JvmStatic
    fun needLoadAliData(deviceId: String): Boolean {
        // Gives false for a device not yet cached, and also when loadAliData is null.
        val ad = getAliSelfDeviceData(deviceId) ?: return false
        return ad.loadAliData == true
    }

    @JvmStatic
    fun needAliShare(deviceId: String): Boolean {
        // Sharing needs both Ali data to load and the Ali account on the device to be the
        // signed-in phone.
        return needLoadAliData(deviceId) && isMineAliDevice(deviceId)
    }

    @JvmStatic
    fun isLoadAliData(deviceUid: String, date: String): Boolean {
        // Turns "2022-01-01" into "20220101", the yyyyMMdd form that getStartOfDay(String) parses.
        val date = date.replace("-", "")
        val ad = getAliSelfDeviceData(deviceUid) ?: return false
        val result = checkLoadAliData(date, ad.upgradeTime)
        // True when the searched day is on or before the upgrade day. With an upgrade on 20240310,
        // a search for 20240310 gives 0, so true, and 20240311 gives 1, so false. A missing
        // upgradeTime yields 1, so false.
        return result < 1
    }

    @JvmStatic
    fun isMineAliDevice(deviceId: String): Boolean {
        val ad = getAliSelfDeviceData(deviceId)
        // TextUtils.equals treats two nulls as equal, so for an uncached device this is true only
        // when getPhone() is also null.
        return TextUtils.equals(ad?.aliAccount, AccountManager.getPhone())
    }

    @JvmStatic
    fun isAliDeviceModel(modelName: String?): Boolean {
        return modelName != null && modelName.endsWith("-L")
    }

    @JvmStatic
    fun getAliUidFromDeviceName(deviceName: String): String {
        // deviceName 89007d877bc30000, aliDeviceId 89007d877bc30000000000
        return if (!deviceName.endsWith("000000"))
            // A 16-character name such as 89007d877bc30000 gets six zeros appended. A name already
            // ending in six zeros comes back unchanged.
            deviceName + "000000" else deviceName
    }

    //0:当天，<0：以前，>0：以后
    @JvmStatic
    fun checkLoadAliData(date: String, upgradeDate: Long?): Int {
        // Without an upgradeTime the result is 1, the "after" case, which makes checkNeedLoadData
        // pick the app's own data.
        if (upgradeDate != null) {
            val searchDay = getStartOfDay(date)
            val upgradeDay = getStartOfDay(upgradeDate)
            // Both sides are cut to local midnight in the default time zone, so two times on the
            // same day compare as 0; Long.compareTo gives only -1, 0 or 1.
            val result = searchDay.compareTo(upgradeDay)
            LogUtils.d(TAG, "searchDate = $searchDay,upgradeDate=$upgradeDay result=$result")
            return result
        }
        return 1
    }

    fun getStartOfDay(dateStr: String): Long {
        // A string that is not in yyyyMMdd form makes parse throw a ParseException, which is not
        // caught here and reaches isLoadAliData or checkNeedLoadData.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val date: Date = dateFormat.parse(dateStr)
        val calendar = Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    /**
     * Overload for an epoch-millisecond value, used for the stored upgradeTime.
     */
    private fun getStartOfDay(timeMillis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    @JvmStatic
    fun checkNeedLoadData(deviceId: String, searchDate: String, listener: LoadDataListener?) {
        LogUtils.i(TAG, "date: $searchDate")
        val date = searchDate.replace("-", "")
        // An uncached device gets no listener call at all.
        val ad = getAliSelfDeviceData(deviceId) ?: return
        val result = checkLoadAliData(date, ad.upgradeTime)
        // After the upgrade day the app's own data is used, before it the Ali data, and on the
        // upgrade day itself both are mixed.
        when {
            result > 0 -> listener?.loadSelfData()
            result < 0 -> listener?.loadAliData()
            else -> listener?.loadMixData()
        }
    }

    @JvmStatic
    fun checkIfAliSelfDevice(
        owner: LifecycleOwner?,
        deviceUid: String,
        result: CheckAliSelfDeviceResult?
    ) {
        owner.getCoroutineScope().launch {
            val map = mutableMapOf<String, Any?>()
            // The V2 header for this uid is sent as the "header" field of the request body.
            val header = HeaderHelper.getV2Header(deviceUid)
            map["header"] = header
            val apiResult: ApiResult<DataResponse<AliSelfDeviceData?>> =
                callApi { APIHelper.api.checkIfAliSelfDevice(map) }
            // Only a success whose body has aliSelfDevice true is cached. Any other success
            // reports null and leaves an older cache entry as it was.
            if (apiResult is ApiResult.Success) {
                val resp = apiResult.data.data
                if (resp != null && resp.aliSelfDevice == true) {
                    deviceData[deviceUid] = resp
                    // Sorting happens before onResult and works in place on the cached object, so
                    // the receiver and later cache readers see the same order.
                    sortIpc(resp)
                    result?.onResult(resp)
                } else {
                    result?.onResult(null)
                }
            }
            if (apiResult is ApiResult.Error) {
                result?.onError(apiResult.code, apiResult.message)
            }
        }
    }

    private fun sortIpc(resp: AliSelfDeviceData) {
        val ipcList = resp.ipc
        if (ipcList != null && ipcList.size > 1) {
            // Orders by the last character of deviceName read as a number; a name ending "3" sorts
            // after one ending "1". Null or empty names compare equal, and a last character that
            // is not a digit makes toLong throw NumberFormatException.
            Collections.sort(ipcList, Comparator { t1, t2 ->
                val deviceName1 = t1.deviceName
                val deviceName2 = t2.deviceName
                val result = if (deviceName1.isNullOrEmpty() || deviceName2.isNullOrEmpty()) 0
                else deviceName1.substring(deviceName1.length - 1).toLong() -
                        deviceName2.substring(deviceName2.length - 1).toLong()
                // Reduces the Long difference to -1, 0 or 1 as the Comparator contract expects.
                if (result == 0.toLong()) 0 else if (result < 0) -1 else 1
            })
        }
    }

    @JvmStatic
    fun getCloudListByType(
        cloudList: List<CloudVideoData.VideoContent>, cloudType: Int
    ): List<CloudVideoData.VideoContent> {
        // Returns a new list that keeps the input order; an empty input or no match gives an empty
        // list.
        val list = mutableListOf<CloudVideoData.VideoContent>()
        cloudList.forEach { data ->
            if (data.cloudType == cloudType) {
                list.add(data)
            }
        }
        return list
    }

    @JvmStatic
    fun getMessageByType(
        messageList: List<MessageData>, messageType: Int
    ): List<MessageData> {
        // Same filter as getCloudListByType, here by messageType.
        val list = mutableListOf<MessageData>()
        messageList.forEach { data ->
            if (data.messageType == messageType) {
                list.add(data)
            }
        }
        return list
    }

    /**
     * Paging state for the cloud list, per iotId. It is written after each non-empty page and
     * removed when a first page is requested.
     */
    private val aliCloudPageInfo by lazy {
        mutableMapOf<String, AliPageInfo>()
    }

    @JvmStatic
    fun getAliCloudList(
        newDeviceInfo: NewDeviceInfo,
        date: String, //2022-01-01
        isLoadMore: Boolean, listListener: LoadCloudListListener?
    ) {
        val iotId = newDeviceInfo.uId
        val ad = getAliSelfDeviceData(iotId)
        // Falls back to GMT+08:00 when the device is uncached or has no Ali time zone.
        val timeZone = ad?.aliTimeZone?.timeZone ?: "GMT+08:00"
        // getZeroTimestamp gives milliseconds, and this request wants seconds. The window is one
        // day: a begin of 1640966400 gives an end of 1641052800.
        val beginTime =
            (CommonUtil.getZeroTimestamp(date, "yyyy-MM-dd", timeZone, 0) / 1000).toInt()
        val endTime = beginTime + 86400
        // A load-more uses the stored page, while a fresh load clears it first, so the first page
        // always starts at 0.
        val pageInfo = if (isLoadMore) aliCloudPageInfo[iotId] else null
        if (!isLoadMore) {
            aliCloudPageInfo.remove(iotId)
        }
        // The first page sends 0. Each non-empty page stores pageStart + 1, so later load-mores
        // send 1, 2 and so on.
        val pageStart = pageInfo?.pageStart ?: 0
        LogUtils.d(TAG, "getAliCloudVideoFirst, iotId=${iotId}beginTime=${beginTime}endTime=${endTime}")
        val params = HashMap<String, Any?>()
        params["iotId"] = iotId
        params["beginTime"] = beginTime
        params["endTime"] = endTime
        params["recordType"] = ALiCloudVideoPresenterImpl.RECORD_TYPE
        params["pageStart"] = pageStart
        params["pageSize"] = ALiCloudVideoPresenterImpl.PAGE_SIZE
        params["needSnapshot"] = true
        AliHelper.sendIoTRequest(IoTRequestBuilder()
            .setPath("/vision/customer/record/query")
            .setScheme(Scheme.HTTPS)
            .setApiVersion("2.1.3")
            .setAuthType("iotAuth")
            .setParams(params)
            .build(),
            object : IoTCallback {
                // The listener is told of a transport failure through onFailure.
                override fun onFailure(request: IoTRequest?, e: Exception) {
                    LogUtils.d(TAG, "getAliCloudVideoFirst, onFailure")
                    e.printStackTrace()
                    listListener?.onFailure()
                }
                override fun onResponse(request: IoTRequest?, ioTResponse: IoTResponse) {
                    LogUtils.d(ALiCloudVideoPresenterImpl.TAG, "getAliCloudVideoFirst, onResponse, code = " + ioTResponse.code)
                    val data = ioTResponse.data
                    // A 200 with no data, or with an empty recordFileList, gives onSuccess(null)
                    // and leaves the stored page unchanged.
                    if (ioTResponse.code == 200) {
                        if (data == null) {
                            listListener?.onSuccess(null)
                            return
                        }
                        LogUtils.d(TAG, "getAliCloudVideoFirst, onResponse, data = $data")
                        val ac = Gson().fromJson(data.toString(), AliCouldResponse::class.java)
                        val fileList = ac.recordFileList
                        if (fileList == null || fileList.isEmpty()) {
                            listListener?.onSuccess(null)
                            return
                        }
                        // Saved only after a page that held records, so checkAliCloudLastPage
                        // reflects the latest non-empty page.
                        aliCloudPageInfo[iotId] =
                            AliPageInfo(ac.nextValid ?: false,
                                ac.nextBeginTime, pageStart + 1)
                        // time_slot is set to the local hour of each record's start before
                        // conversion, and convertEventImageInfo copies it into the event.
                        listListener?.onSuccess(fileList.map {
                            it.time_slot = TimeUtil.getHour(
                                TimeUtil.utcToLocal(it.beginTimeUTC, timeZone))
                            convertEventImageInfo(it, newDeviceInfo)
                        })
                    } else {
                        // On a non-200 code, the owner sees a failure, while a user the device is
                        // shared with gets an empty list instead of an error.
                        if (isMineAliDevice(iotId)) {
                            listListener?.onFailure()
                        } else {
                            listListener?.onSuccess(ArrayList())
                        }
                    }
                }
            })
    }

    @JvmStatic
    fun checkAliCloudLastPage(deviceId: String): Boolean {
        val pageInfo = aliCloudPageInfo[deviceId]
        // Returns the nextValid flag of the last stored page, or false when no page has been
        // stored for this device.
        return pageInfo?.nextValid ?: false
    }

    @JvmStatic
    fun getAliCloudDetail(iotId: String?,
                          content: CloudVideoData.VideoContent,
                          index: Int,
                          callback: GetALiCloudUrl?) {
        val eventId = content.event_id
        // Without an iotId or an event id, no request is sent and onFailure is called at once.
        if (iotId.isNullOrEmpty() || eventId.isNullOrEmpty()) {
            callback?.onFailure()
            return
        }
        val params = mutableMapOf<String, Any?>()
        params["iotId"] = iotId
        params["fileName"] = eventId
        AliHelper.sendIoTRequest(IoTRequestBuilder()
            .setPath("/vision/customer/vod/getbyfilename")
            .setScheme(Scheme.HTTPS)
            .setApiVersion("2.0.0")
            .setAuthType("iotAuth")
            .setParams(params)
            .build(),
            object : IoTCallback {
                override fun onFailure(request: IoTRequest?, e: Exception) {
                    LogUtils.d(TAG, "getCloudVideoUrl, onFailure")
                    e.printStackTrace()
                    callback?.onFailure()
                }
                override fun onResponse(request: IoTRequest?, ioTResponse: IoTResponse) {
                    LogUtils.d(TAG, "getCloudVideoUrl, onResponse, code = ${ioTResponse.code} data = ${ioTResponse.data} ")
                    val data = ioTResponse.data
                    // The data is cast to JSONObject and read for vodUrl; a failed cast or a
                    // missing key is caught and reported as onFailure.
                    if (ioTResponse.code == 200 && data != null) {
                        try {
                            val url = (data as JSONObject).getString("vodUrl")
                            // cloudType 1 marks the item as from the Ali cloud. aliDuration comes
                            // from convertEventImageInfo, and index is passed back so the caller
                            // can match the reply to its item.
                            callback?.onSuccess(BackupCsData().apply {
                                cloudType = 1
                                play_duration = content.aliDuration
                                image_url = content.image_url
                                event_id = content.event_id
                                date = content.date
                            }, url, index)
                        } catch (e : Exception) {
                            e.printStackTrace()
                            callback?.onFailure()
                        }
                    } else {
                        callback?.onFailure()
                    }
                }
            })
    }



    /**
     * Observers get the saved file path of each finished download; being LiveData, it keeps only
     * the latest path.
     */
    @JvmStatic
    val downloadLiveData by lazy { MutableLiveData<String>() }
    /**
     * Created on first download. Success posts the path with postValue, so it can be called from
     * any thread; failures and network errors produce nothing observable.
     */
    private val aliDownloadPresenter by lazy {
        CloudVideoDownPresenterImpl(object : CloudVideoDownPresenterImpl.CloudVideoDownCallBack {
            override fun downCloudVieoSuccess(downloadFileSaveUrl: String) = downloadLiveData.postValue(downloadFileSaveUrl)
            override fun downCloudVideoFail() {}
            override fun downCloudVieoNetworkError() {}
        })
    }

    @JvmStatic
    fun downloadAliVideoFile(uid: String, fileName: String, path: String) {
        // All downloads share this one presenter and one LiveData, so observers tell downloads
        // apart only by the path they receive.
        aliDownloadPresenter.cloudVideoDown(uid, fileName, path)
    }

    @JvmStatic
    fun deleteAliCloudList(deviceUid: String,
                           list: List<CloudVideoData.VideoContent>,
                           listener: DeleteCloudListener) {
        val params = mutableMapOf<String, Any?>()
        params["iotId"] = deviceUid
        // The file names sent are the event_ids, which convertEventImageInfo took from each
        // record's fileName.
        params["fileNameList"] = list.map {
            it.event_id
        }
        LogUtils.e(TAG, "deleteCloudVideo fileNameList= ${params["fileNameList"]}")
        AliHelper.sendIoTRequest(IoTRequestBuilder()
            .setPath("/vision/customer/record/batchdelete")
            .setScheme(Scheme.HTTPS)
            .setApiVersion("2.0.0")
            .setAuthType("iotAuth")
            .setParams(params)
            .build(),
            object : IoTCallback {
                override fun onFailure(request: IoTRequest?, e: Exception) {
                    LogUtils.d(TAG, "deleteCloudVideo, onFailure")
                    e.printStackTrace()
                    listener.deleteFailure("")
                }

                override fun onResponse(request: IoTRequest?, ioTResponse: IoTResponse) {
                    LogUtils.d(TAG, "deleteCloudVideo, onResponse, code = " + ioTResponse.code + ioTResponse.data)
                    val data = ioTResponse.data
                    // Success needs code 200, JSON data and a deletedCount above zero. The
                    // listener then gets the whole list passed in, whatever the count.
                    if (ioTResponse.code == 200 && data != null) {
                        try {
                            // A deletedCount of zero is reported as deleteFailure.
                            if((data as JSONObject).getInt("deletedCount") > 0) {
                                listener.deleteSuccess(list)
                            } else {
                                listener.deleteFailure("")
                            }
                            // The return skips the failure call below. A JSONException falls
                            // through to it instead.
                            return
                        } catch (e : JSONException) {
                            e.printStackTrace()
                        }
                    }
                    listener.deleteFailure("")
                }
            })
    }



    @JvmStatic
    fun getAliMarkerDate(
        deviceUid: String,
        date: String,
        result: (List<String>?) -> Unit
    ) {
        // Devices that need no Ali data get null at once, with no query sent.
        if (!AliDevice2RtcDeviceHelper.needLoadAliData(deviceUid)) {
            result(null)
            return
        }
        //2024-09
        var date = date
        val d = Date(System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("yyyy-MM", Locale.ENGLISH)
        // An empty date means the current month, in yyyy-MM form.
        if (date.isEmpty())
            date = dateFormat.format(d)
        LogUtils.i(TAG, "initView month :$date")
        // 以"-"拆分成子字符串————》[2024, 09]
        val pieces = date.split("-")

        // 去掉末尾的空字符串
        val filteredPieces = pieces.filterIndexed { index, _ -> pieces.indexOfLast { it.isNotEmpty() }>= index }

        // 拼接拆分的 子字符串文本
        var searchTxt = ""
        if (filteredPieces.size >= 2) { searchTxt = filteredPieces[0] + filteredPieces[1] }
        val device = IPCManager.getInstance().getDevice(deviceUid)
        device.queryMonthVideos(searchTxt, object : IoTCallback {
            override fun onResponse(request: IoTRequest?, ioTResponse: IoTResponse) {
                // The response data is serialised again with Gson and read back as an
                // AliMonthRecordBean.
                val monthRecord = GsonUtils.parseJson(
                    Gson().toJson(ioTResponse.data),
                    object : TypeToken<AliMonthRecordBean>() {}.type
                ) as AliMonthRecordBean?
                val recordFlags = monthRecord?.nameValuePairs?.recordFlags
                val list = mutableListOf<String>()
                val str = recordFlags.toString()
                LogUtils.i(TAG, "onResponse: ${str.length}")
                // Character i of recordFlags stands for day i + 1, and '1' marks a day with
                // recordings. With date 2024-09, flags "0110" give 2024-09-02 and 2024-09-03. Days
                // from 10 on need no zero padding.
                for (i in str.indices) {
                    if (str[i].equals('1')) {
                        if (i + 1 < 10) {
                            list.add("$date-0${i + 1}")
                        } else {
                            list.add("$date-${i + 1}")
                        }
                    }
                }
                result(list)
            }

            // Failures pass null to result.
            override fun onFailure(request: IoTRequest?, e: Exception?) {
                result(null)

            }

        })
    }

    /**
     * Paging state for messages, per iotId. Unlike the cloud list, its nextBeginTime is used as
     * the end of the next query window.
     */
    private val aliMessagePageInfo by lazy {
        mutableMapOf<String, AliPageInfo>()
    }

    @JvmStatic
    fun loadAliMessageData(date: String, //20220101
                           deviceInfo: NewDeviceInfo,
                           isLoadMore: Boolean, listener: LoadMessageListener) {
        val date = date.replace("-", "")
        val iotId = deviceInfo.uId
        val ad = getAliSelfDeviceData(iotId)
        val timeZone = ad?.aliTimeZone?.timeZone
        // This time stays in milliseconds, unlike the seconds used for the cloud list, so a full
        // day is 86,400,000.
        val beginTime = CommonUtil.getZeroTimestamp(date, "yyyyMMdd", timeZone ?: "GMT+08:00", 0)
        // A load-more ends the window at the stored nextBeginTime, or at the end of the day if
        // there is none; a fresh load clears the stored page.
        val endTime = if (isLoadMore) {
            aliMessagePageInfo[iotId]?.nextBeginTime
                ?: (beginTime + 24 * 3600 * 1000)
        } else {
            aliMessagePageInfo.remove(iotId)
            beginTime + 24 * 3600 * 1000
        }
        LogUtils.i(TAG, "loadAliMessageData beginTime=${beginTime}endTime=${endTime}")
        // The cached lotId is preferred as the iotId; otherwise the device uid is sent.
        val aliDeviceId = deviceData[iotId]?.lotId
        val params = mutableMapOf<String, Any?>()
        if (!TextUtils.isEmpty(aliDeviceId)) {
            params["iotId"] = aliDeviceId
        } else {
            params["iotId"] = iotId
        }

        params["beginTime"] = beginTime
        params["endTime"] = endTime
        params["eventType"] = 0
        params["pictureType"] = 1
        // Always the first 100 events of the window; paging moves endTime rather than pageStart.
        params["pageStart"] = 0
        params["pageSize"] = 100
        AliHelper.sendIoTRequest(IoTRequestBuilder()
            .setPath("/vision/customer/event/query")
            .setScheme(Scheme.HTTPS)
            .setApiVersion("2.1.2")
            .setAuthType("iotAuth")
            .setParams(params)
            .build(),
            object : IoTCallback {
                override fun onFailure(request: IoTRequest?, e: Exception?) {
                    LogUtils.d(TAG, "aliMessageData error :" + e?.message)
                    listener.onFailure()
                }

                override fun onResponse(request: IoTRequest?, ioTResponse: IoTResponse) {
                    val ret = ioTResponse.data?.toString()
                    LogUtils.d(TAG, "aliMessageData result code :${ioTResponse.code} message:${ioTResponse.message} data:${ret}")
                    if (ioTResponse.code == 200) {
                        val start = System.currentTimeMillis()
                        LogUtils.d(TAG, "start process:$start")
                        // Null data is reported directly on the callback's thread, while a parsed
                        // list goes through GlobalHandler.post.
                        if (ret == null) {
                            listener.onSuccess(null)
                        } else {
                            val ac = Gson().fromJson(ret, AliMessageResponse::class.java)
                            // Stored even when the page holds no events, so the next load-more
                            // ends at this nextBeginTime.
                            aliMessagePageInfo[iotId] =
                                AliPageInfo(ac.nextValid ?: false, ac.nextBeginTime)
                            // Keeps only events that isAlarmEvent accepts, in the Event type's
                            // natural order, then converts them. A null eventList passes null to
                            // onSuccess.
                            val messageList = ac.eventList?.filter {
                                AliAlarmPushMessgePresenterImpl.isAlarmEvent(it)
                            }?.sorted()?.map {
                                convertMessageData(it, deviceInfo)
                            }
                            GlobalHandler.post{
                                listener.onSuccess(messageList)
                            }
                        }
                        LogUtils.d(TAG, "end process:${System.currentTimeMillis() - start}")
                    } else {
                        // On a non-200 code, the owner sees a failure, while a user the device is
                        // shared with gets null, so an empty list is shown.
                        if (isMineAliDevice(iotId)) {
                            listener.onFailure()
                        } else {
                            listener.onSuccess(null)
                        }
                    }
                }
            })
    }

    @JvmStatic
    fun deleteAliMessages(deviceUid: String,
                          messageList: List<MessageData>,
                          listener: DeleteMessageListener) {
        val params = hashMapOf<String, Any?>()
        // Uses the cached lotId as the iotId when there is one, as loadAliMessageData does.
        val deviceId = deviceData[deviceUid]?.lotId
        if (deviceId.isNullOrEmpty()) params["iotId"] = deviceUid
        else params["iotId"] = deviceId
        params["eventIds"] = messageList.map { it.event_id }

        AliHelper.sendIoTRequest(IoTRequestBuilder()
            .setPath("/vision/customer/event/delete/byeventids")
            .setScheme(Scheme.HTTPS)
            .setApiVersion("1.0.0")
            .setAuthType("iotAuth")
            .setParams(params)
            .build(),
            object : IoTCallback {
                override fun onFailure(request: IoTRequest?, e: Exception) {
                    LogUtils.d(TAG, "deleteAliMessages onFailure: " + e.message)
                    e.printStackTrace()
                    GlobalHandler.post{
                        listener.deleteFailure("")
                    }
                }

                override fun onResponse(request: IoTRequest?, ioTResponse: IoTResponse) {
                    LogUtils.d(TAG, "deleteAliMessages onResponse, code = " + ioTResponse.code)
                    // Both results go through GlobalHandler.post. Success rests only on code 200,
                    // with no check of the body, and reports the whole messageList. A failed
                    // response passes its code as a string, and a transport failure passes "".
                    GlobalHandler.post{
                        if (ioTResponse.code == 200) {
                            listener.deleteSuccess(messageList)
                        } else {
                            listener.deleteFailure(ioTResponse.code.toString())
                        }
                    }
                }
            })
    }

    @JvmStatic
    fun aliUrlCreateEventVideoRsp(url: String?, eventId: String?, beginTime : String?, endTime: String?): EventVideoRsp = run {
        aliUrlCreateEventVideoRsp(url, eventId, getDuration(beginTime, endTime))
    }

    @JvmStatic
    fun aliUrlCreateEventVideoRsp(url: String?,
                                  eventId: String?,
                                  duration: String): EventVideoRsp = run {
        // Only play_url and play_duration are set on the index info.
        EventVideoRsp().apply {
            val eventInfo = EventVideoIndexInfo()
            eventInfo.play_url = url
            eventInfo.play_duration = duration
            index_info = eventInfo
        }
    }

    fun getDuration(start: String?, end: String?): String {
        // Gives "30" when either time is missing or cannot be parsed. "2024-09-01 10:00:00" to
        // "2024-09-01 10:00:45" gives "45", and an end before the start gives a negative number.
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) return "30"
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val se = df.parse(start)
            val em = df.parse(end)
            val difference = (em?.time ?: 0) - (se?.time ?: 0)
            return (difference / 1000).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "30"
    }

    /**
     * An Ali cloud recording as an event of the cloud list: its id is its file name (what
     * getAliCloudDetail asks the Ali cloud for), its day and time are those of its start in the
     * device's time zone, cloudType 1 marks it as on the Ali cloud.
     */
    private fun convertEventImageInfo(record: AliCouldResponse.RecordFile, deviceInfo: NewDeviceInfo): CloudThumbnailListRsp.EventImageInfo {
        val timeZone = getAliSelfDeviceData(deviceInfo.uId)?.aliTimeZone?.timeZone ?: "GMT+08:00"
        // Uses the raw beginTime when utcToLocal returns an empty string.
        val local = TimeUtil.utcToLocal(record.beginTimeUTC, timeZone).ifEmpty { record.beginTime ?: "" }
        return CloudThumbnailListRsp.EventImageInfo().apply {
            event_id = record.fileName
            image_url = record.snapshotUrl
            time_slot = record.time_slot
            // Expects a "yyyy-MM-dd HH:mm:ss" string: "2024-09-01 10:00:00" gives the date
            // 2024-09-01 and the time 10:00:00.
            date = local.take(10)
            time = local.drop(11)
            uid = deviceInfo.uId
            cloudType = 1
            aliDuration = getDuration(record.beginTime, record.endTime)
        }
    }

    /** An Ali event as a message of the device's list; messageType 1 marks it as an Ali message. */
    private fun convertMessageData(event: AliMessageResponse.Event, deviceInfo: NewDeviceInfo): MessageData {
        return MessageData().apply {
            messageType = 1
            event_id = event.eventId
            imageUrl = event.eventPicUrl
            eventType = event.eventType
            event_time = event.eventTime
            // The first ten characters of eventTime form the date used to group messages by day.
            event_date = event.eventTime?.take(10)
            cameraName = event.eventTime
        }
    }
}
