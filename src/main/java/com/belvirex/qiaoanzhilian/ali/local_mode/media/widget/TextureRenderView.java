/*
 * Puts this view's own listener in front of the zoomable texture view's gesture and zoom
 * callbacks. The constructor installs one forwarding listener on the base class. Each callback
 * hands its event to the current renderListener and names this view as the source, not the
 * base-class view. While no listener is set, taps and double taps report false (not handled), and
 * the other events are dropped.
 */
package com.belvirex.qiaoanzhilian.ali.local_mode.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView;

/**
 * The surface the local-mode player draws on: the Ali players' zoomable view (pinch zoom, pan while
 * zoomed, a swipe at scale 1 asks the camera head to turn: 1 up, 2 down, 3 left, 4 right), with its
 * gestures reported as this view.
 */
public class TextureRenderView extends AliZoomableTextureView {

    public interface OnZoomableTextureListener {
        void onScaleChanged(TextureRenderView view, float newScale);

        boolean onSingleTapConfirmed(TextureRenderView view, MotionEvent event);

        boolean onDoubleTap(TextureRenderView view, MotionEvent event);

        void onLongPress(TextureRenderView view, MotionEvent event);

        void onPtzControl(int direction);
    }

    private OnZoomableTextureListener renderListener;

    public TextureRenderView(Context context) {
        this(context, null);
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The forwarder reads renderListener at each event, so a listener set or replaced later
        // takes effect without installing anything again on the base class.
        super.setOnZoomableTextureListener(new AliZoomableTextureView.OnZoomableTextureListener() {
            @Override
            public void onPtzControl(int direction) {
                if (renderListener != null) {
                    // The direction value is passed on unchanged from the base view.
                    renderListener.onPtzControl(direction);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(AliZoomableTextureView view, MotionEvent e) {
                // False with no listener, so the base view treats the tap as not consumed.
                return renderListener != null && renderListener.onSingleTapConfirmed(TextureRenderView.this, e);
            }

            @Override
            public boolean onDoubleTap(AliZoomableTextureView view, MotionEvent e) {
                return renderListener != null && renderListener.onDoubleTap(TextureRenderView.this, e);
            }

            @Override
            public void onLongPress(AliZoomableTextureView view, MotionEvent e) {
                if (renderListener != null) {
                    renderListener.onLongPress(TextureRenderView.this, e);
                }
            }

            @Override
            public void onScaleChanged(AliZoomableTextureView view, float newScale) {
                if (renderListener != null) {
                    renderListener.onScaleChanged(TextureRenderView.this, newScale);
                }
            }
        });
    }

    /**
     * This overload takes this class's listener type and only swaps the forwarding target; passing
     * null stops forwarding.
     */
    public void setOnZoomableTextureListener(OnZoomableTextureListener listener) {
        this.renderListener = listener;
    }
}
