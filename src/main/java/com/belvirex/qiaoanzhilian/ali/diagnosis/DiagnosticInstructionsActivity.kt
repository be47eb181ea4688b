/*
 * Shows a fixed layout, and its title bar's back button goes through onBackPressed, like the
 * system back key. Callers open it with start.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belvirex.lib_common_ui.view.TitleBar
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity

/** What the diagnosis mode does and how to use it. */
class DiagnosticInstructionsActivity : BelvirexKtBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnostic_instructions)
        findViewById<TitleBar>(R.id.title_bar).setOnBackPress { onBackPressed() }
    }

    companion object {
        /**
         * Lets Java callers write DiagnosticInstructionsActivity.start(context).
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DiagnosticInstructionsActivity::class.java))
        }
    }
}
