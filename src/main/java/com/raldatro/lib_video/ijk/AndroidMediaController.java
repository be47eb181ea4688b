package com.raldatro.lib_video.ijk;

import android.content.Context;

/** The players' media controller: the My2MediaController bar. */
public class AndroidMediaController extends My2MediaController {

    /** useFastForward: the players ask for none (false), and the bar has no fast-forward buttons. */
    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context);
    }
}
