package com.belvirex.qiaoanzhilian.ui.activity.lock.Beans;

/** Posted over EventBus when the lock's BLE link changes: type LockConstant.BLE_STATUS, connected or not. */
public class LockBleStatusBean {
    private int type;
    private boolean bleStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isBleStatus() {
        return bleStatus;
    }

    public void setBleStatus(boolean bleStatus) {
        this.bleStatus = bleStatus;
    }
}
