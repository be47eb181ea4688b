package com.raldatro.lib_mqtt.bean.sdcard_capacity;

/**
 * A device's SD-card capacity (EventBus event): total and free size, and, where the device reports
 * them, the card status (a number as text; empty when not reported) and the reason of a card fault.
 */
public class SdCapacityResponseEvent {
    private int cmd;
    private int status;
    private int sdcard_total;
    private int sdcard_free;
    private String sdcard_status;
    private int sdcard_excepreason;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSdcard_total() {
        return sdcard_total;
    }

    public void setSdcard_total(int sdcard_total) {
        this.sdcard_total = sdcard_total;
    }

    public int getSdcard_free() {
        return sdcard_free;
    }

    public void setSdcard_free(int sdcard_free) {
        this.sdcard_free = sdcard_free;
    }

    public String getSdcard_status() {
        return sdcard_status;
    }

    public void setSdcard_status(String sdcard_status) {
        this.sdcard_status = sdcard_status;
    }

    public int getSdcard_excepreason() {
        return sdcard_excepreason;
    }

    public void setSdcard_excepreason(int sdcard_excepreason) {
        this.sdcard_excepreason = sdcard_excepreason;
    }
}
