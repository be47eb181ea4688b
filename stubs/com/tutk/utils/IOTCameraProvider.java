// Stand-in for the TUTK SDK's context holder (not served by any registry): the application context
// the SDK works with, set by the app at init.
package com.tutk.utils;

import android.content.Context;

public class IOTCameraProvider {
    public static Context a;
}
