/*
 * Shows the two steps as two lines, each made of a label, a colon and the raw state string,
 * coloured by state. updateProgressUi stores the state of a known step and redraws both lines. Any
 * other step changes nothing. Both states start as "wait", which takes the default colour.
 */
package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The two steps of adding a device, "connect" (the device joins the network) and "bind" (it joins
 * the account), each shown as waiting, executing, success or fail.
 */
public class DeviceConnectStateView extends LinearLayout {
    private final TextView connectStep;
    private final TextView bindStep;
    private String connectState = "wait";
    private String bindState = "wait";

    public DeviceConnectStateView(Context context) {
        this(context, null);
    }

    public DeviceConnectStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        connectStep = new TextView(context);
        bindStep = new TextView(context);
        addView(connectStep);
        addView(bindStep);
        render();
    }

    /** step: "connect" or "bind"; state: "executing", "success" or "fail". Other steps are ignored. */
    public void updateProgressUi(String step, String state) {
        if ("connect".equals(step)) {
            // The state must not be null: switching on a null string in show throws
            // NullPointerException.
            connectState = state;
        } else if ("bind".equals(step)) {
            bindState = state;
        } else {
            return;
        }
        render();
    }

    public String getState(String step) {
        // Any step other than "connect", including null or an unknown name, returns the bind
        // state.
        return "connect".equals(step) ? connectState : bindState;
    }

    private void render() {
        show(connectStep, "Connect device", connectState);
        show(bindStep, "Bind device", bindState);
    }

    private static void show(TextView view, String label, String state) {
        // The state string is shown exactly as given, e.g. "Connect device: executing".
        view.setText(label + ": " + state);
        switch (state) {
            case "success":
                view.setTextColor(Color.parseColor("#2E9E44"));
                break;
            case "fail":
                view.setTextColor(Color.parseColor("#E5484D"));
                break;
            case "executing":
                view.setTextColor(Color.parseColor("#2F7CF6"));
                break;
            // Covers "wait" and any state string not listed above.
            default:
                view.setTextColor(Color.parseColor("#888888"));
                break;
        }
    }
}
