package com.belvirex.qiaoanzhilian.ui.activity.lock.Beans;

import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;

/** Posted by LockWakeupHelper when it is time to keep the lock awake again (type WAKE_UP_TYPE). */
public class LockWakeUpRepeatBean {
    private final int type;

    public LockWakeUpRepeatBean() {
        this(LockConstant.WAKE_UP_TYPE);
    }

    public LockWakeUpRepeatBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
