/*
 * Runs the full-screen screen shown before login, reached through the "/app/pre_login" route. When
 * the view is set up, the logo slides upward and the login button fades in as the slide starts.
 * Tapping the button opens the "/app/other_login" route. An EventBus Message whose what is
 * LOGIN_SUCCESS closes this screen. The back key and back press never close it; both call d.a().
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.d
import com.blankj.utilcode.util.v
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.ui.activity.contract.IPreLoginContract
import com.pellatro.Go.adventure.ui.activity.presenter.PreLoginPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * @ProjectName: Go
 * @Package:        com.pellatro.Go.adventure.ui.activity.view
 * @Description:    登录前引导界面
 */
@Route(path = "/app/pre_login")
class PreLoginActivity : BaseMvpActivity<PreLoginPresenter>(), IPreLoginContract.View {

    /**
     * Delivered on the main thread, so finish() can run here directly; any other what value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(messageEvent: Message) {
        when (messageEvent.what) {
            // 登录完成后关闭本界面
            MessageConstants.LOGIN_SUCCESS -> {
                finish()
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pre_login
    }

    override fun createPresenter() = PreLoginPresenter()

    override fun initView() {

        // The button starts hidden until the fade-in listener below makes it visible.
        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            LightRouter.navigation("/app/other_login")
        }

        // 设置移动动画
        var animation = TranslateAnimation(0f, 0f, 0f, -v.a(100f).toFloat())
        // 动画匀速播放
        animation.setInterpolator(LinearInterpolator())
        // 动画时间
        animation.setDuration(800)
        // 设置动画播放完成后保持移动之后的位置
        animation.setFillAfter(true)
        // 播放动画
        findViewById<ImageView>(R.id.ivLogo).startAnimation(animation)

        // Fades the button from fully transparent to opaque over 300 ms, and fillAfter keeps it
        // opaque afterwards.
        var alfaAnimation = AlphaAnimation(0f, 1f)
        alfaAnimation.setFillAfter(true)
        alfaAnimation.setDuration(300)
        alfaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {
                // Showing the button only when the fade begins means it appears at alpha 0 instead
                // of popping in at full opacity.
                findViewById<Button>(R.id.btnLogin).visibility = View.VISIBLE
            }
        })

        // Sets the same 800 ms linear, fill-after values again on the logo animation and starts it
        // on the logo once more.
        animation.setInterpolator(LinearInterpolator())
        // 动画时间
        animation.setDuration(800)
        // 设置动画播放完成后保持移动之后的位置
        animation.setFillAfter(true)
        // 播放动画
        findViewById<ImageView>(R.id.ivLogo).startAnimation(animation)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

            }

            override fun onAnimationStart(animation: Animation?) {
                // Chains the animations, so the button begins fading in as the logo begins moving
                // up.
                findViewById<Button>(R.id.btnLogin).startAnimation(alfaAnimation)
            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the default window transition for this screen's entry with a fade-in animation.
        overridePendingTransition(
            R.anim.activity_login_fade_in,
            R.anim.activity_fade_out
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key so the default back handling never runs; any other
        // key returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            d.a()
            return true
        }
        return false
    }

    override fun onBackPressed() {
        // The superclass is not called, so a back press does not finish this screen.
        d.a()
    }


}
