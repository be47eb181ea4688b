package com.belvirex.p2p.view.listener;

/** Told when a monitor's zoom scale changes. */
public interface MoniterScaleChangeListener {
    void onScaleChange(float scale);
}
