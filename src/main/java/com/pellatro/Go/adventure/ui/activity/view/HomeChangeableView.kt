/*
 * Home grid of function entries built from functionBean.gridArea. show inflates view_changeable,
 * attaches a ChangeableItemAdapter to its RecyclerView with a 4-column vertical grid and loads the
 * list into it. Tapping an item passes that item's clickEvent to ClickEventDispatcher and then
 * sends a tracking event with the user type, the click event and the title.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ChangeableItemAdapter
import com.pellatro.Go.adventure.bean.FunctionBean
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.utils.UserManager

class HomeChangeableView : RelativeLayout {
    var viewChangeable: View? = null

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor (context: Context) : super(context)

    fun show(functionBean: FunctionBean) {

        // A null or empty gridArea returns before anything is inflated, so the view stays empty.
        if (functionBean.gridArea == null || functionBean.gridArea!!.size == 0) {
            return
        }

        viewChangeable = inflate(context, R.layout.view_changeable, null)
        addView(viewChangeable)
        // The adapter is local to this call; the click listener below reaches it through the
        // closure.
        var mAdapter = ChangeableItemAdapter(R.layout.item_home_changeable)
        findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter

        // GridLayoutManager extends LinearLayoutManager, so it fits this declared type; 4 spans
        // with vertical orientation fill rows left to right, so 6 items give one row of 4 and one
        // row of 2.
        val linearLayoutManager: LinearLayoutManager = GridLayoutManager(context, 4)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = linearLayoutManager
        mAdapter.setNewInstance(functionBean.gridArea)
        // The listener looks up the clicked item by position in mAdapter.data; dispatch runs
        // before tracking, so any exception from the dispatcher skips the tracking call.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            ClickEventDispatcher.dispatch(mAdapter.data.get(position)!!.clickEvent)

            TrackManager.track(
                "home_changeable_click", mapOf(
                    "userType" to UserManager.getInstance().userType,
                    "clickEvent" to mAdapter.data.get(position)!!.clickEvent,
                    "name" to mAdapter.data.get(position).title
                )
            )
        }
    }
}
