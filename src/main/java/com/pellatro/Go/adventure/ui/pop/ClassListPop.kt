/*
 * Shows a popup list of course packages in which tapping a package name reports it to a listener,
 * marks it selected and closes the popup. Each showAtLocation records the start time and clears
 * the switch flag. Each dismiss sends a tracking event carrying that flag and the whole seconds
 * the popup stayed open.
 */
package com.pellatro.Go.adventure.ui.pop

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.y0
import com.pellatro.Go.adventure.CourseItemAdapter
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.CoursePackageBean
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.widget.MaxLimitRecyclerView

class ClassListPop(context: Context?) :
    PopupWindow(context) {

    /**
     * Set only by a name tap, and reset on each showAtLocation, so the dismiss event reflects just
     * the current showing.
     */
    var changeCourse = false
    var showTime = 0L

    private var onItemSelect: OnItemSelect? = null
    fun setOnItemSelectListener(onItemSelect: OnItemSelect) {
        this.onItemSelect = onItemSelect

    }

    val adapter by lazy {
        CourseItemAdapter(
            R.layout.item_course_pop
        )
    }

    var posSelect: Int = 0

    init {
        contentView = View.inflate(
            context, R.layout.pop_class_list, null
        )
        setBackgroundDrawable(y0.a(R.color.transparent))
        val list = contentView.findViewById<MaxLimitRecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter

        // Only taps on the package name view act. The flag is set before dismiss so the tracking
        // event sent from dismiss reports a switch.
        adapter.setOnItemChildClickListener { adapter, view, pos ->
            when (view.id) {
                R.id.tvCoursePackageName -> {
                        changeCourse = true
                        onItemSelect?.onSelect(this.adapter.data[pos], pos)
                        this.adapter.setSelect(pos)
                        dismiss()
                }
            }
        }
    }

    // The adapter's data setter is internal to the adapter library
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    fun setData(list: List<CoursePackageBean>) {
        // The cast requires the caller to pass a list that is actually mutable.
        adapter.data = list as MutableList<CoursePackageBean>
    }

    /**
     * Taps inside the list call adapter.setSelect but never update posSelect, so posSelect holds
     * only what callers set here.
     */
    fun setSelect(posSelect: Int) {
        this.posSelect = posSelect
        adapter.setSelect(posSelect)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        showTime = System.currentTimeMillis()
        changeCourse = false
    }

    override fun dismiss() {
        trackLeaveData()
        super.dismiss()
    }

    fun trackLeaveData() {
        // Integer division truncates: shown at 1000 ms and dismissed at 3999 ms gives 2 seconds.
        val stayTime = (System.currentTimeMillis() - showTime) / 1000
        mapOf(
            "switch_status" to if (changeCourse) "切换" else "未切换",
            "stay_time" to stayTime
        ).let {
            TrackManager.track("pop_course_list_dismiss", it)
        }
    }

    interface OnItemSelect {
        fun onSelect(item: CoursePackageBean, posSelect: Int)
    }
}
