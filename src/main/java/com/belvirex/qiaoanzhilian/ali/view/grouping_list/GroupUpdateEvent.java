package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

/**
 * Posted on EventBus when a group changes: type 1 (devices were added to the group groupId, whose
 * devices HomeFragment reloads) or type 2 (a group was deleted or renamed: the group list reloads).
 */
public class GroupUpdateEvent {
    private int groupId;
    private int type;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
