package com.belvirex.qiaoanzhilian.ali.view;

/**
 * A page of LocalVideoActivity (LocalVideoFragment) that the activity's edit bar drives: edit mode
 * on/off, select all / none, and what the bar shows.
 */
public interface EditModeChangeListener {
    void onEditChange(boolean isEdit);

    void onSelectedAll(boolean isAll);

    boolean isAllSelected();

    /** No video on the page, so there is nothing to edit. */
    boolean isDataEmpty();
}
