package com.belvirex.qiaoanzhilian.ui.activity.play.control.ue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Switches a player screen from its waiting state (thumbnail, loading circle, play button,
 * offline notice) to the playing picture. Built through builder() and its setters; every view is
 * optional here. PanoUERefresher is the panorama variant.
 */
public class UERefresher {

    private View mLoadingCircle;
    private View mPlayerBg;
    private View[] mGunBallBgs;
    private View mOffLineView;
    private TextView mOffLineTv;
    private ImageView mPlayerBtn;

    protected UERefresher() {
    }

    public static UERefresher builder() {
        return new UERefresher();
    }

    public UERefresher build() {
        return this;
    }

    public UERefresher setLoadingCircle(View loadingCircle) {
        this.mLoadingCircle = loadingCircle;
        return this;
    }

    public UERefresher setPlayerBg(View playerBg) {
        this.mPlayerBg = playerBg;
        return this;
    }

    /** The thumbnails of the lenses of a multi-lens (gun-ball) camera. */
    public UERefresher setPlayerGunBallBg(View... playerBgs) {
        this.mGunBallBgs = playerBgs;
        return this;
    }

    public UERefresher setOffLineView(View offLineView) {
        this.mOffLineView = offLineView;
        return this;
    }

    public UERefresher setOffLineTv(TextView offLineTv) {
        this.mOffLineTv = offLineTv;
        return this;
    }

    public UERefresher setPlayerBtn(ImageView playerBtn) {
        this.mPlayerBtn = playerBtn;
        return this;
    }

    /** The stream started: the play button and the loading circle go. */
    public void setupPlayingUI() {
        gone(mPlayerBtn);
        gone(mLoadingCircle);
    }

    /** The first frame of one lens (0 the first) arrived: that lens's cover goes, or the single one. */
    public void showPlayerContent(int lens) {
        setupPlayingUI();
        if (mGunBallBgs != null && lens >= 0 && lens < mGunBallBgs.length) {
            gone(mGunBallBgs[lens]);
        } else {
            gone(mPlayerBg);
        }
        gone(mOffLineView);
        gone(mOffLineTv);
    }

    /** The first frame arrived: everything covering the picture goes. */
    public void showPlayerContent() {
        setupPlayingUI();
        gone(mPlayerBg);
        if (mGunBallBgs != null) {
            for (View bg : mGunBallBgs) {
                gone(bg);
            }
        }
        gone(mOffLineView);
        gone(mOffLineTv);
    }

    private static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
