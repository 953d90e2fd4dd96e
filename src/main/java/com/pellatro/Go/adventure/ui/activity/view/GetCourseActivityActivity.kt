/*
 * Screen that asks whether the child has learned Go and requests a course that depends on the
 * answer. Each of its three choices calls the presenter's getCourse with 1 or 0, stores the same
 * value as a string in hasLearned and sends a tracking event. initView also hides the back arrow
 * and loads two SVGA animations into the two choice views. When the presenter reports success
 * through getCourseSuccess, the screen refreshes user info, opens the "/app/user/get_course" route
 * and closes itself.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LogUtils
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.ui.activity.contract.IGetCourseActivityContract
import com.pellatro.Go.adventure.ui.activity.presenter.GetCourseActivityPresenter
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.utils.UserManager
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 直接补课
 */

@Route(path = "/app/user/send_course")
class GetCourseActivityActivity :
    BaseMvpActivity<GetCourseActivityPresenter>(), IGetCourseActivityContract.View {

    /**
     * Holds "1" only after the daodao choice; both skip and the zero-basics choice write "0".
     */
    var hasLearned = "0"

    override fun getLayoutId(): Int {
        return R.layout.activity_get_course_activity
    }

    override fun initView() {
        TrackManager.track("complete_page")
        initTitle("宝贝是否学过围棋？")
        val tvSkip = findViewById<TextView>(R.id.tv_skip)
        tvSkip.visibility = View.VISIBLE
        // Skip sends the same getCourse(0) request as the zero-basics choice but is tracked under
        // its own event name, so the two can be told apart in tracking.
        tvSkip.setOnClickListener {
            mPresenter.getCourse(0)
            hasLearned = "0"
            TrackManager.track("complete_page_skip")
        }
        //补课页面隐藏返回键
        findViewById<ImageView>(R.id.iv_back).visibility = View.INVISIBLE

        // The daodao animation is the "has basics" answer and is the only path that passes 1 to
        // getCourse.
        findViewById<SVGAImageView>(R.id.svga_daodao).setOnClickListener {
            mPresenter.getCourse(1)
            hasLearned = "1"
            TrackManager.track("complete_page_select", "type", "有基础")
        }
        findViewById<SVGAImageView>(R.id.svga_jiuduanlang).setOnClickListener {
            mPresenter.getCourse(0)
            hasLearned = "0"
            TrackManager.track("complete_page_select", "type", "零基础")
        }
        SVGAParser.e.b().a(this)
        with(SVGAParser.e.b()) {
            a(100, 100)
            // Each parse callback binds the result to its own view and starts playback; on error
            // only a log line is written, so the view stays blank but its click listener still
            // works.
            a("daodao100.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    LogUtils.b("加载完成")
                    findViewById<SVGAImageView>(R.id.svga_daodao).setVideoItem(videoItem)
                    findViewById<SVGAImageView>(R.id.svga_daodao).a(0, true)
                }

                override fun onError() {
                    LogUtils.b("daodao100加载失败")
                }
            })
            a("jiuduanlang100.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    LogUtils.b("加载完成")
                    findViewById<SVGAImageView>(R.id.svga_jiuduanlang).setVideoItem(videoItem)
                    findViewById<SVGAImageView>(R.id.svga_jiuduanlang).a(0, true)
                }

                override fun onError() {
                    LogUtils.b("jiuduanlang100加载失败")
                }
            })
        }
    }

    override fun createPresenter(): GetCourseActivityPresenter {
        return GetCourseActivityPresenter()
    }

    /**
     * The presenter calls this after getCourse succeeds; user info is refreshed before leaving,
     * and finish removes this screen so back does not return to the question.
     */
    override fun getCourseSuccess() {
        UserManager.getInstance().notifyUserInfo()

        LightRouter.navigation("/app/user/get_course")
        finish()
    }

}
