// Stand-in for the TUTK SDK's debug-dump files (not served by any registry): the SDK writes raw
// audio/video dumps only in its debug builds; here none is opened, so callers get null and skip it.
package com.tutk.utils;

import java.io.FileOutputStream;

public class FileUtils {
    public static FileOutputStream initAudioStream(String name) { return null; }
    public static FileOutputStream initVideoStream(String name) { return null; }
}
