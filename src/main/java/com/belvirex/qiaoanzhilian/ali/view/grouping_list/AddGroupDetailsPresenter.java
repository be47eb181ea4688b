package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

/** The screen's side of a group's details: deleting the group, removing a device from it. */
public interface AddGroupDetailsPresenter {

    void deleteGrouplingSuccess();

    void deleteGrouplingFail(String fail, String error_code);

    void removeDeviceGrouplingSuccess();

    void removeDeviceGrouplingFail(String fail, String error_code);
}
