// Stand-in for M3U8Manger (com.hdl.m3u8, JitPack only, not served): only the members this app calls, written from its callers.
package com.hdl.m3u8.bean;

/** One segment of a playlist: its absolute URL, its file name and its duration in seconds. */
public class M3U8Ts {
    private final String file;
    private final float seconds;

    public M3U8Ts(String file, float seconds) {
        this.file = file;
        this.seconds = seconds;
    }

    public String getFile() { return file; }

    /** The last path part of the URL, without a query. */
    public String getFileName() {
        String path = file;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public float getSeconds() { return seconds; }
}
