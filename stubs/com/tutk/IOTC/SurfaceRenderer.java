// Stand-in for the TUTK SDK's OpenGL surface renderer (vendor code, not served by any registry):
// a renderer is not rebuilt here. init answers false, so the decode thread takes its other path,
// and no picture is drawn to the monitors' surfaces.
package com.tutk.IOTC;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SurfaceRenderer {
    public boolean init(int rotation) { return false; }
    public int getTextureId() { return 0; }
    public void addSurface(Surface surface) { }
    public void removeSurface(Surface surface) { }
    public void updateTexture(SurfaceTexture texture) { }
    public void release() { }
}
