/*
 * Shows a tip with a close icon and a call button. Tapping call resolves the help_num_str resource
 * with k1.a, passes the result to u0.b and then closes the dialog.
 */
package com.pellatro.Go.adventure.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.u0
import com.pellatro.Go.adventure.R

class ConvertTipDialog constructor(context: Context) : Dialog(context, R.style.dialog_update) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_convert_tip)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvCall).setOnClickListener {
            u0.b(k1.a(R.string.help_num_str))
            dismiss()
        }
    }
}
