// Stand-in for AndroidVideoCache (com.danikula, not served): only the members this app calls, written from its callers.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/**
 * Hands the player a url for a video: the cached copy when one was stored under the app's cache
 * folder ("video-cache", named by the url's hash), else the original url (no local proxy runs).
 */
public class HttpProxyCacheServer {
    private final File cacheDir;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File cached = new File(cacheDir, Integer.toHexString(url.hashCode()));
        return cached.exists() ? android.net.Uri.fromFile(cached).toString() : url;
    }


    public void shutdown() {}
}
