/*
 * Confirmation screen shown after a course is granted. It refreshes user info, tracks the page
 * view and picks its gift text from hasLearned, which ARouter can fill from the "hasLearned"
 * extra. The start button opens home and the course route, then closes this screen.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.BaseActivity
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.utils.UserManager

/**
 * 直接补课成功
 */

@Route(path = "/app/user/get_course/success")
class GetCourseSuccessActivity : BaseActivity() {
    @JvmField
    @Autowired
    var hasLearned: String? = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_course_success_activity)
        UserManager.getInstance().notifyUserInfo()

        TrackManager.track("get_course_success_page")

        // Only the exact string "1" selects the 19路 gift wording; null, "0" or any other value
        // gets the general text.
        if(hasLearned == "1") {
            findViewById<TextView>(R.id.tvContent).text = "添加班主任完成学习，免费赠19路围棋大礼包"
        } else {
            findViewById<TextView>(R.id.tvContent).text = "添加班主任完成学习，免费赠围棋大礼包"
        }

        // Home is opened first and the course route second, so the course screen is the later
        // launch; this screen then finishes so it is not left behind them.
        findViewById<Button>(R.id.btnStart).setOnClickListener {
            TrackManager.track("get_course_success_start_click")
            LightRouter.navigation("/app/home")
            LightRouter.navigation("/app/user/get_course")
            finish()
        }
    }
}
