/*
 * Shows a titled vertical list of hot courses taken from a FunctionBean inside this
 * RelativeLayout. show() does nothing when the list is null or empty. Otherwise it inflates the
 * section layout, adds it full-width, sets the title and binds the courses to a HomeClassAdapter.
 * Tapping an item child opens the course page in the "/app/webview" route.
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

import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.HomeClassAdapter
import com.pellatro.Go.adventure.bean.FunctionBean
import com.pellatro.Go.adventure.router.LightRouter

import org.cocos2dx.javascript.network.NetUtils

/**
 * Description 自定义热门课程
 */
class HomeClassView : RelativeLayout {
    /**
     * Holds the inflated section layout; stays null, and the view stays empty, until show receives
     * at least one course.
     */
    var viewContent: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun show(functionBean: FunctionBean) {
        if (functionBean.hotCourse == null || functionBean.hotCourse.size == 0) {
            return
        }
        viewContent = RelativeLayout.inflate(context, R.layout.view_home_class, null)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.addView(viewContent, layoutParams)



        findViewById<TextView>(R.id.tvTitle).text = functionBean.name

        findViewById<RecyclerView>(R.id.rvHomeClass).layoutManager = LinearLayoutManager(context)
        var homeNewWelfareAdapter = HomeClassAdapter(R.layout.item_home_class)
        findViewById<RecyclerView>(R.id.rvHomeClass).adapter = homeNewWelfareAdapter
        homeNewWelfareAdapter.setNewInstance(functionBean.hotCourse)


        // The URL is the base URL plus the course h5 path and the tapped item's objectId, so
        // objectId 42 ends the URL with "&id=42".
        homeNewWelfareAdapter.setOnItemChildClickListener { adapter, view, position ->
            LightRouter.navigation(
                "/app/webview", linkedMapOf(
                    "url" to NetUtils.BaseUrl1 + "/web/gospirit_webview/course/h5?isNative=1&id=" + homeNewWelfareAdapter.data[position].objectId
                )
            )
        }

    }

}
