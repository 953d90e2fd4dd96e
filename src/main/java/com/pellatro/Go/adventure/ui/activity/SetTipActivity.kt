/*
 * Shows one of two tip explanation screens, choosing the title and banner image from the routed
 * type string. "distance" and "posture" each select their own title and image, and any other value
 * sets neither.
 */
package com.pellatro.Go.adventure.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.BaseActivity
import kotlinx.android.synthetic.main.activity_set_tip.*
import kotlin.jvm.JvmField

@Route(path = "/app/set/tip")
class SetTipActivity : BaseActivity() {


    //距离提醒：distance； 坐姿提醒：posture
    @Autowired
    @JvmField
    var type:String = "distance"


    /**
     * The match is exact and case-sensitive, and the "distance" default applies when no extra was
     * given.
     */
    fun initView(){
        if(type == "distance"){
            showDistance()
        }else if(type == "posture"){
            showPosture()
        }
    }


    /**
     * setContentView must come before initView because initView uses ivBanner from this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_tip)
        initView()
    }


    fun showDistance(){
        initTitle("距离提醒说明")
        ivBanner.setImageResource(R.mipmap.img_tip_distance)
    }

    fun showPosture(){
        initTitle("坐姿提醒说明")
        ivBanner.setImageResource(R.mipmap.img_tip_posture)
    }
}
