/*
 * Shows a full-screen level detail panel with the given title in tvRight, a scrollable detail
 * image and a link to an evaluation web page.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.blankj.utilcode.util.d1
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.utils.TrackManager
import org.cocos2dx.javascript.network.NetUtils

class OfflineLevelDetailView(var title:String,context: Context?) : BaseView(context) {
    override fun getLayoutId(): Int {
        return R.layout.view_choose_offline_level
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvRight).text = title
        //准确宽高
        findViewById<ScrollView>(R.id.scrollView).layoutParams.height = d1.e() * 3 / 4
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        // Records a tracking event, then opens the evaluation page on the NetUtils.BaseUrl1 host
        // with isNative=1 in the query.
        findViewById<TextView>(R.id.tvAppraisal).setOnClickListener {
            TrackManager.track("level_detail_evaluation_click")
            LightRouter.jumpWeb(NetUtils.BaseUrl1+"/web/gospirit_webview/evaluation/entry?isNative=1")
        }

        // SIZE_ORIGINAL makes Glide decode the image at its own pixel size instead of the view's
        // size, so a tall image can be scrolled in full; the bundled mipmap shows until the
        // download completes.
        Glide.with(findViewById<ImageView>(R.id.ivDetail).context).load("https://static.goapp.example/activity/web/img/MyCourse/img_level_detail_v2.png").override(
            SIZE_ORIGINAL).placeholder(R.mipmap.img_level_detail).into(findViewById<ImageView>(R.id.ivDetail))
    }
}
