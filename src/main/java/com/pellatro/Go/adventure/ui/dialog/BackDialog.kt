/*
 * Asks the user to confirm going back. tvConfirm calls onBackListener.back() when a listener is
 * set and then dismisses, while tvCancel only dismisses. The listener can be assigned any time
 * before confirm is tapped.
 */
package com.pellatro.Go.adventure.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.utils.ScreenMatchManager

class BackDialog constructor(context: Context) : Dialog(context, R.style.dialog_update) {

    var onBackListener: OnBackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_back)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            onBackListener?.back()
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        // super.show() comes first because it triggers onCreate on first display, so clContent
        // exists before it is resized.
        super.show()
        val clContent = findViewById<ConstraintLayout>(R.id.clContent)
        ScreenMatchManager.resize(clContent)
    }
}
