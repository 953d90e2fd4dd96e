/*
 * Builds the two-button end-of-video dialog on a transparent window, so only the layout's own
 * shape is drawn.
 */
package com.pellatro.Go.adventure.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView

import com.pellatro.Go.adventure.R

/**
 * Shown when a video has played to its end: watch it again, or go on. Either button closes it.
 */
class PlayFinishDialog(context: Context) : Dialog(context, R.style.dialog_update) {

    private var onFinishListener: OnFinishListener? = null

    fun setOnFinishListener(listener: OnFinishListener) {
        onFinishListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_play_finish)
        // Each button closes the dialog before calling the listener, so the listener may open
        // another dialog or leave. Without a listener, a tap just closes it.
        findViewById<TextView>(R.id.tvAgain).setOnClickListener {
            dismiss()
            onFinishListener?.again()
        }
        findViewById<TextView>(R.id.tvContinue).setOnClickListener {
            dismiss()
            onFinishListener?.toContinue()
        }
    }
}
