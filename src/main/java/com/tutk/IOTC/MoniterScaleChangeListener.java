package com.tutk.IOTC;

/**
 * The monitors' zoom-scale listener as the Ali players name it: the same listener as
 * com.belvirex.p2p.view.listener.MoniterScaleChangeListener, so one instance serves both kinds of
 * view.
 */
public interface MoniterScaleChangeListener extends com.belvirex.p2p.view.listener.MoniterScaleChangeListener {
}
