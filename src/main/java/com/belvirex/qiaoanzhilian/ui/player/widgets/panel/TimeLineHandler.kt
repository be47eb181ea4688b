package com.belvirex.qiaoanzhilian.ui.player.widgets.panel

import android.os.Handler
import android.os.Looper

/** The main-thread Handler the time line's recording and detection searches answer to. */
class TimeLineHandler(callback: TimeLineHandlerCallback) : Handler(Looper.getMainLooper(), callback)
