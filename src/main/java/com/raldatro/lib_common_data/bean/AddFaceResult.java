package com.raldatro.lib_common_data.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. The id of a face just added,
 * whose import on the device is then polled.
 */
public class AddFaceResult extends NewBaseHeader {
    private Long faceId;

    public Long getFaceId() {
        return faceId;
    }
}
