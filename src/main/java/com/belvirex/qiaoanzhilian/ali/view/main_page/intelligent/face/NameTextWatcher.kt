package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.view.View

/** The face name dialog's field: its clear icon shows while it holds text. */
class NameTextWatcher(clearIcon: View) : ClearIconWatcher(clearIcon)
