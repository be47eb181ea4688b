// Stand-in for M3U8Manger (com.hdl.m3u8, JitPack only, not served): only the members this app calls, written from its callers.
package com.hdl.m3u8.bean;

import java.util.ArrayList;
import java.util.List;

/** A parsed media playlist: its base URL and segments in order. */
public class M3U8 {
    private final String basePath;
    private final List<M3U8Ts> tsList = new ArrayList<>();

    public M3U8(String basePath) { this.basePath = basePath; }

    public String getBasePath() { return basePath; }

    public List<M3U8Ts> getTsList() { return tsList; }

    public void addTs(M3U8Ts ts) { tsList.add(ts); }
}
