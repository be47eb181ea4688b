/*
 * Refreshes the panorama player UI by hiding the play button, the player background and an
 * optional offline label. Instances come from builder(), and each setter and build() return the
 * same object for chaining.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.control.ue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PanoUERefresher extends UERefresher {

    private TextView mOffLineTv;
    private ImageView mPlayBtn;
    private View mPlayerBg;

    private PanoUERefresher() {

    }

    public static final PanoUERefresher builder() {
        return new PanoUERefresher();
    }

    @Override
    public PanoUERefresher build() {
        return this;
    }

    @Override
    public UERefresher setOffLineTv(TextView offLineTv) {
        this.mOffLineTv = offLineTv;
        return this;
    }

    @Override
    public void setupPlayingUI() {
        // Needs setPlayerBtn to have run first; there is no null check.
        mPlayBtn.setVisibility(View.GONE);
    }

    @Override
    public void showPlayerContent() {
        setupPlayingUI();
        // Needs setPlayerBg to have run first. The offline label is the only optional view.
        mPlayerBg.setVisibility(View.GONE);
        if (mOffLineTv != null) {
            mOffLineTv.setVisibility(View.GONE);
        }

    }

    @Override
    public PanoUERefresher setPlayerBg(View playerBg) {
        this.mPlayerBg = playerBg;
        return this;
    }

    @Override
    public PanoUERefresher setPlayerBtn(ImageView playerBtn) {
        this.mPlayBtn = playerBtn;
        return this;
    }
}
