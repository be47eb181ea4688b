// Stand-in for the Lenovo ID SDK (vendor AAR, not served; sign-in is not rebuilt): called when the user picks a
// third-party platform on the Lenovo sign-in page.
package com.lenovo.lsf.lenovoid;

public interface OnThirdLoginListener {
    void chooseThridPlatform(String platform);
}
