package com.belvirex.qiaoanzhilian.ali.data.bean;

import android.net.Uri;

/**
 * An item of the feedback page's media grid: type 0 is the "add" tile (no file), type 1 a picked
 * image or video (its content uri, shown, and its file path, uploaded) or the app's log file.
 */
public class MediaItem {
    private final Uri uri;
    private final String path;
    private final int type;

    public MediaItem(Uri uri, String path, int type) {
        this.uri = uri;
        this.path = path;
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
