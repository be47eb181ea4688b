package com.belvirex.basic.component;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, in the order they were opened (BaseActivity adds and removes itself),
 * and the one last resumed with the two before it.
 */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();
    private WeakReference<Activity> current = new WeakReference<>(null);
    private WeakReference<Activity> pre = new WeakReference<>(null);
    private WeakReference<Activity> prePre = new WeakReference<>(null);

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity opened last that is still open, or null. */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open activity (sign-out, account change). */
    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Records the activity just resumed; the previous ones move down. */
    public synchronized void setCurrentActivity(Activity activity) {
        if (activity == current.get()) {
            return;
        }
        prePre = pre;
        pre = current;
        current = new WeakReference<>(activity);
    }

    public synchronized Activity getCurrentActivity() {
        return current.get();
    }

    public synchronized Activity getPreActivity() {
        return pre.get();
    }

    public synchronized Activity getPrePreActivity() {
        return prePre.get();
    }
}
