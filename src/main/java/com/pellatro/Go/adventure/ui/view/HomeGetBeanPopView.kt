/*
 * Shows a popup with a reward points count and an image chosen by reward type. The confirm button
 * closes the popup and opens a web page in WebViewActivity, with the user's token in the URL; the
 * close icon only closes it. Counts of 10000 or more get a fixed text size, whose value depends on
 * y.t(). The bean is read with !!, so the popup must be built with the two-argument constructor.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.y
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.ActivityRewardPopBean
import com.pellatro.Go.adventure.ui.activity.WebViewActivity
import com.pellatro.Go.adventure.utils.UserManager
import org.cocos2dx.javascript.network.NetUtils

class HomeGetBeanPopView : BaseBoomView {
    private var rewardPopBean: ActivityRewardPopBean? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, data: ActivityRewardPopBean) : this(context) {
        rewardPopBean = data
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_home_get_bean
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun initView() {
        findViewById<Button>(R.id.ivConfirm).setOnClickListener {
            dismiss()
            // The base URL from NetUtils.BaseUrl1 fills the first %s and the token from
            // UserManager fills the token query parameter; the page opens after the popup is
            // dismissed.
            val url = String.format(
                "%s/web/operation-h5/#/pages/home/index?token=%s&channel_source=1", NetUtils.BaseUrl1, UserManager.getToken()
            )

            WebViewActivity.start(context, url, "", false);
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvBeanNum).text = rewardPopBean!!.activityRewardPoints.toString()
        // Counts below 10000 keep the layout's text size; 10000 or more are set to 68sp when y.t()
        // is true and 45sp otherwise.
        if (rewardPopBean!!.activityRewardPoints.toLong() >= 10000){
            if (com.blankj.utilcode.util.y.t()){
                findViewById<TextView>(R.id.tvBeanNum).textSize = 68F
            }else{
                findViewById<TextView>(R.id.tvBeanNum).textSize = 45F
            }
        }
        // Types "1" to "4" each select one image; null or any other value leaves ivRewardType as
        // the layout defines it.
        var type = rewardPopBean!!.activityRewardType
        if (type != null) {
            when (type) {
                "1" -> findViewById<ImageView>(R.id.ivRewardType).setImageResource(R.mipmap.img_text_pass)
                "2" -> findViewById<ImageView>(R.id.ivRewardType).setImageResource(R.mipmap.img_text_finish_demo_lesson)
                "3" -> findViewById<ImageView>(R.id.ivRewardType).setImageResource(R.mipmap.img_text_buy_lesson)
                "4" -> findViewById<ImageView>(R.id.ivRewardType).setImageResource(R.mipmap.img_text_buy_lesson_15)
            }
        }
    }

}
