package com.raldatro.lib_common_data.bean;

/**
 * EventBus event: a device's faces changed. type says how (see FacesManager: 1 known faces
 * changed, 2 deleted, 3 renamed, 4 a stranger became known, 5 an event message's faces); the
 * renamed item goes along.
 */
public class FaceUpdateEvent {
    private final int type;
    private FaceItem faceItem;
    private FaceItem2 faceItem2;

    public FaceUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public FaceItem getFaceItem() {
        return faceItem;
    }

    public void setFaceItem(FaceItem faceItem) {
        this.faceItem = faceItem;
    }

    public FaceItem2 getFaceItem2() {
        return faceItem2;
    }

    public void setFaceItem2(FaceItem2 faceItem2) {
        this.faceItem2 = faceItem2;
    }
}
