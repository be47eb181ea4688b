/*
 * Unlike the LinkVisual view, this stub never zooms or handles gestures.
 */
package com.aliyun.iotx.linkvisual.media.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

/** Plain stand-in for the Aliyun LinkVisual zoomable video view (a renderer; not served): a TextureView. */
public class ZoomableTextureView extends TextureView {
    public interface OnZoomableTextureListener {
        boolean onSingleTapConfirmed(ZoomableTextureView view, MotionEvent e);

        boolean onDoubleTap(ZoomableTextureView view, MotionEvent e);

        void onLongPress(ZoomableTextureView view, MotionEvent e);

        void onScaleChanged(ZoomableTextureView view, float newScale);
    }

    public ZoomableTextureView(Context context) {
        super(context);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
