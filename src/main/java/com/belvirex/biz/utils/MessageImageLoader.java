/*
 * Loads message images into an ImageView through Glide from one shared instance, choosing between
 * an encrypted source and a plain URL string and optionally rotating or rounding the result. Both
 * loaders follow the same path. They return at once on an empty URL and cancel any request still
 * bound to the view. They wrap the URL in an EncryptedUrl when it contains "_enc", then build one
 * Glide request that uses the same drawable as both placeholder and error image. The shorter
 * overloads pass null for cipherChannel, at and iv.
 */
package com.belvirex.biz.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belvirex.biz.R;
import com.belvirex.encrypt.thumbnails.EncryptedUrl;
import com.belvirex.lib_common_ui.view.RotateTransformation;

/**
 * 消息图片 Util
 */
public class MessageImageLoader {

    /**
     * Returns the instance held by MInstanceHolder, which the JVM builds when that holder class is
     * first initialized, on the first call here.
     */
    public static synchronized MessageImageLoader getInstance()
    {
        return MInstanceHolder.mInstance;
    }

    /**
     * Delegates to the eight-argument loadImage with cipherChannel, at and iv all null, so an
     * "_enc" URL is still wrapped, just without those values.
     */
    public void loadImage(String url, ImageView mImageView, String url_key, String url2, boolean needRotate) {
        loadImage(url, mImageView, url_key, url2,  needRotate, null, null, null);
    }

    public void loadRoundImage(String url, ImageView mImageView, int radius, String url_key, String url2, boolean needRotate) {
        loadRoundImage(url, mImageView, radius ,url_key, url2,  needRotate, null, null, null);
    }

    /**
     * The JVM initializes this nested class, and so constructs mInstance, only on first access,
     * and runs that initialization once even when several threads reach it together.
     */
    public static final class MInstanceHolder
    {
        public static final MessageImageLoader mInstance = new MessageImageLoader();

        private MInstanceHolder()
        {

        }
    }

    private MessageImageLoader()
    {

    }

    public void loadImage(String url, ImageView mImageView, String url_key, String url2, boolean needRotate, String cipherChannel,String at, String iv) {
        // A null or empty URL leaves the view untouched, so whatever it showed before stays
        // visible.
        if (!TextUtils.isEmpty(url)) {
            // Cancels any earlier load aimed at this view, so a slower earlier request cannot
            // finish later and overwrite the new image.
            Glide.with(mImageView).clear(mImageView);
            // Only URLs containing the "_enc" marker go through EncryptedUrl; for all others
            // url_key, url2 and the cipher values are ignored.
            if (url.contains("_enc")) {
                EncryptedUrl encryptedUrl = new EncryptedUrl(url,url_key,url2,cipherChannel,at,iv);
                if (needRotate) {
                    Glide.with(mImageView).load(encryptedUrl).transform(new RotateTransformation(90f))
                            .placeholder(R.drawable.message_default_fail_icon)
                            .error(R.drawable.message_default_fail_icon)
                            .into(mImageView);
                }else {
                    Glide.with(mImageView).load(encryptedUrl)
                            .placeholder(R.drawable.message_default_fail_icon)
                            .error(R.drawable.message_default_fail_icon)
                            .into(mImageView);
                }
            } else {
                if (needRotate) {
                    Glide.with(mImageView.getContext()).load(url)
                            .transform(new RotateTransformation(90f))
                            .placeholder(R.drawable.message_default_fail_icon)
                            .error(R.drawable.message_default_fail_icon)
                            .into(mImageView);
                } else {
                    Glide.with(mImageView.getContext()).load(url)
                            .placeholder(R.drawable.message_default_fail_icon)
                            .error(R.drawable.message_default_fail_icon)
                            .into(mImageView);
                }
            }
        }
    }

    public void loadRoundImage(String url, ImageView mImageView, int radius, String url_key, String url2, boolean needRotate, String cipherChannel,String at, String iv) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mImageView).clear(mImageView);
            // With RESOURCE, the disk cache keeps the transformed bitmap, which is the CenterCrop
            // result with RoundedCorners applied. The radius is in pixels of that cropped bitmap,
            // so radius 16 gives 16-pixel corners.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transforms(new CenterCrop(), new RoundedCorners(radius));

            if (url.contains("_enc")) {
                EncryptedUrl encryptedUrl = new EncryptedUrl(url,url_key,url2,cipherChannel,at,iv);
                if (needRotate) {
                    // A transform call after apply replaces the transformations from options, so
                    // crop and rounding are listed again after the rotation. The image is turned
                    // 90 degrees first, then cropped to the view and rounded, so the corners sit
                    // on the final orientation.
                    Glide.with(mImageView).load(encryptedUrl).apply(options).transform(new RotateTransformation(90f), new CenterCrop(), new RoundedCorners(radius))
                            .placeholder(R.drawable.message_default_fail_icon)
                            .error(R.drawable.message_default_fail_icon)
                            .into(mImageView);
                }else {
                    Glide.with(mImageView).load(encryptedUrl).apply(options)
                            .placeholder(R.drawable.message_default_fail_icon)
                            .error(R.drawable.message_default_fail_icon)
                            .into(mImageView);
                }
            } else {
                if (needRotate) {
                    Glide.with(mImageView.getContext()).load(url).apply(options)
                            .transform(new RotateTransformation(90f), new CenterCrop(), new RoundedCorners(radius))
                            .placeholder(R.drawable.message_default_fail_icon)
                            .error(R.drawable.message_default_fail_icon)
                            .into(mImageView);
                } else {
                    Glide.with(mImageView.getContext()).load(url).apply(options)
                            .placeholder(R.drawable.message_default_fail_icon)
                            .error(R.drawable.message_default_fail_icon)
                            .into(mImageView);
                }
            }
        }
    }
}
