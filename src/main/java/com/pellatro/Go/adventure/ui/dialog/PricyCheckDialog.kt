/*
 * Shows an agreement consent prompt. initView builds the tvContent text with two blue, clickable
 * titles that open the user agreement and privacy policy pages in WebViewActivity, and then wires
 * the buttons. Only the right button passes the click to the caller's listener before closing; the
 * close icon just dismisses.
 */
package com.pellatro.Go.adventure.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.j1
import com.blankj.utilcode.util.u
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.ui.activity.WebViewActivity

class PricyCheckDialog constructor(context: Context, listener: View.OnClickListener) :
    Dialog(context, R.style.dialog_update) {

    var onClickListener: View.OnClickListener = listener

    fun initView() {
        setContentView(R.layout.dialog_pricy_check)
        // Taps outside the window are ignored, so a stray touch cannot close the prompt before the
        // user picks a button.
        setCanceledOnTouchOutside(false)
       j1.a(findViewById<TextView>(R.id.tvContent))
            .a("我已阅读并同意")
            .a("《示例用户协议》")
            .a(u.a(R.color.text_blue),false){
                WebViewActivity.start(context, "https://static.example/app/static_web/useragreement.html", "示例用户协议",false)
            }
            .a("《隐私协议》")
            .a(u.a(R.color.text_blue),false){
                WebViewActivity.start(context, "https://static.example/app/static_web/userpolicy.html", "用户隐私协议",false)
            }
            .b("")
            .b()

        findViewById<TextView>(R.id.tv_right_btn).setOnClickListener {
           // The listener receives the tv_right_btn view as the clicked view and runs before
           // dismiss.
           onClickListener.onClick(findViewById<TextView>(R.id.tv_right_btn))
            dismiss()
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        initView()
    }

}
