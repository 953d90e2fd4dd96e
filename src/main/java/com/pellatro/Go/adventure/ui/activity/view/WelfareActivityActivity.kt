/*
 * Welfare page, opened through the router path on the class, that shows an assigned teacher and
 * invites the user to add them through a mini program. initView starts the presenter's data
 * request, tracks the page view, wires the close button and scales the content. The presenter
 * answers through getDataSuccess, which fills in the teacher's name and WeChat id, starts two
 * endless animations and binds the mini program click. Every started AnimatorSet is kept in
 * animSets so onDestroy can cancel it. Close and the back key both route to /app/home and pass
 * false with "key_goin_welfare" to c1.c().b, after initView passed true.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.c1
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.v
import com.daimajia.easing.Glider
import com.daimajia.easing.Skill
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.WelfareBean
import com.pellatro.Go.adventure.bean.event.MiniProgramEvent
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.ui.activity.contract.IWelfareActivityContract
import com.pellatro.Go.adventure.ui.activity.presenter.WelfareActivityPresenter
import com.pellatro.Go.adventure.utils.ScreenMatchManager
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.utils.UserManager

/**
 * 福利活动
 */
@Route(path = "/app/user/get_course")
class WelfareActivityActivity :
    BaseMvpActivity<WelfareActivityPresenter>(),
    IWelfareActivityContract.View {

    /**
     * Holds every set started by animStart and animHandStart; their animators repeat without end,
     * so they run until onDestroy cancels them.
     */
    private val animSets = ArrayList<AnimatorSet>()

    override fun initView() {
        c1.c().b("key_goin_welfare", true)
        // Sends an empty parameter map; the result comes back through getDataSuccess.
        mPresenter!!.getWelfareData(HashMap<String, Any>())
        TrackManager.track("add_teacher_page_new")
        // Unlike the back key, close both navigates home and finishes this activity.
        findViewById<View>(R.id.ivClose).setOnClickListener{
            c1.c().b("key_goin_welfare", false)
            TrackManager.track("add_teacher_back")
            LightRouter.navigation("/app/home")
            finish()
        }
        // 按 375dp 设计宽度缩放内容
        val scale = d1.b().toFloat() / v.a(375f)
        ScreenMatchManager.resize(findViewById<ConstraintLayout>(R.id.clContent), scale)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welfare_activity_new
    }

    override fun createPresenter(): WelfareActivityPresenter {
        return WelfareActivityPresenter()
    }

    override fun onDestroy() {
        // Cancelling before super stops the looping animators from updating the views of an
        // activity that is being destroyed.
        animSets.forEach { it.cancel() }
        animSets.clear()
        super.onDestroy()
    }

    /**
     * Called by the presenter with the fetched data, so the animations and the click handler exist
     * only once data has arrived.
     */
    override fun getDataSuccess(welfareBean: WelfareBean) {
        findViewById<TextView>(R.id.tvTeacherName).text = welfareBean.teacherInfo.name
        findViewById<TextView>(R.id.tvTeacherCode).text = "微信号：" + welfareBean.teacherInfo.weixinId
        animStart(findViewById<ImageView>(R.id.ivAddTeacher))
        animHandStart(findViewById<ImageView>(R.id.ivHand))

        findViewById<ImageView>(R.id.ivAddTeacher).setOnClickListener {
            TrackManager.track("add_teacher_click_new")
            // Chooses the mini program page. When k1.a returns true for serviceAccountId, it
            // builds a QR code page from the current user id and course type: user 7 with course
            // type 1 gives "/pages/qrcode/index?type=2&userId=7&courseType=1". Otherwise it uses
            // the teacher code page with that id.
            var param: String = if (k1.a(welfareBean.teacherInfo.serviceAccountId)) {
                "/pages/qrcode/index?type=2&userId=" + UserManager.getInstance().user.id + "&courseType=" + welfareBean.teacherInfo.courseType
            } else {
                "/pages/teacher_wxcode/index?id=" + welfareBean.teacherInfo.serviceAccountId
            }
            ClickEventDispatcher.openMiniProgram(
                MiniProgramEvent(
                    param,
                    "MINI_PROGRAM_ID_PLACEHOLDER",
                    2
                )
            )
        }

    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Returns true to consume the key, so super.onKeyDown is not reached; this branch
            // navigates home without calling finish().
            KeyEvent.KEYCODE_BACK -> {
                LightRouter.navigation("/app/home")
                c1.c().b("key_goin_welfare", false)
                return true
            }

        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 初始化动画
     */
    fun animStart(view : View){
        // Pulses the view between 90% and 110% of its size on both axes: each 2000 ms cycle goes
        // 0.9 → 1.1 → 0.9, and repeatCount -1 loops it without end.
        var set : AnimatorSet = AnimatorSet()
        animSets.add(set)
        val animatorX = Glider.glide(Skill.Linear, 2000f,
            ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.1f, 0.9f));
        val animatorY = Glider.glide(Skill.Linear, 2000f,
            ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.1f, 0.9f));

        animatorX.repeatCount = -1
        // Glider.glide already received 2000; the animator's own duration is set to the same
        // value.
        animatorX.duration = 2000

        animatorY.repeatCount = -1
        animatorY.duration = 2000

        set.playTogether(animatorX, animatorY)
        set.start()
    }

    /**
     * 手指动画
     */
    fun animHandStart(view : View){
        var set : AnimatorSet = AnimatorSet()
        animSets.add(set)
        // Moves the hand 100 px left and 100 px up at the same time and back to its start every
        // 2000 ms, so it travels diagonally toward the top-left and returns.
        val animatorX = Glider.glide(Skill.Linear, 2000f,
            ObjectAnimator.ofFloat(view, "translationX", 0f, -100f, 0f));
        val animatorY = Glider.glide(Skill.Linear, 2000f,
            ObjectAnimator.ofFloat(view, "translationY", 0f, -100f, 0f));

        animatorX.repeatCount = -1
        animatorX.duration = 2000

        animatorY.repeatCount = -1
        animatorY.duration = 2000

        set.playTogether(animatorX, animatorY)
        // Once started, the loop keeps running until onDestroy cancels it through animSets.
        set.start()
    }
}
