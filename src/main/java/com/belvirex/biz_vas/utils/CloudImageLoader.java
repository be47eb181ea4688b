/*
 * Loads cloud thumbnail images into ImageViews through Glide, bound to the application context,
 * with an optional 90-degree rotation. A URL that contains "_enc" is wrapped in an EncryptedUrl,
 * together with the device id, serial, key, algorithm and tag, before it is loaded. Other URLs are
 * loaded as plain strings. One shared instance is reached through getInstance, and getTimeString
 * pulls a timestamp out of a thumbnail URL.
 */
package com.belvirex.biz_vas.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_vas.R;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.encrypt.thumbnails.EncryptedUrl;
import com.belvirex.lib_common_ui.view.RotateTransformation;

public class CloudImageLoader {

    /**
     * The instance is created when MInstanceHolder is first initialised, which happens on the
     * first call here.
     */
    public static synchronized CloudImageLoader getInstance() {
        return MInstanceHolder.mInstance;
    }

    public static final class MInstanceHolder {
        public static final CloudImageLoader mInstance = new CloudImageLoader();

        private MInstanceHolder() {
        }
    }

    private CloudImageLoader() {

    }

    /**
     * Passes null key, algorithm and tag, so an "_enc" URL still becomes an EncryptedUrl, just
     * without them.
     */
    public void loadImage(String value, ImageView view, String did, String sn, boolean isRotate) {
        loadImage(value, view, did, sn, isRotate, null, null, null);
    }

    /**
     * 获取时间戳字符串
     */
    public static String getTimeString(String value) {
        // Returns "" for null or empty input. For example, "h/abc_1700000000123_1.jpg?s=1" loses
        // its query, keeps "abc_1700000000123_1.jpg", becomes "abc-1700000000123-1.jpg", splits to
        // item[1] "1700000000123", and is cut to "1700000000". The last path segment must contain
        // a "_" or "-", otherwise item[1] does not exist.
        String timeString = "";
        if (!TextUtils.isEmpty(value)) {
            if (value.contains("?")) {
                int index = value.indexOf("?");
                value = value.substring(0, index);
            }
            int position = value.lastIndexOf("/");
            String dateTime = value.substring(position + 1).replaceAll("_", "-");
            String[] item = dateTime.split("-");
            timeString = item[1];
            if (timeString.length() > 10) {
                timeString = timeString.substring(0, 10);
            }
        }
        return timeString;
    }

    public void loadImage(String value, ImageView view, String did, String sn, boolean isRotate, String prvKey, String encAlg, String tag) {
        // For an empty value nothing is requested, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(value)) {
            // A "_enc" anywhere in the URL selects the encrypted path, and only that path sets a
            // placeholder.
            if (value.contains("_enc")) {
                EncryptedUrl encryptedUrl = new EncryptedUrl(value, did, sn, prvKey, encAlg, tag);
                if (isRotate) {
                    // Using the application context means Glide does not tie the request to an
                    // activity lifecycle.
                    Glide.with(BasicApplication.getAppContext())
                            .load(encryptedUrl)
                            .placeholder(R.drawable.menu_item_large_bg)
                            .transform(new RotateTransformation(90))
                            .into(view);
                } else {
                    Glide.with(BasicApplication.getAppContext())
                            .load(encryptedUrl)
                            .placeholder(R.drawable.menu_item_large_bg)
                            .into(view);
                }
            } else {
                if (isRotate) {
                    Glide.with(BasicApplication.getAppContext())
                            .load(value)
                            .transform(new RotateTransformation(90))
                            .into(view);
                } else {
                    Glide.with(BasicApplication.getAppContext())
                            .load(value)
                            .into(view);
                }
            }
        }
    }

    public void loadImage(CloudThumbnailListRsp.EventImageInfo info, ImageView view, String did, String sn, boolean isRotate) {
        // A null info returns without changing the view.
        if (info == null) {
            return;
        }
        loadImage(info.getImage_url(), view, did, sn, isRotate, info.getEnc_key(), info.getEnc_alg(), info.getEnc_tag());
    }
}
