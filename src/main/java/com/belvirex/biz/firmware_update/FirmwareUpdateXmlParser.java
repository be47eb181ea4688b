package com.belvirex.biz.firmware_update;

import android.util.Xml;

import com.belvirex.common.util.VersionCompareUtil;
import com.raldatro.lib_common_data.bean.FirmwareUpdateInfoBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a model's firmware description from the firmware server (XML whose "version" element
 * names the latest firmware) and tells whether it is newer than the camera's. Blocking: run it
 * off the main thread.
 */
public class FirmwareUpdateXmlParser {

    private final OkHttpClient client = new OkHttpClient();

    /** Null when the description can't be had or names no version. */
    public FirmwareUpdateInfoBean getFwUpdateInfo(String url, String currentVersion, String model) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return null;
            String latest = readVersion(response.body().byteStream());
            if (latest == null) return null;
            FirmwareUpdateInfoBean info = new FirmwareUpdateInfoBean();
            info.setHasNew(VersionCompareUtil.compare(currentVersion, latest));
            return info;
        }
    }

    private static String readVersion(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "version".equalsIgnoreCase(parser.getName())) {
                String text = parser.nextText();
                return text == null ? null : text.trim();
            }
        }
        return null;
    }
}
