package com.raldatro.lib_common_data.bean;

import java.io.Serializable;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. A face of the device's new
 * face lists (known or unknown) or of an event message: its id, face number and name, its image,
 * and where the message's image lies (rowKey, objectKey, service code, end point, bucket).
 * isSelected is the screen's selection, not sent.
 */
public class FaceItem2 implements Serializable {
    private boolean moreface;
    private Long id;
    private String faceNo;
    private String faceId;
    private String faceName;
    private String imgPath;
    private String rowKey;
    private String objectKey;
    private String vasBuzCode;
    private String end_point;
    private String bucket_name;
    private transient boolean isSelected;

    public boolean getMoreface() {
        return moreface;
    }

    /** Whether the message held more than one face. */
    public boolean isMoreface() {
        return moreface;
    }

    public void setMoreface(boolean moreface) {
        this.moreface = moreface;
    }

    public Long getId() {
        return id;
    }

    public String getFaceNo() {
        return faceNo;
    }

    public void setFaceNo(String faceNo) {
        this.faceNo = faceNo;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getVasBuzCode() {
        return vasBuzCode;
    }

    public void setVasBuzCode(String vasBuzCode) {
        this.vasBuzCode = vasBuzCode;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
