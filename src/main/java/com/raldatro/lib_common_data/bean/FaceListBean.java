package com.raldatro.lib_common_data.bean;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. The older face library of a
 * device: its face group and faces.
 */
public class FaceListBean extends NewBaseHeader {
    private String groupId;
    private List<FaceItem> faceFeatureInfoDTOList;

    public String getGroupId() {
        return groupId;
    }

    public List<FaceItem> getFaceFeatureInfoDTOList() {
        return faceFeatureInfoDTOList;
    }
}
