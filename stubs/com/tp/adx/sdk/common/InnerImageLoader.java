package com.tp.adx.sdk.common;

import android.widget.ImageView;
import com.bumptech.glide.Glide;

/** Stand-in for the TradPlus ad SDK (not served): loads an image into a view; hands on to Glide. */
public class InnerImageLoader {
    private static final InnerImageLoader INSTANCE = new InnerImageLoader();

    public static InnerImageLoader getInstance() { return INSTANCE; }

    public void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
