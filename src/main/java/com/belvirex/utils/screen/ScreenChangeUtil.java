package com.belvirex.utils.screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Follows how the phone is held (the orientation sensor) and tells a screen to turn when it is held
 * the other way: portrait near 0 degrees, landscape near 90 or 270 (rotation given as 90 or 270).
 * It waits a moment after each turn (updateLastTime) so a turn does not bounce back.
 */
public class ScreenChangeUtil {
    /** Least time between two turns. */
    private static final long MIN_INTERVAL_MS = 1000;
    /** Degrees either side of an axis that still count as that axis. */
    private static final int TOLERANCE = 20;

    private final Activity activity;
    private OrientationEventListener orientationListener;
    private boolean currentPortrait = true;
    private long lastTime;

    public ScreenChangeUtil(Activity activity) {
        this.activity = activity;
    }

    /** Whether the activity is shown in landscape now. */
    public static boolean getScreenOrientationLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void initScreenChange(ScreenChangeListener listener) {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                onOrientation(orientation, listener);
            }
        };
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    void onOrientation(int orientation, ScreenChangeListener listener) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN || !listener.isCanScreenChange()
                || System.currentTimeMillis() - lastTime < MIN_INTERVAL_MS) {
            return;
        }
        if (!currentPortrait && (orientation < TOLERANCE || orientation > 360 - TOLERANCE)) {
            listener.onScreenChangeListener(true, 0);
        } else if (currentPortrait && Math.abs(orientation - 90) < TOLERANCE) {
            listener.onScreenChangeListener(false, 90);
        } else if (currentPortrait && Math.abs(orientation - 270) < TOLERANCE) {
            listener.onScreenChangeListener(false, 270);
        }
    }

    /** Stops following the phone's rotation. */
    public void disable() {
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    /** The orientation the screen now shows. */
    public void setCurrentOrientation(boolean isPortrait) {
        currentPortrait = isPortrait;
    }

    /** When the screen last turned. */
    public void updateLastTime(long time) {
        lastTime = time;
    }

    public interface ScreenChangeListener {
        boolean isCanScreenChange();

        void onScreenChangeListener(boolean isPortrait, int rotation);
    }
}
