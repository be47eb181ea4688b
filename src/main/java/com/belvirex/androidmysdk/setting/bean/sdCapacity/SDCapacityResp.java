/*
 * Reply bean that adds four int card fields (status, total, free and excepreason) to the inherited
 * reply fields; each one has a getter and a setter.
 */
package com.belvirex.androidmysdk.setting.bean.sdCapacity;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * SD card state, size and free space, and why it failed.
 */
public class SDCapacityResp extends PublicMqttRespBean {
    /**
     * All four fields are primitive ints, so each reads 0 until set, and a real 0 cannot be told
     * apart from a value that was never filled in.
     */
    public int sdcard_status;
    /**
     * Being ints, total and free can hold at most 2147483647, in whatever unit the sender uses.
     */
    public int sdcard_total;
    public int sdcard_free;
    public int sdcard_excepreason;

    public int getSdcard_status() {
        return sdcard_status;
    }

    public void setSdcard_status(int sdcard_status) {
        this.sdcard_status = sdcard_status;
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

    public int getSdcard_excepreason() {
        return sdcard_excepreason;
    }

    public void setSdcard_excepreason(int sdcard_excepreason) {
        this.sdcard_excepreason = sdcard_excepreason;
    }
}
