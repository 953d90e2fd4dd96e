/*
 * Shows a horizontal carousel of "first weal" items with a title and a change-time button whose
 * visibility comes from a network request. The first call to show() inflates the layout, wires
 * item clicks and starts a Timer that scrolls one item further every three seconds. Later calls
 * only replace the adapter data. Detaching cancels the Timer and clears timerTask. Reattaching
 * builds a new Timer, because a cancelled java.util.Timer throws IllegalStateException on
 * schedule.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.v1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.HomeNewWelfareAdapter
import com.pellatro.Go.adventure.bean.ChangeTimeResponseBean
import com.pellatro.Go.adventure.bean.FunctionBean
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.ui.view.ChangeTimeView
import com.pellatro.Go.adventure.utils.TrackManager

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError

/**
 * Description 自定义新福利
 */
class HomeNewWelfareView : RelativeLayout {
    /**
     * Position the carousel last scrolled to; the timer task advances it through getNextIndex, and
     * it survives detach and reattach.
     */
    var nowIndex: Int = 0
    var view: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    var timer = Timer()
    /**
     * Non-null exactly while a task is scheduled; startTimer and both window callbacks use it as
     * the running flag.
     */
    private var timerTask: TimerTask? = null
    /**
     * Assigned only when the trial request succeeds; on error it stays uninitialised.
     */
    lateinit var changeTime: ChangeTimeResponseBean

    /**
     * Wraps to the start after the last item: with 3 items, index 0 gives 1, and index 2 gives 0
     * because 3 is not below 3.
     */
    fun getNextIndex(index: Int): Int {
        return if (index + 1 < adapter.data.size) {
            index + 1
        } else {
            0
        }
    }

    /**
     * Created eagerly so getNextIndex and repeated show calls can use it before and after
     * inflation.
     */
    val adapter: HomeNewWelfareAdapter = HomeNewWelfareAdapter()
    var first = true;
    fun show(functionBean: FunctionBean) {
        if (functionBean.firstWeal == null || functionBean.firstWeal.size == 0) {
            return
        }
        // Runs on every show, including repeat calls, so the change-time button's visibility is
        // refreshed each time.
        getChangeTime()
        // The layout, listeners and timer from the first call are reused; only the items are
        // swapped.
        if (view != null) {
            adapter.setNewInstance(functionBean.firstWeal)
            return
        }
        view = RelativeLayout.inflate(context, R.layout.view_new_welfare, null)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.addView(view, layoutParams)

        findViewById<TextView>(R.id.tvTitle).text = functionBean.name

        findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        adapter.setNewInstance(functionBean.firstWeal)
        // When k1.a holds for the item's clickEvent, the course webview opens by objectId;
        // otherwise the clickEvent goes to ClickEventDispatcher. Each click is tracked with the
        // item title either way.
        adapter.setOnItemChildClickListener { madapter, view, position ->
            if (k1.a(adapter.data[position].clickEvent)) {
                LightRouter.navigation(
                    "/app/webview", linkedMapOf(
                        "url" to NetUtils.BaseUrl1 + "/web/gospirit_webview/course/h5?isNative=1&id=" + adapter.data[position].objectId
                    )
                )
            } else {
                ClickEventDispatcher.dispatch(adapter.data[position].clickEvent)
            }
            TrackManager.track("new_welfare_view_click", "item", adapter.data[position].title)
        }
        startTimer()

        // Opens ChangeTimeView with the trial detail list from the last successful getChangeTime
        // response.
        findViewById<TextView>(R.id.tvChangeTime).setOnClickListener {
            if (changeTime != null) {

                TrackManager.track("home_change_class_time")
                ChangeTimeView(changeTime.trailDetailList, context).show()
            }
        }

    }


    private fun startTimer() {
        // Keeps repeated calls from scheduling a second scrolling task on the same Timer.
        if (timerTask != null) return
        val task = object : TimerTask() {
            override fun run() {
                v1.a {
                    // With zero or one item there is nowhere to scroll, so nowIndex is left
                    // unchanged.
                    if (adapter.data.size > 1) {
                        nowIndex = getNextIndex(nowIndex)
                        findViewById<RecyclerView>(R.id.recycleView).smoothScrollToPosition(nowIndex)
                    }
                }
            }
        }
        timerTask = task
        // The first tick comes 3000 ms after scheduling, then one every 3000 ms.
        timer.schedule(task, 3000, 3000)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts only if show has already inflated the layout and no task is pending; a null
        // view means there is no list to scroll.
        if (view != null && timerTask == null) {
            timer = Timer()
            startTimer()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing timerTask lets onAttachedToWindow pass its null check and schedule again on a
        // fresh Timer.
        if (timerTask != null) {
            timerTask = null
            timer.cancel()
        }
    }

    /**
     * Sends the trial request with empty params. On success it stores the response and shows
     * tvChangeTime only when canChange is true; onError defers to the base callback and leaves
     * changeTime unset.
     */
    fun getChangeTime() {
        var params = HashMap<String, Any>()
        val netUtils = NetUtils.getInstance()
        netUtils.request(
            1,
            NetUtils.BaseUrl1, "/api/activity/web/v3/activity/myTrial/MYSELF",
            params, object : MyNetCallBack<ChangeTimeResponseBean>() {
                override fun onError(error: NetError): Boolean {
                    return super.onError(error)
                }

                override fun onPreLoad() {
                }

                override fun onExcute(response: ChangeTimeResponseBean) {
                    super.onExcute(response)
                    changeTime = response
                    if (changeTime.canChange) {
                        findViewById<TextView>(R.id.tvChangeTime).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tvChangeTime).visibility = View.GONE
                    }
                }
            }, ChangeTimeResponseBean::class.java
        )


    }

}
