/*
 * Picks one module view per home item and puts it into the row's flModule container. The first
 * non-empty part of the item, checked in a fixed order, decides the view. A row that already shows
 * a welfare view and gets welfare data again keeps that view and passes it the new item. Every
 * other bind clears the container and builds a fresh view, and today's classes get an inflated
 * layout with its own TodayClassViewAdapter.
 */
package com.pellatro.Go.adventure.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.FunctionBean
import com.pellatro.Go.adventure.ui.activity.view.ContinueGuideView
import com.pellatro.Go.adventure.ui.activity.view.HomeChangeableView
import com.pellatro.Go.adventure.ui.activity.view.HomeClassView
import com.pellatro.Go.adventure.ui.activity.view.HomeNewWelfareView
import com.pellatro.Go.adventure.ui.activity.view.HomeVideoView

/**
 * The modules of the home tab, each shown by the view of the part it carries: renewal notice,
 * welfare courses, hot courses, today's classes, a video or a grid.
 */
class HomeViewAdapter : BaseQuickAdapter<FunctionBean, BaseViewHolder>(R.layout.item_home_view) {

    override fun convert(holder: BaseViewHolder, item: FunctionBean) {
        val container = holder.getView<FrameLayout>(R.id.flModule)
        // The welfare view takes new data in place, keeping its one scroll timer; the others are
        // built anew.
        val shown = container.getChildAt(0)
        // This test matches the case in which the when below would pick the welfare branch again.
        // It has no renewal notice and a non-empty firstWeal, so reuse happens only when a fresh
        // build would also produce a welfare view.
        if (shown is HomeNewWelfareView && item.continueApplyNotice == null && !item.firstWeal.isNullOrEmpty()) {
            shown.show(item)
            return
        }
        container.removeAllViews()
        // The first matching branch wins. For example, an item with both hotCourse and videoUrl
        // shows only HomeClassView, and an item with none of these parts gets HomeChangeableView.
        val module: View = when {
            item.continueApplyNotice != null -> ContinueGuideView(context).apply { show(item) }
            !item.firstWeal.isNullOrEmpty() -> HomeNewWelfareView(context).apply { show(item) }
            !item.hotCourse.isNullOrEmpty() -> HomeClassView(context).apply { show(item) }
            !item.todayCourse.isNullOrEmpty() -> todayClasses(container, item)
            !item.videoUrl.isNullOrEmpty() -> HomeVideoView(context).apply { show(item) }
            else -> HomeChangeableView(context).apply { show(item) }
        }
        // The module takes the full width and its own height.
        container.addView(module, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Inflates without a parent, so the layout's own root layout parameters are not applied. The
     * parent argument is not read.
     */
    private fun todayClasses(parent: ViewGroup, item: FunctionBean): View {
        val view = View.inflate(context, R.layout.view_today_class, null)
        view.findViewById<TextView>(R.id.tvTitle).text = item.name
        val todayAdapter = TodayClassViewAdapter()
        view.findViewById<RecyclerView>(R.id.rvTodayClass).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = todayAdapter
        }
        // The data is set after the adapter is attached, so the list fills once the RecyclerView
        // lays out.
        todayAdapter.setNewInstance(item.todayCourse)
        return view
    }
}
