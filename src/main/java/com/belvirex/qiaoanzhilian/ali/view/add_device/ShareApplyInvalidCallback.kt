package com.belvirex.qiaoanzhilian.ali.view.add_device

/** The "application invalid" dialog only informs: closing it does nothing more. */
object ShareApplyInvalidCallback : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {}
}
