package com.belvirex.qiaoanzhilian.ali.diagnosis.tools

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.belvirex.biz_dm.bean.DeviceDiagnosisStatus
import com.belvirex.common.http.HeaderHelper
import com.belvirex.qiaoanzhilian.ali.diagnosis.tcp.TcpProxyServer
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl
import com.belvirex.sdk.http.RequestUtils
import com.belvirex.sdk.http.RxRequestUtils
import com.belvirex.sdk.http.listener.DefaultRequestListener
import com.google.gson.Gson
import com.raldatro.lib_common_data.bean.NewBaseHeader
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import kotlin.concurrent.thread

/**
 * The requests of the diagnosis mode: the user's devices, the diagnosis code of a device, its
 * report (remote: the platform diagnoses the device; local: the platform reaches the device through
 * this phone's TCP proxy), the diagnosis status of one or several devices, and its close. A callback
 * that takes a message gets null or "" on success and the server's message (or its code) on failure.
 */
object DiagnosisDataManager {

    /** The port the device listens on in the local network for the diagnosis connect command. */
    const val DEVICE_DIAGNOSIS_PORT = 49001

    interface QueryResult {
        fun onResult(info: DeviceDiagnosisStatus?)
    }

    /** The diagnosis calls of the device-management service (Retrofit, on the main api host). */
    interface DiagnosisApi {
        @POST("/v3/dm/get_diagnosis_code")
        fun getDiagnosisCode(@Body body: RequestBody): Observable<DiagnosisCodeResponse>

        @POST("/v3/dm/report_diagnosis_code")
        fun reportDiagnosisCode(@Body body: RequestBody): Observable<ReportCodeResponse>

        @POST("/v3/dm/get_diagnosis_status")
        fun getDiagnosisStatus(@Body body: RequestBody): Observable<DiagnosisStatusResponse>

        @POST("/v3/dm/query_diagnosis_status")
        fun queryDiagnosisStatus(@Body body: RequestBody): Observable<DiagnosisStatusListResponse>

        @POST("/v3/dm/modify_diagnosis_info")
        fun modifyDiagnosticInformation(@Body body: RequestBody): Observable<NewBaseHeader>

        @POST("/v3/dm/query_device_owner")
        fun queryDeviceIfBound(@Body body: RequestBody): Observable<DeviceOwnerInfo>
    }

    class DiagnosisCodeResponse : NewBaseHeader() {
        var code: String? = null
    }

    /** The platform's diagnosis server, which the local proxy forwards the device to. */
    class ReportCodeResponse : NewBaseHeader() {
        var url: String? = null
        var port: Int? = null
    }

    class DiagnosisStatusResponse : NewBaseHeader() {
        var data: DeviceDiagnosisStatus? = null
    }

    class DiagnosisStatusListResponse : NewBaseHeader() {
        var data: List<DeviceDiagnosisStatus>? = null
    }

    /** Whether a device found on the LAN is bound to an account: device_bound is "true" or "false". */
    class DeviceOwnerInfo : NewBaseHeader() {
        var device_bound: String? = null
    }

    private const val SEARCH_ALL = 6
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private fun api(): DiagnosisApi = RequestUtils.createMainApi(DiagnosisApi::class.java)

    private fun body(deviceId: String, vararg params: Pair<String, Any?>) =
        RequestUtils.createRequestBody(mutableMapOf<String, Any?>("header" to HeaderHelper.getV3Header3(deviceId)).apply { putAll(params) })

    /** Failure text: the server's message, else its code. */
    private fun message(errorCode: String, errorMsg: String?) = if (errorMsg.isNullOrEmpty()) errorCode else errorMsg

    /** The user's devices (rows of the search of all devices); on failure the error code. */
    fun getDeviceList(result: (List<SearchDeviceResponse.DataBean.RowsBean>?, String?) -> Unit) {
        SearchDevicePresenterImpl().searchDevice(SEARCH_ALL, "", object : SearchDevicePresenterImpl.SearchDeviceCallBack {
            override fun getDeviceListSuccess(deviceList: List<SearchDeviceResponse.DataBean.RowsBean>?) {
                result(deviceList, null)
            }

            override fun getDeviceListFail(msg: String?) {
                result(null, msg ?: RxRequestUtils.ERROR_CODE_NETWORK)
            }
        })
    }

    /** A new diagnosis code of the device: result(error, code). */
    fun getDiagnosisCode(owner: LifecycleOwner?, uid: String, result: (String?, String?) -> Unit) {
        RxRequestUtils.request(owner, api().getDiagnosisCode(body(uid)), object : DefaultRequestListener<DiagnosisCodeResponse>() {
            override fun onSuccess(response: DiagnosisCodeResponse?) {
                result(null, response?.code)
            }

            override fun onError(errorCode: String, errorMsg: String?) {
                result(message(errorCode, errorMsg), null)
            }
        })
    }

    /**
     * Reports the code the user starts the diagnosis with, for the given seconds. The answer of a
     * local diagnosis holds the platform server the proxy connects to. A failure hands on its
     * message and a response carrying its error_code.
     */
    fun reportDiagnosisCode(owner: LifecycleOwner?, remote: Boolean, uid: String, deviceModel: String, duration: Long,
                            code: String, result: (String?, ReportCodeResponse?) -> Unit) {
        val request = body(uid, "device_model" to deviceModel, "is_remote" to if (remote) 1 else 0,
                "auth_time" to duration, "authorization_code" to code)
        RxRequestUtils.request(owner, api().reportDiagnosisCode(request), object : DefaultRequestListener<ReportCodeResponse>() {
            override fun onSuccess(response: ReportCodeResponse?) {
                result(null, response)
            }

            override fun onError(errorCode: String, errorMsg: String?) {
                result(message(errorCode, errorMsg), ReportCodeResponse().apply { error_code = errorCode; error_msg = errorMsg })
            }
        })
    }

    /** The diagnosis status of one device; null when the request fails. */
    fun getDiagnosisStatus(owner: LifecycleOwner?, uid: String, result: QueryResult) {
        RxRequestUtils.request(owner, api().getDiagnosisStatus(body(uid)), object : DefaultRequestListener<DiagnosisStatusResponse>() {
            override fun onSuccess(response: DiagnosisStatusResponse?) {
                result.onResult(response?.data)
            }

            override fun onError(errorCode: String, errorMsg: String?) {
                result.onResult(null)
            }
        })
    }

    /** The diagnosis status records of several devices: result(records, error). */
    fun queryDiagnosisStatus(owner: LifecycleOwner?, deviceIds: List<String>,
                             result: (List<DeviceDiagnosisStatus>?, String?) -> Unit) {
        val request = RequestUtils.createRequestBody(mapOf("header" to HeaderHelper.getV3Header2(), "device_ids" to deviceIds))
        RxRequestUtils.request(owner, api().queryDiagnosisStatus(request), object : DefaultRequestListener<DiagnosisStatusListResponse>() {
            override fun onSuccess(response: DiagnosisStatusListResponse?) {
                result(response?.data, null)
            }

            override fun onError(errorCode: String, errorMsg: String?) {
                result(null, message(errorCode, errorMsg))
            }
        })
    }

    /** Sets the diagnosis status (5: closed by the user, 7: timed out); result(error). */
    fun modifyDiagnosticInformation(owner: LifecycleOwner?, uid: String, status: Int, code: String, result: (String?) -> Unit) {
        val request = body(uid, "diagnosis_status" to status, "authorization_code" to code)
        RxRequestUtils.request(owner, api().modifyDiagnosticInformation(request), object : DefaultRequestListener<NewBaseHeader>() {
            override fun onSuccess(response: NewBaseHeader?) {
                result(null)
            }

            override fun onError(errorCode: String, errorMsg: String?) {
                result(message(errorCode, errorMsg))
            }
        })
    }

    /** Whether the device found on the LAN has an owner; null when the request fails. */
    fun queryDeviceIfBound(owner: LifecycleOwner?, uid: String, result: (DeviceOwnerInfo?) -> Unit) {
        RxRequestUtils.request(owner, api().queryDeviceIfBound(body(uid)), object : DefaultRequestListener<DeviceOwnerInfo>() {
            override fun onSuccess(response: DeviceOwnerInfo?) {
                result(response)
            }

            override fun onError(errorCode: String, errorMsg: String?) {
                result(null)
            }
        })
    }

    /**
     * Tells the device at deviceIp (same Wi-Fi) to connect to, or leave, this phone's diagnosis
     * proxy, for the given seconds and code. result(true) once the device took the command, on the
     * main thread.
     */
    fun letDevice2Connected(connect: Boolean, deviceIp: String, code: String, duration: Long, result: (Boolean) -> Unit) {
        val command = Gson().toJson(mapOf(
                "connect" to if (connect) 1 else 0,
                "server_ip" to localIpv4(),
                "server_port" to TcpProxyServer.getNATIVE_SERVER_PORT(),
                "code" to code,
                "duration" to duration))
        thread {
            val sent = try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(deviceIp, DEVICE_DIAGNOSIS_PORT), 5000)
                    socket.getOutputStream().apply { write((command + "\n").toByteArray()); flush() }
                }
                true
            } catch (e: Exception) {
                false
            }
            mainHandler.post { result(sent) }
        }
    }

    /** This phone's IPv4 address in the local network, "" when it has none. */
    private fun localIpv4(): String = try {
        NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
                .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: ""
    } catch (e: Exception) {
        ""
    }

    /** Seconds as "HH:mm:ss". */
    fun formatTime(seconds: Long): String = CountDownTrigger.format(seconds)
}
