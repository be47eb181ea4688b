package com.belvirex.qiaoanzhilian.ui.player.widgets.tools;

import androidx.databinding.BindingAdapter;

import com.belvirex.qiaoanzhilian.ui.activity.jartc.BottomPanel;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudBannerView;
import com.belvirex.qiaoanzhilian.ui.player.widgets.NavigationBar;
import com.belvirex.qiaoanzhilian.ui.player.widgets.PlayerControlPanel;
import com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPlayerControlPanel;
import com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.MultiMonitorView;

/**
 * Binding adapters of the live and SD-playback player screens: they pass the screen's state
 * (full screen, live enabled, 1+2 / 2+2 split modes, media controller shown, playback paused) on to
 * the player widgets, whose setters relayout themselves.
 */
public final class WidgetsBindingAdapter {

    private WidgetsBindingAdapter() {
    }

    /** Full screen is the widgets' landscape layout. */
    @BindingAdapter("fullScreen")
    public static void bindFullScreen(PlayerControlPanel view, boolean fullScreen) {
        view.setLandscape(fullScreen);
    }

    @BindingAdapter("fullScreen")
    public static void bindFullScreen(MultiMonitorView view, boolean fullScreen) {
        view.setLandscape(fullScreen);
    }

    @BindingAdapter("fullScreen")
    public static void bindFullScreen(NavigationBar view, boolean fullScreen) {
        view.setLandscape(fullScreen);
    }

    @BindingAdapter("liveEnable")
    public static void bindLiveEnable(PlayerControlPanel view, boolean enable) {
        view.setLiveEnable(enable);
    }

    @BindingAdapter("liveEnable")
    public static void bindLiveEnable(SolidPlayerControlPanel view, boolean enable) {
        view.setLiveEnable(enable);
    }

    @BindingAdapter("liveEnable")
    public static void bindLiveEnable(BottomPanel view, boolean enable) {
        view.setEnableLive(enable);
    }

    @BindingAdapter("onePlusTwoMode")
    public static void bindOnePlusTwoMode(PlayerControlPanel view, boolean mode) {
        view.setOnePlusTwoMode(mode);
    }

    @BindingAdapter("onePlusTwoMode")
    public static void bindOnePlusTwoMode(MultiMonitorView view, boolean mode) {
        view.setOnePlusTwoMode(mode);
    }

    @BindingAdapter("onePlusTwoMode")
    public static void bindOnePlusTwoMode(BottomPanel view, boolean mode) {
        view.setOnePlusTwoMode(mode);
    }

    @BindingAdapter("twoPlusTwoMode")
    public static void bindTwoPlusTwoMode(PlayerControlPanel view, boolean mode) {
        view.setTwoPlusTwoMode(mode);
    }

    @BindingAdapter("twoPlusTwoMode")
    public static void bindTwoPlusTwoMode(MultiMonitorView view, boolean mode) {
        view.setTwoPlusTwoMode(mode);
    }

    @BindingAdapter("twoPlusTwoMode")
    public static void bindTwoPlusTwoMode(BottomPanel view, boolean mode) {
        view.setTwoPlusTwoMode(mode);
    }

    @BindingAdapter("show")
    public static void bindShow(PlayerControlPanel view, boolean show) {
        view.setShow(show);
    }

    @BindingAdapter("show")
    public static void bindShow(NavigationBar view, boolean show) {
        view.setShow(show);
    }

    /** The monitors' name labels follow the media controller. */
    @BindingAdapter("showMonitorName")
    public static void bindShowMonitorName(MultiMonitorView view, boolean show) {
        view.showMonitorNames(show);
    }

    /** Top padding of the cloud banner, in pixels; 0 while the solid control panel shows. */
    @BindingAdapter("bannerTopPadding")
    public static void bindingBannerTopPadding(CloudBannerView view, float padding) {
        view.setPadding(view.getPaddingLeft(), (int) padding, view.getPaddingRight(), view.getPaddingBottom());
    }

    @BindingAdapter("playBackPause")
    public static void bindingPlayBackPause(PlayerControlPanel view, boolean pause) {
        view.setPausePlay(pause);
    }

    @BindingAdapter("playBackPause")
    public static void bindingPlayBackPause(SolidPlayerControlPanel view, boolean pause) {
        view.setPausePlay(pause);
    }

    @BindingAdapter("playBackState")
    public static void bindPlayBackState(PlayerControlPanel view, boolean state) {
        view.setPlayBackState(state);
    }

    @BindingAdapter("playBackState")
    public static void bindPlayBackState(SolidPlayerControlPanel view, boolean state) {
        view.setPlayBackState(state);
    }
}
