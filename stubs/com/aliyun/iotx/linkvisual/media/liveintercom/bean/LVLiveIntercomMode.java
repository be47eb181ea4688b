package com.aliyun.iotx.linkvisual.media.liveintercom.bean;

/** Stand-in for the Aliyun LinkVisual media SDK (not served): talk-back mode. */
public enum LVLiveIntercomMode {
    SingleTalk, DoubleTalk
}
