package com.aliyun.iotx.linkvisual.media.player.bean;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): decoder choice. */
public enum LVDecoderStrategy {
    LV_DECODER_STRATEGY_HARDWARE_FIRST
}
