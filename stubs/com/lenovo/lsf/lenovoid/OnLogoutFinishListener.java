// Stand-in for the Lenovo ID SDK (vendor AAR, not served; sign-in is not rebuilt): called when a Lenovo ID
// sign-out finished.
package com.lenovo.lsf.lenovoid;

public interface OnLogoutFinishListener {
    void onLogoutFinish();
}
