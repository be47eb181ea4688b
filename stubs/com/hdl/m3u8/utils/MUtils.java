// Stand-in for M3U8Manger (com.hdl.m3u8, JitPack only, not served): only the members this app calls, written from its callers.
package com.hdl.m3u8.utils;

import com.hdl.m3u8.bean.M3U8;
import com.hdl.m3u8.bean.M3U8Ts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class MUtils {
    private MUtils() {}

    /** Downloads and parses a media playlist: each URI line after #EXTINF is a segment. */
    public static M3U8 parseIndex(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return parse(url, in);
        }
    }

    /** Parses playlist text; segment URIs are resolved against the playlist URL. */
    public static M3U8 parse(String url, InputStream in) throws IOException {
        M3U8 m3u8 = new M3U8(url.substring(0, url.lastIndexOf('/') + 1));
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        float seconds = 0f;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#EXTINF:")) {
                String v = line.substring(8);
                int comma = v.indexOf(',');
                try {
                    seconds = Float.parseFloat(comma >= 0 ? v.substring(0, comma) : v);
                } catch (NumberFormatException e) {
                    seconds = 0f;
                }
            } else if (!line.startsWith("#")) {
                m3u8.addTs(new M3U8Ts(new URL(new URL(url), line).toString(), seconds));
                seconds = 0f;
            }
        }
        return m3u8;
    }

    /** Joins the segment files, in order, into one file at savePath. */
    public static void merge(List<File> files, String savePath) throws IOException {
        File out = new File(savePath);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        byte[] buf = new byte[64 * 1024];
        try (OutputStream os = new FileOutputStream(out)) {
            for (File f : files) {
                try (InputStream is = new FileInputStream(f)) {
                    int n;
                    while ((n = is.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
        }
    }
}
