package com.belvirex.utils.screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Follows how the phone is held (the orientation sensor) so a screen can turn with it: when the
 * phone is turned upright or on its side and the screen allows it, the listener hears the new
 * orientation once. A change right after the screen itself turned (updateLastTime) is ignored.
 */
public class ScreenChangeUtil {
    /** How long after the last turn the sensor is not followed, so one turn doesn't trigger another. */
    private static final long SETTLE_MS = 1000;

    private final Activity activity;
    private OrientationEventListener orientationListener;
    private boolean isPortrait = true;
    private long lastTime;

    public interface ScreenChangeListener {
        boolean isCanScreenChange();

        void onScreenChangeListener(boolean isPortrait, int rotation);
    }

    public ScreenChangeUtil(Activity activity) {
        this.activity = activity;
    }

    public void initScreenChange(final ScreenChangeListener listener) {
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN || listener == null || !listener.isCanScreenChange()) {
                    return;
                }
                boolean portrait;
                int rotation;
                if (orientation > 340 || orientation < 20) {
                    portrait = true;
                    rotation = 0;
                } else if (orientation > 70 && orientation < 110) {
                    portrait = false;
                    rotation = 90;
                } else if (orientation > 250 && orientation < 290) {
                    portrait = false;
                    rotation = 270;
                } else {
                    return;
                }
                long now = System.currentTimeMillis();
                if (portrait == isPortrait || now - lastTime < SETTLE_MS) {
                    return;
                }
                isPortrait = portrait;
                lastTime = now;
                listener.onScreenChangeListener(portrait, rotation);
            }
        };
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /** The screen now shows portrait (true) or landscape (false). */
    public void setCurrentOrientation(boolean portrait) {
        isPortrait = portrait;
    }

    public void updateLastTime(long time) {
        lastTime = time;
    }

    public static boolean getScreenOrientationLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
