package com.belvirex.pano;

/** The fisheye (panorama) view's setup: the size of the source video it dewarps. */
public final class PanoManger {
    private static final PanoManger INSTANCE = new PanoManger();

    private int sourceWidth;
    private int sourceHeight;

    private PanoManger() {
    }

    public static PanoManger getInstance() {
        return INSTANCE;
    }

    public void initFishEyeSDK(int width, int height) {
        this.sourceWidth = width;
        this.sourceHeight = height;
    }
}
