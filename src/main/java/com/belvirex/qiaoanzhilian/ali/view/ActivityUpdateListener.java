package com.belvirex.qiaoanzhilian.ali.view;

/**
 * A page of LocalVideoActivity tells the activity that its selection changed, so the activity
 * updates its edit bar (select all / delete).
 */
public interface ActivityUpdateListener {
    void updateState();
}
