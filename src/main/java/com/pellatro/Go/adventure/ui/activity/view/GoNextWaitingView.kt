/*
 * Shows a full-screen, undimmed waiting page once a step ends. On its first show it asks the
 * server to unlock the next step and starts a 5-second countdown. When the countdown ends, or the
 * next button is tapped, the page closes the activity and tells the game to go on. The countdown
 * timer is the shared state: back, next and dismiss each cancel it first, so a page that has been
 * left or closed cannot fire next later. The back arrow reaches back only through the animation
 * listener set on it.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.ui.view.BaseView
import com.pellatro.Go.adventure.utils.AnimaUtils
import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError

/**
 * 结束后进入下一节的等待页面: unlocks the step's next step (type is sent as is_live), then counts
 * down 5 s to the next step in the game; back returns to the game's page (classEntry unless page
 * names another); again (hidden for type 1) hands on to the reloadListener.
 */
class GoNextWaitingView @JvmOverloads constructor(
    var activity: Activity?,
    var type: Int,
    var stepId: Int,
    var page: String? = ""
) : BaseView(activity) {
    /**
     * Created in initView, so it is null until the first show; the ?. calls allow for that.
     */
    var timeCount: CountDownTimer? = null
    var reloadListener: ReloadListener? = null

    private fun back() {
        timeCount?.cancel()
        activity!!.finish()
        // A null or empty page falls back to classEntry. For example, page "" sends
        // {"page":"classEntry"}, while page "lesson" sends {"page":"lesson"}.
        CallCocos.showScene("{\"page\":\"${if (page.isNullOrEmpty()) "classEntry" else page}\"}")
    }

    private fun next() {
        timeCount?.cancel()
        activity!!.finish()
        CallCocos.goNext()
    }

    override fun dismiss() {
        timeCount?.cancel()
        super.dismiss()
    }

    /**
     * The reply is not read and errors go to the default handling, so the countdown runs whether
     * or not the unlock succeeds.
     */
    private fun getUnlock() {
        NetUtils.getInstance().request(
            1,
            NetUtils.BaseUrl1,
            "/api/web/step/unlock_next",
            mapOf("step_id" to stepId, "is_live" to type),
            object : MyNetCallBack<String>() {
                override fun onError(error: NetError): Boolean {
                    return super.onError(error)
                }

                override fun onExcute(response: String) {
                }

                override fun onPreLoad() {
                }
            }, object : TypeToken<String>() {}.type
        )
    }

    override fun initView() {
        getUnlock()
        AnimaUtils.addScan(findViewById<ImageView>(R.id.ivBack), object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                back()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        if (type == 1) {
            findViewById<TextView>(R.id.tvAgain).visibility = View.GONE
        }
        // The extra half second keeps the first label at 5. The first tick comes a few
        // milliseconds under 5500, and 5499 / 1000 is 5, whereas a 5000 timer would start at 4.
        timeCount = object : CountDownTimer(5500, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvNext).text = "继续(${millisUntilFinished / 1000})"
            }

            override fun onFinish() {
                next()
            }
        }
        timeCount!!.start()
        findViewById<TextView>(R.id.tvNext).setOnClickListener { next() }
        // Without a reloadListener the tap does nothing. With one, the view is closed after
        // reload, and that also stops the countdown through dismiss.
        findViewById<TextView>(R.id.tvAgain).setOnClickListener {
            reloadListener?.let {
                it.reload()
                dismiss()
            }
        }
    }

    override fun isBgTransparent(): Boolean {
        return true
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    /**
     * The page closes only through its buttons or the countdown.
     */
    override fun canClickDismiss(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settle_accounts
    }
}
