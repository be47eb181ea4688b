package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AdStateResponse {
    private boolean blocking;
    private boolean display;

    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }
}
