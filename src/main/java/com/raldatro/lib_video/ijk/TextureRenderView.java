package com.raldatro.lib_video.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** The surface IjkVideoView draws its video on; a player may hand in a fresh one (setRenderView). */
public class TextureRenderView extends TextureView {

    public TextureRenderView(Context context) {
        super(context);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
