package com.raldatro.lib_video.ijk;

import android.content.Context;

/** The control bar the cloud players create; useFastForward is not offered by this bar. */
public class AndroidMediaController extends My2MediaController {

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context);
    }
}
