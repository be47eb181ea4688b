/*
 * Looks up the device's country code from ip-api.com on a background thread and reports it through
 * OnCountryCodeReceivedListener. doInBackground makes the blocking HTTP call and reads the JSON
 * field, and onPostExecute then passes its result, which is null on failure, to
 * onCountryCodeReceived. On failure, onFailed is called first from the background thread, so a
 * listener gets both calls.
 */
package com.belvirex.ads.utils

import android.os.AsyncTask
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class GetCountryCodeTask(private val listener: OnCountryCodeReceivedListener) :
    AsyncTask<Void, Void, String?>() {
    public override fun doInBackground(vararg params: Void): String? {
        val client = OkHttpClient()
        val request: Request = Request.Builder()
            .url("http://ip-api.com/json/?fields=countryCode")
            .build()
        val response: Response
        try {
            response = client.newCall(request).execute()
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onFailed(e)
            return null
        }
        try {
            // use closes the response on every path, and a non-2xx status or a missing countryCode
            // field throws into the catch below.
            response.use { response1 ->
                if (!response1.isSuccessful) {
                    throw Exception("Unexpected code $response1")
                }
                // 解析响应
                val responseBody: String? =
                    response1.body?.string()
                val json = JSONObject(responseBody)
                return json.getString("countryCode")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onFailed(e)
            return null
        }
    }

    public override fun onPostExecute(countryCode: String?) {
        listener.onCountryCodeReceived(countryCode)
    }

    interface OnCountryCodeReceivedListener {
        fun onCountryCodeReceived(countryCode: String?)
        fun onFailed(error: Exception?)
    }
}
