// Stand-in for the RTC player's GL texture view (a renderer, not rebuilt): a plain TextureView that
// keeps its renderer and draws nothing.
package com.belvirex.jp2p.gles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    /** Draws the view's frames. */
    public interface Renderer {
    }

    private Renderer renderer;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The drawing context of the view's surface, null until the surface exists. This stand-in makes
     * no EGL context: it hands back the SurfaceTexture it would draw into.
     */
    public Object getCurrentEglContext() {
        return getSurfaceTexture();
    }
}
