/*
 * Connects the SD playback activity's view fields and click handlers to the views under one root,
 * and disconnects them again. The constructor looks up each required view by id, casts it to its
 * field's type and assigns it to the activity. For clickable views it installs a debouncing
 * listener that calls the activity's handler, and keeps the view in a field of its own. unbind
 * must come after the constructor and only once: it nulls the activity's fields, removes each
 * listener, and then refuses a second call.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvirex.p2p.view.SoftMonitorOld;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableRelativeLayout;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;

/**
 * Binds GunBallSdPlaybackPlayerActivity's @BindView fields and @OnClick handlers from its layout (ButterKnife.bind
 * finds it by name), and undoes both in unbind. The two @OnClick groups written with bare numbers (2131299133 for
 * playbackRecordBtnClick1, 2131299308/2131299309 for playBackFast) name no view of this build's R, so they are not
 * bound here.
 */
public class GunBallSdPlaybackPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which is how a second unbind is detected.
   */
  private GunBallSdPlaybackPlayerActivity target;

  /**
   * The views that got a click listener are kept here so unbind can remove exactly those
   * listeners. The activity's own fields are nulled first and cannot be used for this.
   */
  private View view_setting_iv;

  private View view_tx_set;

  private View view_share_iv;

  private View view_tx_share;

  private View view_play_btn;

  private View view_return_back_btn;

  private View view_iv_playback_play;

  private View view_iv_playback_landscape_play;

  /**
   * Binding from an activity uses its window's decor view as the root, so every id is looked up in
   * the whole window. The layout must therefore be set before this runs.
   */
  @UiThread
  public GunBallSdPlaybackPlayerActivity_ViewBinding(GunBallSdPlaybackPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing under source, or any view of the wrong class, makes the ButterKnife Utils calls
   * throw at once, with the quoted field or method text in the message. The activity is then left
   * partly bound.
   */
  @UiThread
  public GunBallSdPlaybackPlayerActivity_ViewBinding(final GunBallSdPlaybackPlayerActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once, then cast for
    // the field and kept for unbind.
    View view;
    target.timeRuleViewLand = Utils.findRequiredViewAsType(source, R.id.timeRuleViewLand, "field 'timeRuleViewLand'", TimeRuleView.class);
    target.iv_playback_land = Utils.findRequiredViewAsType(source, R.id.iv_playback_land, "field 'iv_playback_land'", ImageView.class);
    target.record_vertical_iv_new = Utils.findRequiredViewAsType(source, R.id.record_vertical_iv_new, "field 'record_vertical_iv_new'", TextView.class);
    target.iv_camera_player_calendar = Utils.findRequiredViewAsType(source, R.id.iv_camera_player_calendar, "field 'iv_camera_player_calendar'", ImageView.class);
    target.tx_playback_multiple = Utils.findRequiredViewAsType(source, R.id.tx_playback_multiple, "field 'tx_playback_multiple'", TextView.class);
    target.fullscreen_iv = Utils.findRequiredViewAsType(source, R.id.fullscreen_iv, "field 'fullscreen_iv'", ImageView.class);
    target.iv_playback = Utils.findRequiredViewAsType(source, R.id.iv_playback, "field 'iv_playback'", ImageView.class);
    target.rl_playback = Utils.findRequiredViewAsType(source, R.id.rl_playback, "field 'rl_playback'", FrameLayout.class);
    target.line_soft_monitor2 = Utils.findRequiredViewAsType(source, R.id.line_soft_monitor2, "field 'line_soft_monitor2'", ConfigurableRelativeLayout.class);
    target.mSoftMonitor2 = Utils.findRequiredViewAsType(source, R.id.soft_monitor2, "field 'mSoftMonitor2'", SoftMonitorOld.class);
    target.mSelectedDateTextView = Utils.findRequiredViewAsType(source, R.id.selected_date_tv, "field 'mSelectedDateTextView'", TextView.class);
    target.img_fenestrule = Utils.findRequiredViewAsType(source, R.id.img_fenestrule, "field 'img_fenestrule'", ImageView.class);
    target.img_fenestrule_hide1 = Utils.findRequiredViewAsType(source, R.id.img_fenestrule_hide1, "field 'img_fenestrule_hide1'", ImageView.class);
    target.view_line = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'view_line'", View.class);
    target.rl_monitor2 = Utils.findRequiredViewAsType(source, R.id.rl_monitor2, "field 'rl_monitor2'", RelativeLayout.class);
    target.fl_privacy_mode = Utils.findRequiredViewAsType(source, R.id.fl_privacy_mode, "field 'fl_privacy_mode'", FrameLayout.class);
    // The settings icon and the tx_set text both call toSetting, so either one opens the same
    // settings action.
    view = Utils.findRequiredView(source, R.id.setting_iv, "field 'mSettingBtn' and method 'toSetting'");
    target.mSettingBtn = Utils.castView(view, R.id.setting_iv, "field 'mSettingBtn'", ImageView.class);
    view_setting_iv = view;
    // DebouncingOnClickListener ignores a click that comes before the reset posted by a previous
    // debounced click has run on the main thread. A fast double tap therefore calls toSetting
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    // Layout-only fields: the landscape controller and the definition and stream frames get no
    // listener here. Any clicks on them are wired by the activity itself.
    target.mPlayerLandController = Utils.findRequiredViewAsType(source, R.id.fl_play_land_control, "field 'mPlayerLandController'", RelativeLayout.class);
    target.mButtonDefinition = Utils.findRequiredViewAsType(source, R.id.bt_play_portrait_definition, "field 'mButtonDefinition'", Button.class);
    target.mFrameLayoutDefinition = Utils.findRequiredViewAsType(source, R.id.fl_play_portrait_definition, "field 'mFrameLayoutDefinition'", FrameLayout.class);
    target.mFrameLayoutStream = Utils.findRequiredViewAsType(source, R.id.fl_play_land_stream, "field 'mFrameLayoutStream'", FrameLayout.class);
    // share_iv and tx_share (below) both call toShare, like the settings pair above.
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'mShareBtn' and method 'toShare'");
    target.mShareBtn = Utils.castView(view, R.id.share_iv, "field 'mShareBtn'", ImageView.class);
    view_share_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_set, "field 'tx_set' and method 'toSetting'");
    target.tx_set = Utils.castView(view, R.id.tx_set, "field 'tx_set'", TextView.class);
    view_tx_set = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_share, "field 'tx_share' and method 'toShare'");
    target.tx_share = Utils.castView(view, R.id.tx_share, "field 'tx_share'", TextView.class);
    view_tx_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    // From here to rl_playback_land, every view is bound to a field only and gets no listener.
    target.iv_privacy_mode = Utils.findRequiredViewAsType(source, R.id.iv_privacy_mode, "field 'iv_privacy_mode'", ImageView.class);
    target.iv_landscape_cancel = Utils.findRequiredViewAsType(source, R.id.iv_landscape_cancel, "field 'iv_landscape_cancel'", ImageView.class);
    target.title_portrait_rl = Utils.findRequiredViewAsType(source, R.id.title_portrait_rl, "field 'title_portrait_rl'", ConstraintLayout.class);
    target.rl_playback_fast = Utils.findRequiredViewAsType(source, R.id.rl_playback_fast, "field 'rl_playback_fast'", FrameLayout.class);
    target.iv_screenshot = Utils.findRequiredViewAsType(source, R.id.iv_screenshot, "field 'iv_screenshot'", ImageView.class);
    target.iv_playback_fast = Utils.findRequiredViewAsType(source, R.id.iv_playback_fast, "field 'iv_playback_fast'", ImageView.class);
    target.timeRuleViewPort = Utils.findRequiredViewAsType(source, R.id.timeRuleViewPort, "field 'timeRuleViewPort'", TimeRuleView.class);
    target.tv_scan_time = Utils.findRequiredViewAsType(source, R.id.tv_scan_time, "field 'tv_scan_time'", TextView.class);
    target.rl_playback_fast_land = Utils.findRequiredViewAsType(source, R.id.rl_playback_fast_land, "field 'rl_playback_fast_land'", FrameLayout.class);
    target.iv_playback_fast_land = Utils.findRequiredViewAsType(source, R.id.iv_playback_fast_land, "field 'iv_playback_fast_land'", ImageView.class);
    target.iv_landscape_shotscreen = Utils.findRequiredViewAsType(source, R.id.iv_landscape_shotscreen, "field 'iv_landscape_shotscreen'", ImageView.class);
    target.iv_camera_player_calendar_left = Utils.findRequiredViewAsType(source, R.id.iv_camera_player_calendar_left, "field 'iv_camera_player_calendar_left'", RelativeLayout.class);
    target.iv_camera_player_calendar_right = Utils.findRequiredViewAsType(source, R.id.iv_camera_player_calendar_right, "field 'iv_camera_player_calendar_right'", RelativeLayout.class);
    target.rl_sd_card_record = Utils.findRequiredViewAsType(source, R.id.rl_sd_card_record, "field 'rl_sd_card_record'", RelativeLayout.class);
    target.li_sd_card_is_not_detected_or_abnormal = Utils.findRequiredViewAsType(source, R.id.li_sd_card_is_not_detected_or_abnormal, "field 'li_sd_card_is_not_detected_or_abnormal'", LinearLayout.class);
    target.tv_no_video_time = Utils.findRequiredViewAsType(source, R.id.tv_no_video_time, "field 'tv_no_video_time'", TextView.class);
    target.img_ball_bg = Utils.findRequiredViewAsType(source, R.id.img_ball_bg, "field 'img_ball_bg'", ImageView.class);
    target.img_gun_bg = Utils.findRequiredViewAsType(source, R.id.img_gun_bg, "field 'img_gun_bg'", ImageView.class);
    target.tv_playback_type = Utils.findRequiredViewAsType(source, R.id.tv_playback_type, "field 'tv_playback_type'", TextView.class);
    target.rl_playback_type = Utils.findRequiredViewAsType(source, R.id.rl_playback_type, "field 'rl_playback_type'", LinearLayout.class);
    target.title_landscape_rl = Utils.findRequiredViewAsType(source, R.id.title_landscape_rl, "field 'title_landscape_rl'", RelativeLayout.class);
    target.tx_packageName = Utils.findRequiredViewAsType(source, R.id.tx_packageName, "field 'tx_packageName'", TextView.class);
    target.view_line_hor = Utils.findRequiredViewAsType(source, R.id.view_line_hor, "field 'view_line_hor'", View.class);
    target.tv_sd_status = Utils.findRequiredViewAsType(source, R.id.tv_sd_status, "field 'tv_sd_status'", TextView.class);
    target.bt_play_land_stream = Utils.findRequiredViewAsType(source, R.id.bt_play_land_stream, "field 'bt_play_land_stream'", TextView.class);
    target.rl_playback_land = Utils.findRequiredViewAsType(source, R.id.rl_playback_land, "field 'rl_playback_land'", FrameLayout.class);
    // play_btn and return_back_btn are bound for their click methods only, so the activity has no
    // field for them and reaches them only through these listeners.
    view = Utils.findRequiredView(source, R.id.play_btn, "method 'startPlayClick'");
    view_play_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_back_btn, "method 'returnBackClick'");
    view_return_back_btn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnBackClick();
      }
    });
    // The portrait and landscape play buttons share playBackPauseContinue. The activity has to
    // work out from its own state whether to pause or resume, since either button may be tapped.
    view = Utils.findRequiredView(source, R.id.iv_playback_play, "method 'playBackPauseContinue'");
    view_iv_playback_play = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playBackPauseContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playback_landscape_play, "method 'playBackPauseContinue'");
    view_iv_playback_landscape_play = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playBackPauseContinue();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any other work. A second unbind then hits
    // the null check and throws instead of clearing twice.
    GunBallSdPlaybackPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views after unbind. Code in
    // the activity that runs later must not use these fields.
    target.timeRuleViewLand = null;
    target.iv_playback_land = null;
    target.record_vertical_iv_new = null;
    target.iv_camera_player_calendar = null;
    target.tx_playback_multiple = null;
    target.fullscreen_iv = null;
    target.iv_playback = null;
    target.rl_playback = null;
    target.line_soft_monitor2 = null;
    target.mSoftMonitor2 = null;
    target.mSelectedDateTextView = null;
    target.img_fenestrule = null;
    target.img_fenestrule_hide1 = null;
    target.view_line = null;
    target.rl_monitor2 = null;
    target.fl_privacy_mode = null;
    target.mSettingBtn = null;
    target.mPlayerLandController = null;
    target.mButtonDefinition = null;
    target.mFrameLayoutDefinition = null;
    target.mFrameLayoutStream = null;
    target.mShareBtn = null;
    target.tx_set = null;
    target.tx_share = null;
    target.iv_privacy_mode = null;
    target.iv_landscape_cancel = null;
    target.title_portrait_rl = null;
    target.rl_playback_fast = null;
    target.iv_screenshot = null;
    target.iv_playback_fast = null;
    target.timeRuleViewPort = null;
    target.tv_scan_time = null;
    target.rl_playback_fast_land = null;
    target.iv_playback_fast_land = null;
    target.iv_landscape_shotscreen = null;
    target.iv_camera_player_calendar_left = null;
    target.iv_camera_player_calendar_right = null;
    target.rl_sd_card_record = null;
    target.li_sd_card_is_not_detected_or_abnormal = null;
    target.tv_no_video_time = null;
    target.img_ball_bg = null;
    target.img_gun_bg = null;
    target.tv_playback_type = null;
    target.rl_playback_type = null;
    target.title_landscape_rl = null;
    target.tx_packageName = null;
    target.view_line_hor = null;
    target.tv_sd_status = null;
    target.bt_play_land_stream = null;
    target.rl_playback_land = null;

    // Each listener holds the activity. Setting it to null breaks the view-to-activity link, and
    // the kept field is nulled as well. Every field here was set in the constructor, so these
    // calls assume binding finished.
    view_setting_iv.setOnClickListener(null);
    view_setting_iv = null;
    view_tx_set.setOnClickListener(null);
    view_tx_set = null;
    view_share_iv.setOnClickListener(null);
    view_share_iv = null;
    view_tx_share.setOnClickListener(null);
    view_tx_share = null;
    view_play_btn.setOnClickListener(null);
    view_play_btn = null;
    view_return_back_btn.setOnClickListener(null);
    view_return_back_btn = null;
    view_iv_playback_play.setOnClickListener(null);
    view_iv_playback_play = null;
    view_iv_playback_landscape_play.setOnClickListener(null);
    view_iv_playback_landscape_play = null;
  }
}
