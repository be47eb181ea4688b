package com.belvirex.qiaoanzhilian.ui.activity.play.pano;

import com.belvirex.qiaoanzhilian.ui.activity.play.CameraPlayerNewActivity;

/**
 * Plain stand-in for the panorama player, whose fisheye unrolling is a renderer: the live screen
 * of a panorama (fisheye) camera, which the router opens for those models with the
 * device id ("DEVICE_ID"), as it opens the P2P live screen for the others. Its own screen is not in
 * this program: it is the P2P live screen, which shows the camera's picture as it streams (the
 * fisheye image is not unrolled).
 */
public class PanoramaPlayerActivity extends CameraPlayerNewActivity {
}
