package com.raldatro.lib_video.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

/** The surface a video view draws on; IjkVideoView.setRenderView puts one in place of its own. */
public class TextureRenderView extends TextureView {

    /** The gestures on a zoomable render view. */
    public interface OnZoomableTextureListener {
        void onScaleChanged(TextureRenderView view, float newScale);

        boolean onSingleTapConfirmed(TextureRenderView view, MotionEvent event);

        boolean onDoubleTap(TextureRenderView view, MotionEvent event);

        void onLongPress(TextureRenderView view, MotionEvent event);
    }

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
