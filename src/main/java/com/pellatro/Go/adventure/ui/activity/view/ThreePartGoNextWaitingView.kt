/*
 * Shows a full-screen panel after a section ends: it asks the server to unlock the next step, then
 * counts down into the next section. initView sends the unlock request, wires the back, retry and
 * continue controls, and starts a 5.5 s timer. The timer's finish or a tap on tvNext calls next();
 * back() returns to the class entry scene instead. Both finish the host activity and hand control
 * to the Cocos side. back, next and dismiss all cancel the shared timer.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.manager.SkinResourceManager
import com.pellatro.Go.adventure.ui.view.BaseView
import com.pellatro.Go.adventure.utils.AnimaUtils
import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError

/**
 * 倒计时结束后进入下一节的等待页面
 */
class ThreePartGoNextWaitingView(
    var activity: Activity?,
    var type: Int,
    var stepId: Int
) : BaseView(activity) {
    /**
     * Created only in initView; the non-null assertions in back, next and dismiss rely on initView
     * having run first.
     */
    var timeCount: CountDownTimer? = null
    /**
     * Set by the caller; while it is null, tapping tvAgain does nothing and the panel stays open.
     */
    var reloadListener: ReloadListener? = null

    /**
     * 返回
     */
    private fun back(){
        activity!!.finish()
        // Cancelling stops onFinish from later calling next() after the user has already chosen to
        // go back.
        timeCount!!.cancel()
        CallCocos.showScene("{\"page\":\"classEntry\"}")
    }

    /**
     * 下一节
     */
    private fun next(){
        activity!!.finish()
        CallCocos.goNext()
        timeCount!!.cancel()
    }

    override fun dismiss() {
        timeCount!!.cancel()
        super.dismiss()
    }

    /**
     * 获得下一关解锁接口
     */
    fun getUnlock(stepId : Int, isLive : Int){
        // Sends step_id and is_live to unlock_next; initView starts the countdown without waiting
        // for this reply.
        NetUtils.getInstance().request(
            1,
            NetUtils.BaseUrl1,
            "/api/web/step/unlock_next",
            mapOf("step_id" to stepId, "is_live" to isLive),
            object : MyNetCallBack<String>() {
                override fun onError(error: NetError): Boolean {
                    return super.onError(error)
                }

                override fun onExcute(response: String){

                }
                override fun onPreLoad() {
                }
            }, object : TypeToken<String>(){}.type
        )
    }

    override fun initView() {
        // The constructor's type is sent as is_live here, and type == 1 also hides the retry label
        // below.
        getUnlock(stepId, type)
        //返回
        AnimaUtils.addScan(findViewById<ImageView>(R.id.ivBack), object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Runs from onAnimationEnd of the listener passed to AnimaUtils.addScan for
                // ivBack.
                back()
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })

        if (type == 1){
            findViewById<TextView>(R.id.tvAgain).visibility = View.GONE
        }

        // Ticks every 1000 ms over 5500 ms, and the label truncates to whole seconds: 5499 ms left
        // shows "继续(5)" and 1499 ms shows "继续(1)". onFinish then moves on without a tap.
        timeCount = object : CountDownTimer(5500, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                var tmp = millisUntilFinished / 1000
                findViewById<TextView>(R.id.tvNext).text = "继续(${tmp})"
            }

            override fun onFinish() {
                next()
            }
        }
        timeCount!!.start()
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            next()
        }
        findViewById<TextView>(R.id.tvAgain).setOnClickListener {
            // Reload and dismiss happen only when a listener is set; dismiss also cancels the
            // countdown.
            reloadListener?.let {
                it.reload()
                dismiss()
            }
        }

        // The skin image replaces the content background only when a skin is active; otherwise the
        // layout's own background stays.
        if (SkinResourceManager.instance.hasSkin()) {
            SkinResourceManager.instance
                .setBackGroundImg(
                    findViewById<ConstraintLayout>(R.id.clContent),
                            "img_three_part_bg.png"
                )
        }
    }

    override fun isBgTransparent(): Boolean {
        return true
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settle_accounts_three_part
    }
}
