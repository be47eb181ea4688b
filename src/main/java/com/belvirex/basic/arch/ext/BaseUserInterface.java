package com.belvirex.basic.arch.ext;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The views of a NewBaseActivity screen: bind() inflates the layout as the screen's content, and
 * subclasses look their views up in it.
 */
public abstract class BaseUserInterface {

    /** Inflates layoutId, sets it as the activity's content and returns it. */
    public View bind(Activity activity, int layoutId) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        activity.setContentView(view);
        return view;
    }

    /** Hands the screen's interactor to the views. */
    public void setInteractor(Activity activity, BaseInteractor interactor) {
    }
}
