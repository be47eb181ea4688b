package com.belvirex.qiaoanzhilian.ali.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a list with several row kinds: its kind picks the row layout (UseRecordAdapter: 0 a
 * date header, 1 a record).
 */
public class QuickMultipleEntity implements MultiItemEntity {
    private final int itemType;

    public QuickMultipleEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
