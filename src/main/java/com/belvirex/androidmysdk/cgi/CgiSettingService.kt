/*
 * Both getDeviceInfo overloads hand the work to post and differ only in the alive check. OkHttp
 * runs the request on its own threads, and each outcome is posted to the main looper, where alive
 * is checked just before the listener hears it. A transport error, a non-2xx status or a body Gson
 * can't turn into a bean all end in onFailure.
 */
package com.belvirex.androidmysdk.cgi

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean
import com.belvirex.androidmysdk.cgi.listener.DeviceInfoListener
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Posts the parameters as a form to the device's CGI url and reads its JSON answer into a
 * [GetDeviceIdBean]; the listener is called on the main thread.
 */
class CgiSettingService : ICgiSettingService {

    /**
     * One client serves every request, so a device that doesn't connect or answer within 10 s ends
     * in onFailure.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getDeviceInfo(url: String, params: Map<String, String>, listener: DeviceInfoListener) {
        post(url, params, listener) { true }
    }

    override fun getDeviceInfo(
        owner: LifecycleOwner, url: String, params: Map<String, String>, listener: DeviceInfoListener
    ) {
        // This is checked on the main thread when the answer arrives, so a screen destroyed during
        // the request hears nothing.
        post(url, params, listener) { owner.lifecycle.currentState != Lifecycle.State.DESTROYED }
    }

    private fun post(url: String, params: Map<String, String>, listener: DeviceInfoListener, alive: () -> Boolean) {
        val form = FormBody.Builder()
        params.forEach { (k, v) -> form.add(k, v) }
        val request = Request.Builder().url(url).post(form.build()).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { if (alive()) listener.onFailure() }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, and runCatching turns malformed JSON into
                // null, as Gson does with an empty body.
                val bean = response.use {
                    if (!it.isSuccessful) null
                    else runCatching { Gson().fromJson(it.body?.string(), GetDeviceIdBean::class.java) }.getOrNull()
                }
                mainHandler.post {
                    if (!alive()) return@post
                    if (bean != null) listener.onSuccess(bean) else listener.onFailure()
                }
            }
        })
    }
}
