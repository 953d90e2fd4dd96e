/*
 * Shows course cards from the given list and lets the user open one. onCreate makes the window
 * transparent and fullscreen, builds the content in initView and logs a show event. With several
 * cards a RecyclerView adapter lists them. With one card, a single panel shows its name, time and
 * teacher, plus a button that launches CallCocos. An empty list is never shown.
 */
package com.pellatro.Go.adventure.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.n1
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ClassStartDialogAdapter
import com.pellatro.Go.adventure.bean.CourseCardBean
import com.pellatro.Go.adventure.utils.TrackManager

class ClassStartDialog(classStartBeanList: MutableList<CourseCardBean>, context: Context)
    : Dialog(context, R.style.dialog_update) {

    var localList: MutableList<CourseCardBean> = classStartBeanList

    /**
     * Scales startTime by 1000 before formatting it with the HH:mm pattern, so a startTime of 3600
     * is formatted as 3600000. The result is followed by two spaces and teacherName.
     */
    fun getTime(bean: CourseCardBean): String {
        val format = n1.d("HH:mm")
        val time = format.format(bean.startTime * 1000)
        n1.d("HH:mm").format(bean.endTime * 1000)
        return "$time  ${bean.teacherName}"
    }

    fun initView() {
        if (localList.isEmpty()) this.dismiss()
        setContentView(R.layout.dialog_class_start)
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)
        // More than one card shows the RecyclerView list and hides the single-card panel; exactly
        // one card does the reverse.
        if (localList.size > 1) {
            findViewById<LinearLayout>(R.id.llFirst).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycleView).visibility = View.VISIBLE
            val adapter = ClassStartDialogAdapter()
            findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
            adapter.setNewInstance(localList)
        } else if (localList.size == 1) {
            findViewById<LinearLayout>(R.id.llFirst).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycleView).visibility = View.GONE
            findViewById<TextView>(R.id.tv_content).text = localList[0].itemName
            findViewById<TextView>(R.id.tv_teacher).text = getTime(localList[0])

            findViewById<TextView>(R.id.tv_right_btn).setOnClickListener {
                TrackManager.track("today_course_dialog_click")
                // classroomType 0 selects the testClass- prefix and any other value selects
                // testGradeClass-, so itemId 42 with type 1 starts "testGradeClass-42". The dialog
                // stays open after launching.
                if (localList[0].classroomType == 0) {
                    CallCocos.startCocos("testClass-" + localList[0].itemId)
                } else {
                    CallCocos.startCocos("testGradeClass-" + localList[0].itemId)
                }
            }
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            TrackManager.track("today_course_dialog_close")
            dismiss()
        }
    }

    override fun show() {
        // Returning here for an empty list means onCreate never runs, so no views are built and no
        // show event is tracked.
        if (localList.isEmpty()) return
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        initView()
        TrackManager.track("today_course_dialog_show")
    }

}
