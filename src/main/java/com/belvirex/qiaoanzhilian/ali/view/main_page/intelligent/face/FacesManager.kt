package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.belvirex.common.http.HeaderHelper
import com.belvirex.lib_common_ui.bean.MsgDetailData
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.RxUtils
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.http.RxRequestUtils
import com.belvirex.sdk.http.bean.ApiException
import com.belvirex.sdk.http.listener.DefaultRequestListener
import com.raldatro.lib_common_data.bean.AddFaceProgressResult
import com.raldatro.lib_common_data.bean.AddFaceResult
import com.raldatro.lib_common_data.bean.FaceItem
import com.raldatro.lib_common_data.bean.FaceItem2
import com.raldatro.lib_common_data.bean.FaceListBean
import com.raldatro.lib_common_data.bean.FaceUpdateEvent
import com.raldatro.lib_common_data.bean.NewBaseHeader
import com.raldatro.lib_common_data.bean.SaveFaceData
import io.reactivex.Observable
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The face library of a device on the cloud: the known and unknown faces (paged), adding a face
 * (uploaded image, then its import on the device is polled), renaming, deleting, the similar faces
 * of a face and the corrections of a face recognized in an event message. The screens hear of a
 * change through a FaceUpdateEvent on EventBus. A list callback gets the list and null, or what it
 * had and the failure text (R.string.request_fail_name when the network failed).
 */
object FacesManager {

    /** The page size of the face lists; a shorter page is the last one. */
    const val pageSize = 20

    /** FaceUpdateEvent types: 1 the known faces changed, 2 faces deleted, 3 a face renamed, 4 a
     * stranger became a known face (both lists change), 5 the faces of an event message changed. */
    const val EVENT_UPDATE_FACE = 1
    const val EVENT_DELETE_FACE = 2
    const val EVENT_UPDATE_NAME = 3
    const val EVENT_UNKNOWN_ADD_FACE = 4
    const val EVENT_UPDATE_MSG_FACE = 5

    /** The face group of the device's library (older face flow), kept from the last face list read. */
    @JvmStatic
    var groupId: String? = null

    /** The next page of each list type (0 unknown, 1 known) for load-more. */
    private val nextPage = mutableMapOf<Int, Int>()

    /** One page of the new face lists. */
    class FaceListResult : NewBaseHeader() {
        var faceFeatureInfoDTOList: MutableList<FaceItem2>? = null
    }

    /** Where to upload a face image (a signed address) and its object key for addFace. */
    class FaceUploadUrl : NewBaseHeader() {
        var upload_url: String? = null
        var object_key: String? = null
    }

    class SimilarFaceResult : NewBaseHeader() {
        var data: MutableList<FaceItem2>? = null
    }

    /** The face calls of the value-added service (Retrofit, on the main api host). */
    interface FaceApi {
        @POST("/v3/vas/face/get_face_list")
        fun getFaceList(@Body body: RequestBody): Observable<FaceListBean>

        @POST("/v3/vas/face/get_face_page")
        fun getFaceList2(@Body body: RequestBody): Observable<FaceListResult>

        @POST("/v3/vas/face/get_similar_faces")
        fun getSimilarFaceList(@Body body: RequestBody): Observable<SimilarFaceResult>

        @POST("/v3/vas/face/get_upload_url")
        fun getFaceUploadUrl(@Body body: RequestBody): Observable<FaceUploadUrl>

        @POST("/v3/vas/face/add_face")
        fun addFace(@Body body: RequestBody): Observable<AddFaceResult>

        @POST("/v3/vas/face/add_face_progress")
        fun checkAddFaceProgress(@Body body: RequestBody): Observable<AddFaceProgressResult>

        @POST("/v3/vas/face/save_face_feature")
        fun saveFaceFeatureInfo(@Body body: RequestBody): Observable<NewBaseHeader>

        @POST("/v3/vas/face/delete_face")
        fun deleteFace(@Body body: RequestBody): Observable<NewBaseHeader>

        @POST("/v3/vas/face/update_face_name")
        fun updateFaceName(@Body body: RequestBody): Observable<NewBaseHeader>

        @POST("/v3/vas/face/correction_face")
        fun correctionFace(@Body body: RequestBody): Observable<MsgDetailData>
    }

    private fun api(): FaceApi = RequestUtils.createMainApi(FaceApi::class.java)

    private fun body(deviceId: String, vararg params: Pair<String, Any?>): RequestBody =
        RequestUtils.createRequestBody(mutableMapOf<String, Any?>("header" to HeaderHelper.getV3Header3(deviceId)).apply {
            params.forEach { (key, value) -> if (value != null) put(key, value) }
        })

    private fun owner(context: Context?) = context as? LifecycleOwner

    /** The text a list callback gets for a failure: the server's message, or the network failure text. */
    private fun failText(context: Context, errorMsg: String?, throwable: Throwable?): String =
        if (throwable is ApiException && !errorMsg.isNullOrEmpty()) errorMsg else context.getString(R.string.request_fail_name)

    /** Runs a request whose answer goes to a RequestResultListener (the session-expired code logs out). */
    private fun <T : NewBaseHeader> launch(context: Context, observable: Observable<T>, listener: RxUtils.RequestResultListener<in T>) {
        RxUtils.launchObservable(owner(context), observable, object : RxUtils.RequestResultListener<T> {
            override fun onSuccess(result: T) = listener.onSuccess(result)
            override fun onFailure(statusId: String?, msg: String?) = listener.onFailure(statusId, msg)
            override fun onError(error: Throwable?) = listener.onError(error)
        })
    }

    /** The whole face library of the older flow (known faces with its group id). */
    @JvmStatic
    fun getFaceList(context: Context, deviceId: String, result: (FaceListBean?, String?) -> Unit) {
        RxRequestUtils.request(owner(context), api().getFaceList(body(deviceId)), object : DefaultRequestListener<FaceListBean>() {
            override fun onSuccess(bean: FaceListBean?) {
                if (bean?.groupId != null) groupId = bean.groupId
                result(bean, null)
            }

            override fun onError(errorCode: String, errorMsg: String?, throwable: Throwable?) {
                result(null, failText(context, errorMsg, throwable))
            }
        })
    }

    /** A page of the unknown (type 0) or known (type 1) faces: the first page on refresh, else the next. */
    @JvmStatic
    fun getFaceList2(context: Context, deviceId: String, type: Int, isRefresh: Boolean, result: (FaceListResult?, String?) -> Unit) {
        val page = if (isRefresh) 1 else nextPage[type] ?: 1
        val request = body(deviceId, "type" to type, "page_num" to page, "page_size" to pageSize)
        RxRequestUtils.request(owner(context), api().getFaceList2(request), object : DefaultRequestListener<FaceListResult>() {
            override fun onSuccess(list: FaceListResult?) {
                nextPage[type] = page + 1
                result(list, null)
            }

            override fun onError(errorCode: String, errorMsg: String?, throwable: Throwable?) {
                result(null, failText(context, errorMsg, throwable))
            }
        })
    }

    /** The faces like the known face id, or like the face similarId of an event message. */
    @JvmStatic
    fun getSimilarFaceList(context: Context, deviceId: String, id: Long?, similarId: String? = null,
                           result: (List<FaceItem2>?, String?) -> Unit) {
        val request = body(deviceId, "id" to id?.takeIf { it != 0L }, "face_id" to similarId)
        RxRequestUtils.request(owner(context), api().getSimilarFaceList(request), object : DefaultRequestListener<SimilarFaceResult>() {
            override fun onSuccess(list: SimilarFaceResult?) {
                result(list?.data, null)
            }

            override fun onError(errorCode: String, errorMsg: String?, throwable: Throwable?) {
                result(null, failText(context, errorMsg, throwable))
            }
        })
    }

    /** An address to upload a face image of the device to. */
    @JvmStatic
    fun getFaceUploadUrl(context: Context, deviceId: String, fileName: String, listener: RxUtils.RequestResultListener<in FaceUploadUrl>) {
        launch(context, api().getFaceUploadUrl(body(deviceId, "file_name" to fileName)), listener)
    }

    /** Adds a known face from the uploaded image objectKey; the answer holds the face id to poll. */
    @JvmStatic
    fun addFace(context: Context, deviceId: String, name: String, objectKey: String?, listener: RxUtils.RequestResultListener<in AddFaceResult>) {
        launch(context, api().addFace(body(deviceId, "face_name" to name, "object_key" to objectKey)), listener)
    }

    /** The import of an added face on the device: 0 running, 1 done, 2 failed (mark says why). */
    @JvmStatic
    fun checkAddFaceProgress(context: Context, deviceId: String, faceId: Long, listener: RxUtils.RequestResultListener<in AddFaceProgressResult>) {
        launch(context, api().checkAddFaceProgress(body(deviceId, "face_id" to faceId)), listener)
    }

    /** Saves a face of the older flow (feature value, name, id, image and group). */
    @JvmStatic
    fun saveFaceFeatureInfo(context: Context, deviceId: String, faceData: SaveFaceData, listener: RxUtils.RequestResultListener<in NewBaseHeader>) {
        launch(context, api().saveFaceFeatureInfo(body(deviceId, "face_data" to faceData)), listener)
    }

    /** Deletes the faces with these ids from the unknown (type 0) or known (type 1) list. */
    @JvmStatic
    fun deleteFace(context: Context, deviceId: String, ids: List<Long>, type: Int, listener: RxUtils.RequestResultListener<in NewBaseHeader>) {
        launch(context, api().deleteFace(body(deviceId, "ids" to ids, "type" to type)), listener)
    }

    /** Deletes faces of the older flow's library. */
    @JvmStatic
    fun deleteFaceList(context: Context, deviceId: String, faces: List<FaceItem>, listener: RxUtils.RequestResultListener<in NewBaseHeader>) {
        deleteFace(context, deviceId, faces.mapNotNull { it.id }, 1, listener)
    }

    /** Renames a face of the older flow's library. */
    @JvmStatic
    fun updateFaceRemark(context: Context, deviceId: String, id: Long, name: String, listener: RxUtils.RequestResultListener<in NewBaseHeader>) {
        updateFaceName(context, deviceId, id, name, listener)
    }

    /** Renames a known face. */
    @JvmStatic
    fun updateFaceName(context: Context, deviceId: String, id: Long, name: String, listener: RxUtils.RequestResultListener<in NewBaseHeader>) {
        launch(context, api().updateFaceName(body(deviceId, "id" to id, "face_name" to name)), listener)
    }

    /**
     * Corrects the face faceNo of an event message or of the lists. correctionType: 0 it is the
     * known face similarFaceId, 1 a stranger named name becomes known, 2 the recognition was wrong,
     * 3 it is the stranger similarFaceId, 4 the known face is renamed name. The message's image
     * (rowKey, objectKey, service code, storage end point and bucket) goes along when given;
     * unknown is 1 for a stranger; isMsg is 1 when the correction comes from an event message.
     */
    @JvmStatic
    fun correctionSimilarFace(context: Context, deviceId: String, correctionType: Int, faceNo: String, similarFaceId: String?,
                              name: String?, rowKey: String?, objectKey: String?, unknown: Int?, vasBuzCode: String?,
                              endPoint: String?, bucketName: String?, isMsg: Int, listener: RxUtils.RequestResultListener<in MsgDetailData>) {
        val request = body(deviceId, "correction_type" to correctionType, "face_no" to faceNo, "similar_face_id" to similarFaceId,
                "face_name" to name, "row_key" to rowKey, "object_key" to objectKey, "unknown" to unknown,
                "vas_buz_code" to vasBuzCode?.takeIf { it.isNotEmpty() }, "end_point" to endPoint?.takeIf { it.isNotEmpty() },
                "bucket_name" to bucketName?.takeIf { it.isNotEmpty() }, "is_msg" to isMsg)
        launch(context, api().correctionFace(request), listener)
    }

    /** Names the face faceId of an event message (correctionFlag 1: a stranger, 4: a known face). */
    @JvmStatic
    fun correctionFace(context: Context, deviceId: String, correctionFlag: Int, faceId: String, faceRemark: String,
                       vasBuzCode: String?, endPoint: String?, bucketName: String?, rowKey: String?, faceFile: String?,
                       unknown: Int, listener: RxUtils.RequestResultListener<in MsgDetailData>) {
        correctionSimilarFace(context, deviceId, correctionFlag, faceId, null, faceRemark, rowKey, faceFile, unknown,
                vasBuzCode, endPoint, bucketName, 1, listener)
    }

    @JvmStatic
    fun postUpdateFace() = EventBus.getDefault().post(FaceUpdateEvent(EVENT_UPDATE_FACE))

    @JvmStatic
    fun postDeleteFace() = EventBus.getDefault().post(FaceUpdateEvent(EVENT_DELETE_FACE))

    @JvmStatic
    fun postUnknowAddFace() = EventBus.getDefault().post(FaceUpdateEvent(EVENT_UNKNOWN_ADD_FACE))

    /** A face was renamed: the item of the older (faceItem) or the new (newFaceItem) lists. */
    @JvmStatic
    fun postUpdateName(faceItem: FaceItem? = null, newFaceItem: FaceItem2? = null) =
        EventBus.getDefault().post(FaceUpdateEvent(EVENT_UPDATE_NAME).apply {
            this.faceItem = faceItem
            this.faceItem2 = newFaceItem
        })

    /** The faces of an event message changed: the lists hear of it, the message screens get the message as the server returned it. */
    @JvmStatic
    fun postUpdateMsgFace(msgDetailData: MsgDetailData?) {
        EventBus.getDefault().post(FaceUpdateEvent(EVENT_UPDATE_MSG_FACE))
        msgDetailData?.let { EventBus.getDefault().post(it) }
    }
}
