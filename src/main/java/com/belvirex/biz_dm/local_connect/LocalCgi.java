package com.belvirex.biz_dm.local_connect;

import android.os.Handler;
import android.os.Looper;

import com.belvirex.basic.util.BasicConstants;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to the web server of the camera the phone is connected to directly (its hotspot)
 * and reads the JSON answer into type; the answer, or null for a failed request or an unreadable
 * answer, is handed back on the main thread.
 */
class LocalCgi {

    interface Answer<T> {
        void onAnswer(T result);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static <T> void post(String path, Map<String, String> params, final Class<T> type, final Answer<T> answer) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder()
                .url(BasicConstants.DEVICE_SERVER_DOMAIN_OLD + path)
                .post(form.build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> answer.onAnswer(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        result = new Gson().fromJson(response.body().string(), type);
                    }
                } catch (Exception ignored) {
                } finally {
                    response.close();
                }
                final T r = result;
                MAIN.post(() -> answer.onAnswer(r));
            }
        });
    }
}
