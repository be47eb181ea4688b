/*
 * Binds four boolean flags (favorite, media-controller shown, full screen, playing) of a
 * cloud-video player screen to the selection and visibility state of its views. Each setter stores
 * its value, sets one dirty bit under the object lock and asks for a rebind. executeBindings later
 * takes and clears those bits and pushes only the affected values to the views through
 * ViewAdapter. The dirty bits are the only state shared between the setters, which may run on any
 * thread, and the rebind pass.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class ActivitySimpleCloudPlayerBindingImpl extends ActivitySimpleCloudPlayerBinding  {

    /**
     * No included layouts exist, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id from the layout to its slot in the bindings array; slots 0 to 8 are absent
     * here because those views are found without an id entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9 to 37 continue straight on from the unlisted slots 0 to 8, which is why the
        // array passed to mapBindings has 38 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_portrait_rl, 9);
        sViewsWithIds.put(R.id.return_back, 10);
        sViewsWithIds.put(R.id.title_tv, 11);
        sViewsWithIds.put(R.id.rl_cloud_live_show, 12);
        sViewsWithIds.put(R.id.cloud_ijkVideoView, 13);
        sViewsWithIds.put(R.id.hud_view, 14);
        sViewsWithIds.put(R.id.camera_player_circle_progress, 15);
        sViewsWithIds.put(R.id.tx_packageName, 16);
        sViewsWithIds.put(R.id.iv_close_full_screen, 17);
        sViewsWithIds.put(R.id.iv_cloud_play_previous_land, 18);
        sViewsWithIds.put(R.id.iv_player_or_pause_land, 19);
        sViewsWithIds.put(R.id.iv_cloud_play_next_land, 20);
        sViewsWithIds.put(R.id.iv_land_screenshot, 21);
        sViewsWithIds.put(R.id.iv_land_download, 22);
        sViewsWithIds.put(R.id.iv_voice, 23);
        sViewsWithIds.put(R.id.tv_video_position, 24);
        sViewsWithIds.put(R.id.sb_time, 25);
        sViewsWithIds.put(R.id.tv_duration, 26);
        sViewsWithIds.put(R.id.iv_full_screen, 27);
        sViewsWithIds.put(R.id.ll_default_cloud_button, 28);
        sViewsWithIds.put(R.id.iv_cloud_play_previous, 29);
        sViewsWithIds.put(R.id.iv_player_or_pause, 30);
        sViewsWithIds.put(R.id.iv_cloud_play_next, 31);
        sViewsWithIds.put(R.id.rl_shotscreen, 32);
        sViewsWithIds.put(R.id.iv_port_cloud_shotscreen, 33);
        sViewsWithIds.put(R.id.rl_port_download, 34);
        sViewsWithIds.put(R.id.iv_port_download, 35);
        sViewsWithIds.put(R.id.tv_port_download, 36);
        sViewsWithIds.put(R.id.rl_favorite, 37);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;

    /**
     * Walks the inflated root once through mapBindings, filling a 38-slot array with every view
     * the binding needs, then hands that array to the private constructor.
     */
    public ActivitySimpleCloudPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleCloudPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; none are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.belvirex.lib_common_ui.view.CircleProgress) bindings[15]
            , (com.raldatro.lib_video.ijk.IjkVideoView) bindings[13]
            , (android.widget.TableLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.RelativeLayout) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.SeekBar) bindings[25]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            );
        // Views that receive bound values have their lookup tag cleared once mapping is done, so
        // it is not left on the view.
        this.ivFavorite.setTag(null);
        this.ivLandFavorite.setTag(null);
        this.linController.setTag(null);
        // These six views carry bound values but have no public field, so they are kept privately
        // and read from slots 0, 1, 2, 3, 6 and 8.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        // Makes sure the first rebind pass writes every bound view, not only those whose setters
        // happen to be called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 means "everything"; each mask in executeBindings includes it, so a full
                // invalidate runs every block.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or from invalidateAll, means a rebind pass has not yet
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable id to its typed setter; a null value throws NullPointerException
        // on unboxing, and an unknown id is reported by returning false.
        boolean variableSet = true;
        if (56 == variableId) {
            setIsFavorite((Boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((Boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((Boolean) variable);
        }
        else if (72 == variableId) {
            setIsPlay((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFavorite(boolean IsFavorite) {
        // Each setter follows the same order: store the field, set its own bit (favorite 0x1,
        // controller 0x2, full screen 0x4, playing 0x8), notify listeners, then schedule a rebind.
        this.mIsFavorite = IsFavorite;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a rebind is never lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsPlay(boolean IsPlay) {
        this.mIsPlay = IsPlay;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are bound, so no field change can ever require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock; values set after this point
            // mark new bits and trigger a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFavorite = mIsFavorite;
        boolean showMediaController = mShowMediaController;
        boolean fullScreen = mFullScreen;
        boolean isPlay = mIsPlay;
        boolean fullScreenControllerVisible = false;
        boolean notPlaying = false;

        if ((dirtyFlags & 0x16L) != 0) {

                if(showMediaController) {
                            dirtyFlags |= 0x40L;
                } else {
                            dirtyFlags |= 0x20L;
                }
        }

        // Mask 0x18 is the playing bit plus the full bit; for example, setIsPlay(false) sets 0x8,
        // so notPlaying becomes true.
        if ((dirtyFlags & 0x18L) != 0) {
                notPlaying = !isPlay;
        }
        // Mask 0x16 covers controller, full screen and the full bit. For example, controller true
        // and fullScreen true gives true, while controller false gives false whatever fullScreen
        // is.
        if ((dirtyFlags & 0x16L) != 0) {
                // full screen controls are only shown while the media controller is visible
                fullScreenControllerVisible = showMediaController ? fullScreen : false;
        }

        // The favorite flag drives the selected state of both favorite icons and the text view in
        // slot 8, and only when bit 0x1 or 0x10 is set.
        if ((dirtyFlags & 0x11L) != 0) {

            ViewAdapter.isSelectedCommand(this.ivFavorite, isFavorite);
            ViewAdapter.isSelectedCommand(this.ivLandFavorite, isFavorite);
            ViewAdapter.isSelectedCommand(this.mboundView8, isFavorite);
        }
        // The controller container follows showMediaController directly, unlike the three
        // full-screen groups below it.
        if ((dirtyFlags & 0x12L) != 0) {

            ViewAdapter.isVisible(this.linController, showMediaController);
        }
        // All three groups share one derived value, so they always show or hide together.
        if ((dirtyFlags & 0x16L) != 0) {

            ViewAdapter.isVisible(this.mboundView1, fullScreenControllerVisible);
            ViewAdapter.isVisible(this.mboundView2, fullScreenControllerVisible);
            ViewAdapter.isVisible(this.mboundView3, fullScreenControllerVisible);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The view in slot 6 is given the inverse of isPlay, so it is shown while playback is
            // stopped.
            ViewAdapter.isVisible(this.mboundView6, notPlaying);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
