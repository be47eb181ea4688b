package com.belvirex.qiaoanzhilian.ui.activity.lock.Beans;

/**
 * An action posted over EventBus between the lock screens (LockConstant.ACTION_*), with an
 * optional text message (e.g. the decrypted password content or the new volume).
 */
public class ActionBean {
    private final int action;
    private final String message;

    public ActionBean(int action) {
        this(action, null);
    }

    public ActionBean(int action, String message) {
        this.action = action;
        this.message = message;
    }

    public int getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }
}
