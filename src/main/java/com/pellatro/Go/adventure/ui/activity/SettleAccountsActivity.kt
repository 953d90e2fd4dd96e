/*
 * Shows a full-screen result screen with back, continue and replay actions, where continue also
 * fires on its own after a countdown. The countdown rewrites the tvNext label each second and
 * calls next() when it runs out. back() and next() both cancel the timer, route to "/app/goGame"
 * and make a CallCocos call before handing finish() to v1.a. reload() passes a Message with what
 * 70003 to c.f().c and finishes at once. The type extra set by start() decides whether tvAgain is
 * hidden and whether the 70002 message carries arg1 = 1.
 */
package com.pellatro.Go.adventure.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.v1
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.BaseActivity
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.utils.AnimaUtils

import org.greenrobot.eventbus.c

import java.util.HashMap

/**
 * 结算界面
 */
class SettleAccountsActivity : BaseActivity() {

    /**
     * Read from the "type" extra in onCreate; 0 hides tvAgain and sets arg1 on the unlock message,
     * while any other value leaves both alone.
     */
    var type=0

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, SettleAccountsActivity::class.java)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }

    /**
     * 创建计时器实例对象
     */
    var timeCount: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settle_accounts)
        // The cast expects the Int that start() puts; if the extra is missing, the null fails the
        // cast and onCreate throws.
        type = intent.extras?.get("type") as Int
        //发布解锁事件
        unlock()
        initView()
    }

    /**
     * Cancelling first keeps onFinish from also calling next() once leaving has begun.
     */
    private fun back(){
        timeCount?.cancel()
        LightRouter.navigation("/app/goGame")
        CallCocos.showScene("{\"page\":\"classEntry\"}")
        v1.a({
            finish()
        }, 1000)
    }
    private fun next() {
        timeCount?.cancel()
        LightRouter.navigation("/app/goGame")
        CallCocos.goNext()
        v1.a({
            finish()
        }, 1000)
    }

    private fun reload(){
        var msg= Message.obtain()
        msg.what=70003
        c.f().c(msg)
        finish()
    }

    private fun unlock(){
        var msg= Message.obtain()
        msg.what=70002
        // Only type 0 sets arg1 to 1; otherwise arg1 keeps the 0 that Message.obtain() starts
        // with.
        if (type==0){
            msg.arg1=1
        }
        c.f().c(msg)
    }

    fun initView() {
        // back() runs from the end callback of the animation AnimaUtils.addScan puts on ivBack,
        // not from a click listener.
        AnimaUtils.addScan(findViewById<ImageView>(R.id.ivBack), object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
               var map= HashMap<String,Any>()
                var endTime=System.currentTimeMillis()
                map.put("stay_time",(endTime-baseStartTime)/1000)
                back()
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })
        if (type==0){
            findViewById<TextView>(R.id.tvAgain).visibility=View.GONE
        }
        //创建定时器  第一个参数是总共的时间  第二个参数是间隔
        timeCount = object : CountDownTimer((5 * 1000) + 500, 1000) {
            override fun onFinish() {
               next()
            }

            override fun onTick(millisUntilFinished: Long) {//这是一个循环结束
                // Integer division truncates, e.g. 4499 ms shows 4.
                val s=(millisUntilFinished / 1000)

                findViewById<TextView>(R.id.tvNext).text="继续($s)"
            }
        }
        timeCount!!.start()//定时器开始
        // next() cancels the timer, so a tap stops onFinish from calling next() again.
        findViewById<TextView>(R.id.tvNext).setOnClickListener { next() }
        findViewById<TextView>(R.id.tvAgain).setOnClickListener { reload() }
    }

    override fun onDestroy() {
        // The !! relies on initView() having set timeCount during onCreate.
        timeCount!!.cancel()
        super.onDestroy()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through back(), so it navigates and finishes like the ivBack path;
        // super is skipped.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            back()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
