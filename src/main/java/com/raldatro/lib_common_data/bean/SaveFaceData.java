package com.raldatro.lib_common_data.bean;

/**
 * A face to save in the older face flow, sent as JSON: its feature value, name, id, uploaded image
 * and the library's face group.
 */
public class SaveFaceData {
    private final String faceValue;
    private final String faceName;
    private final String faceId;
    private final String objectKey;
    private final String groupId;

    public SaveFaceData(String faceValue, String faceName, String faceId, String objectKey, String groupId) {
        this.faceValue = faceValue;
        this.faceName = faceName;
        this.faceId = faceId;
        this.objectKey = objectKey;
        this.groupId = groupId;
    }
}
