package com.belvirex.androidmysdk.setting.bean.sdCapacity;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * SD card state, size and free space, and why it failed.
 */
public class SDCapacityResp extends PublicMqttRespBean {
    public int sdcard_status;
    public long sdcard_total;
    public long sdcard_free;
    public int sdcard_excepreason;

    public int getSdcard_status() {
        return sdcard_status;
    }

    public void setSdcard_status(int sdcard_status) {
        this.sdcard_status = sdcard_status;
    }

    public long getSdcard_total() {
        return sdcard_total;
    }

    public void setSdcard_total(long sdcard_total) {
        this.sdcard_total = sdcard_total;
    }

    public long getSdcard_free() {
        return sdcard_free;
    }

    public void setSdcard_free(long sdcard_free) {
        this.sdcard_free = sdcard_free;
    }

    public int getSdcard_excepreason() {
        return sdcard_excepreason;
    }

    public void setSdcard_excepreason(int sdcard_excepreason) {
        this.sdcard_excepreason = sdcard_excepreason;
    }
}
