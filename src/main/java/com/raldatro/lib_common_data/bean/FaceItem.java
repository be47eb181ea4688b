package com.raldatro.lib_common_data.bean;

import java.io.Serializable;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. A face of the older face
 * library: its id, face number, name and image. isSelected is the screen's selection, not sent.
 */
public class FaceItem implements Serializable {
    private Long id;
    /** The face's number on the device (its face id there). */
    private Integer faceNo;
    private String faceName;
    private String imgPath;
    private transient boolean isSelected;

    public Long getId() {
        return id;
    }

    public Integer getFaceNo() {
        return faceNo;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
