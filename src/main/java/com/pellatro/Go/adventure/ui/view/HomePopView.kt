/*
 * Shows an activity popup for an ActivityPopBean and reports show, close and cover-click events
 * through TrackManager. All three events reuse one map that is built in initView. The cover and
 * button images load through Glide from the bean's url and buttonUrl. A cover click dismisses the
 * popup, dispatches the bean's clickEvent and, when the bean has an id, posts it to a statistics
 * endpoint through uploadClick.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.widget.ImageView

import com.blankj.utilcode.util.f0
import com.blankj.utilcode.util.l0
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.ActivityPopBean
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.utils.UserManager

import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError

class HomePopView(context: Context?, private var dataBean: ActivityPopBean, from: String) :
    BaseBoomView(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_home_activity
    }

    /**
     * Set from the constructor's from argument. Because it is a public var, the click listeners
     * read its value at click time, while the show event reads it when initView runs.
     */
    var location = ""

    init {
        location = from
    }


    override fun initView() {
        // The listeners below overwrite keys in this same map, so each event sends the same map
        // object with changed fields. platform always stays 0, and event_id goes 4, 5, 6 for show,
        // close and click.
        val map = linkedMapOf(
            "platform" to 0,
            "event_type" to 1,
            "event_id" to 4,
            "event_name" to "home_pop_show",
            "event_explain" to "统计查看【活动弹窗】用户数和曝光次数",
            "event_desc" to "【活动弹窗】",
            "channel_source" to 3,
            "location" to location,
            "clickEvent" to dataBean.clickEvent,
        )
        TrackManager.track("home_pop_show", map)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // event_type 0 marks a click, where the show event used 1.
            map.put("event_type", 0)
            map.put("event_id", 5)
            map.put("event_name", "home_pop_close")
            map.put("event_explain", "统计【活动弹窗-关闭】点击次数和点击用户数")
            map.put("event_desc", "【活动弹窗-关闭】")
            // channel_source stays 3. location and clickEvent are put again so they carry their
            // values at click time.
            map.put("channel_source", 3)
            map.put("location", location)
            map.put("clickEvent", dataBean.clickEvent)
            TrackManager.track("home_pop_close", map)
            dismiss()
        }
        findViewById<ImageView>(R.id.ivCover).setOnClickListener {
            map.put("event_type", 0)
            map.put("event_id", 6)
            map.put("event_name", "home_pop_click")
            map.put("event_explain", "统计【活动弹窗-查看】点击次数和点击用户数")
            map.put("event_desc", "【活动弹窗-查看】")
            map.put("channel_source", 3)
            map.put("location", location)
            map.put("clickEvent", dataBean.clickEvent)
            TrackManager.track("home_pop_click", map)
            // Dismiss comes first here, then the dispatch and the upload, which is the reverse of
            // the order in the reward popup.
            dismiss()
            // Jump url is built but not used
            "${dataBean.jumpUrl}?intoType=1&channel_source=1&token=${UserManager.getToken()}" +
                    "&activityId=${dataBean.activityId}"
            ClickEventDispatcher.dispatch(dataBean.clickEvent)
            // No upload happens when id is null.
            dataBean.id?.let { uploadClick(it) }
        }
        l0.b("展示数据",f0.a(dataBean))
        Glide.with(context).load(dataBean.url)
            .into(findViewById<ImageView>(R.id.ivCover))
        Glide.with(context)
            .load(dataBean.buttonUrl)
            .into(findViewById<ImageView>(R.id.ivGif))
    }

    /**
     * Posts popId and the current user id as a JSON body to BaseUrl1 and types the reply as
     * String. onExcute and onPreLoad ignore it, and onError only defers to the superclass.
     */
    private fun uploadClick(popId: String) {
        NetUtils.getInstance().requestPostJson(
            NetUtils.BaseUrl1,
            "/api/activity/web/v3/PopUserStatisticsController/savePopUserStatistics",
            mapOf("popId" to popId, "userId" to UserManager.getInstance().id),
            object : MyNetCallBack<String>() {
                override fun onError(netError: NetError): Boolean {
                    return super.onError(netError)
                }

                override fun onExcute(entity: String) {

                }

                override fun onPreLoad() {
                }
            }, object : TypeToken<String?>() {}.type
        )
    }


    override fun isBgTransparent(): Boolean =false
    /**
     * Unlike the reward popup, this view also overrides isMatchParent, returning true.
     */
    override fun isMatchParent(): Boolean=true
}
