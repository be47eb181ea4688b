/*
 * Builds the click handlers for the live screen's bottom panel. Each function creates one listener
 * object bound to the activity and wraps it in a (View) -> Unit lambda that forwards the clicked
 * view. The listener is therefore created once, when the handler is built, and reused for every
 * click instead of being rebuilt per tap.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import android.view.View

// The live screen's bottom-panel buttons, each handled by its click listener class.

internal fun initListenerOnMessageClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    // listener(view) calls the listener object as a function, which works because each listener
    // class provides an invoke operator taking a View.
    val listener = MessageClickListener(activity)
    // The lambda captures this one listener, so any state the listener keeps lasts across clicks
    // for as long as the returned handler is held.
    return { view -> listener(view) }
}

internal fun initListenerOnCloudPlayBackClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = CloudPlayBackClickListener(activity)
    return { view -> listener(view) }
}

internal fun initListenerOnCardPlayBackClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = CardPlayBackClickListener(activity)
    return { view -> listener(view) }
}

internal fun initListenerOnPresetClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = PresetClickListener(activity)
    return { view -> listener(view) }
}

internal fun initListenerOnCruiseSetClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = CruiseSetClickListener(activity)
    return { view -> listener(view) }
}

internal fun initListenerOnLocationTrackClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = LocationTrackClickListener(activity)
    return { view -> listener(view) }
}

internal fun initListenerOnWorkModeClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = WorkModeClickListener(activity)
    return { view -> listener(view) }
}

internal fun initListenerOnVoiceReplyModeClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = VoiceReplyModeClickListener(activity)
    return { view -> listener(view) }
}

internal fun initListenerOnPtzClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = PtzClickListener(activity)
    return { view -> listener(view) }
}

internal fun initListenerOnWipersClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = WipersClickListener(activity)
    return { view -> listener(view) }
}

internal fun initListenerOnSwitchClick(activity: CameraLivePlayerActivity): (View) -> Unit {
    val listener = SwitchClickListener(activity)
    return { view -> listener(view) }
}
