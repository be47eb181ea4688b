package com.belvirex.qiaoanzhilian.ali.diagnosis

/** The diagnosis time picked in hours: the screen's duration (seconds) and its shown time follow. */
class HourSelectedListener(private val activity: DiagnosticProcessActivity) : Function1<Int, Unit> {
    override fun invoke(hours: Int) {
        activity.duration = hours * 60 * 60L
        activity.setTime()
    }
}
