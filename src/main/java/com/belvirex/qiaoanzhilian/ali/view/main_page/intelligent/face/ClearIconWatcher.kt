package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/** Shows the clear icon of a name field while the field holds text. */
open class ClearIconWatcher(private val clearIcon: View) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        clearIcon.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
