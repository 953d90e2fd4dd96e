/*
 * Shows the course items of one course package laid out along a path, with a popup for switching
 * packages and usage tracking. onCreate may first open CourseDetailActivity from a passed posBean,
 * then wires the views and either plays the intro animation, whose end loads the data, or loads at
 * once. getCourseList fills the popup and calls changeCourse, which calls getCourseItemList; that
 * fetch picks the view state through showView and auto-scrolls with scrollToCurrent and
 * scrollToPos. posSelect, courseBean, localItemId and lastAutoScrollId are shared across these
 * callbacks. Tracking events report stay time in seconds since baseStartTime, which trackLeaveData
 * resets.
 */
package com.pellatro.Go.adventure.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import com.blankj.utilcode.util.c1
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.n1
import com.blankj.utilcode.util.v
import com.blankj.utilcode.util.y
import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.CourseItemAdapter
import com.pellatro.Go.adventure.base.BaseActivity
import com.pellatro.Go.adventure.bean.CourseItemBean
import com.pellatro.Go.adventure.bean.CoursePackageBean
import com.pellatro.Go.adventure.bean.CoursePosBean
import com.pellatro.Go.adventure.ui.pop.ClassListPop
import com.pellatro.Go.adventure.utils.AnimaUtils
import com.pellatro.Go.adventure.utils.PathUtils
import com.pellatro.Go.adventure.utils.TrackManager
import com.wuyr.pathlayoutmanager.PathLayoutManager
import java.text.ParseException
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_college.*
import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError

class CollegeActivity : BaseActivity() {
    /**
     * Index into the package list: seeded from posBean.lastPos, reset to 0 in getCourseList when
     * out of range, changed by popup selection, and passed on to CourseDetailActivity.
     */
    private var posSelect = 0
    /**
     * Package currently shown; null until the first changeCourse, so the tracking maps may carry
     * null ids.
     */
    private var courseBean:CoursePackageBean? = null
    /**
     * Pixel size read from dimen_210 in onCreate; used by the layout manager and as the unit of
     * scroll offsets in scrollToPos.
     */
    private var itemWidth = 0
    private var layoutManager: PathLayoutManager? = null
    private val mAdapter by lazy { CourseItemAdapter(R.layout.item_college_course) }
    private val pop: ClassListPop by lazy { ClassListPop(this) }
    /**
     * course_id of the last item request, -1 until one is made; onRestart uses it to reload.
     */
    private var localItemId = -1
    /**
     * course_id already auto-scrolled to, 0 meaning none; scrollToCurrent skips a repeat id, so a
     * reload from onRestart keeps the user's scroll position.
     */
    var lastAutoScrollId = 0
    private val KEY_LAST_SHOW_ANIM = "key_last_show_Anim"
    /**
     * View-state codes understood by showView.
     */
    val NO_COURSE = 1
    val NO_COURSE_LIST = 2
    val COURSE_LIST = 3

    override fun isFullScreen() = true

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CollegeActivity::class.java))
        }

        @JvmStatic
        fun start(context: Context, posBean: CoursePosBean) {
            val intent = Intent(context, CollegeActivity::class.java)
            intent.putExtra("posBean", posBean)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        l0.b("CollegeActivityonCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college)
        // Must be set before init, because getLayoutManager reads itemWidth.
        itemWidth = resources.getDimension(R.dimen.dimen_210).toInt()
        // With a posBean, the detail screen opens on top at once while this activity still sets up
        // and loads underneath.
        intent.getSerializableExtra("posBean")?.let {
            val posBean = it as CoursePosBean
            posSelect = posBean.lastPos
            CourseDetailActivity.start(this, posBean.itemId, posBean.lastPos, posBean.stepId)
        }
        init()
        // Either the intro animation runs and loads the list when it ends, or the list is loaded
        // now.
        if (showAnim()) {
            startAnim()
        } else {
            getCourseList()
        }
    }

    // Decides from the stored timestamp of the last shown animation whether to play it again
    private fun showAnim(): Boolean {
        return !n1.i(c1.c().e(KEY_LAST_SHOW_ANIM))
    }

    override fun onRestart() {
        l0.b("CollegeActivityonRestart")
        super.onRestart()
        // Reloads the last requested course's items on return, for example from the detail screen;
        // skipped when no request was made yet.
        if (localItemId != -1) {
            getCourseItemList(localItemId)
        }
    }


    fun init() {
        // Back is handled in the listener's onAnimationEnd: record the leave event, then run
        // back().
        AnimaUtils.addScan(ivBack, object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                trackLeaveData("点击返回按钮")
                back()
            }
        })
        recycleView.adapter = mAdapter
        recycleView.layoutManager = getLayoutManager()
        // Opens the tapped item's detail with the current package position and step -1; lock
        // status is derived from item_status, where 0 maps to the locked label.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position] as CourseItemBean
            CourseDetailActivity.start(this, bean.item_id, posSelect, -1)
            TrackManager.track("click_course_item", mapOf(
                    "item_id" to bean.item_id,
                    "item_name" to bean.item_name,
                    "item_start_time" to bean.start_time,
                    "course_id" to courseBean?.course_id,
                    "course_name" to courseBean?.name,
                    "item_lock_status" to if (bean.item_status==0) "未解锁" else "已解锁",
                    "stay_time" to (System.currentTimeMillis() - baseStartTime) / 1000
            ))
            // Runs after the click event because trackLeaveData resets baseStartTime, which the
            // event above reads.
            trackLeaveData("点击条目卡片")
        }
        ivSwitch.setOnClickListener {
            TrackManager.track("click_switch_course")
            // Toggles the popup; the cover view shown under it is hidden again by the dismiss
            // listener set in initPop.
            if (pop.isShowing) {
                pop.dismiss()
            } else {
                l0.b("X" + ivSwitch.x.toInt(), "Y" + ivSwitch.y.toInt())
                // With Gravity.NO_GRAVITY, the x and y given here are offsets from the window's
                // top-left corner.
                pop.showAtLocation(ivSwitch, Gravity.NO_GRAVITY, ivSwitch.x.toInt() - v.a(280f), v.a(60f))
                viewCover.visibility = View.VISIBLE
            }
        }
        initPop()
        viewCover.setOnClickListener {
            if (pop.isShowing) pop.dismiss()
        }
        // The button shown in the NO_COURSE state; this handler only records the leave and
        // choose-course events.
        tvGoClassCenter.setOnClickListener {
           trackLeaveData("点击去选课按钮")
            TrackManager.track("click_choose_course")
        }
    }

    override fun onBackPressed() {
        back()
    }

    /**
     * An open popup absorbs the first back press; otherwise the Cocos side is told to show the
     * home page and the activity closes through the base onBackPressed, avoiding this class's own
     * override.
     */
    private fun back() {
        if (pop.isShowing) {
            pop.dismiss()
            return
        }
        CallCocos.showScene("{\"page\":\"home\"}")
        super.onBackPressed()
    }

    private fun getCourseItemList(itemId: Int) {
        // Stored before the request, so onRestart retries this course even if the request failed.
        localItemId = itemId
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/course/item/list",
                mapOf("course_id" to itemId),
                object : MyNetCallBack<List<CourseItemBean>>() {
                    override fun onExcute(response: List<CourseItemBean>) {
                        dismissLoading()
                        // An empty response keeps the package name and switch button visible, so
                        // another package can be picked.
                        if (response.isEmpty()) {
                            showView(NO_COURSE_LIST)
                            return
                        }
                        showView(COURSE_LIST)
                        val data = response.toMutableList()
                        // Appends a placeholder bean as the last entry; scrollToCurrent leaves
                        // this final entry out.
                        data.add(CourseItemBean(true))
                        mAdapter.setNewInstance(data)
                        scrollToCurrent(itemId)
                    }

                    override fun onPreLoad() {
                        showLoading()
                    }

                    // A failure shows the same empty state as an empty list, then returns whatever
                    // the base handler decides.
                    override fun onError(error: NetError): Boolean {
                        dismissLoading()
                        showView(NO_COURSE_LIST)
                        return super.onError(error)
                    }


                }, object : TypeToken<ArrayList<CourseItemBean?>?>() {}.type)
    }

    // Scrolls to the item whose start time is closest to now; the trailing placeholder item is skipped
    private fun scrollToCurrent(lastAutoScrollId: Int) {
        if (this.lastAutoScrollId == lastAutoScrollId) {
            return
        }
        this.lastAutoScrollId = lastAutoScrollId
        // Picks the entry whose start_time in seconds is nearest to now; e.g. now 1000 and start
        // times 400, 1100, 2000 give gaps 600, 100 and 1000, so index 1. Ties keep the earlier
        // entry because the test is strict.
        var minTime: Int? = null
        var index = 0
        val currentTime = System.currentTimeMillis() / 1000
        // size - 1 leaves out the placeholder appended in getCourseItemList.
        val validSize = mAdapter.data.size - 1
        for (i in 0 until validSize) {
            try {
                val age = abs((mAdapter.data[i].start_time - currentTime).toInt())
                if (minTime == null || age < minTime) {
                    minTime = age
                    index = i
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        scrollToPos(index)
    }

    private fun scrollToPos(i: Int) {
        l0.b("滑动到Item" + i)
        // Converts the index to a pixel offset, one or two items before it; e.g. i = 3 with
        // itemWidth 210 gives 210 or 420. Index 0 gives a negative offset.
        val position = if (y.t()) {
            (i - 1 - 1) * itemWidth
        } else {
            (i - 1) * itemWidth
        }
        layoutManager?.c(position)
    }

    private fun getCourseList() {
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/course/list",
                HashMap<String, Any>(),
                object : MyNetCallBack<List<CoursePackageBean>>() {
                    override fun onExcute(response: List<CoursePackageBean>) {
                        // Falls back to the first package when the saved position does not exist,
                        // including when the list is empty.
                        if (posSelect !in response.indices) posSelect = 0
                        pop.setSelect(posSelect)
                        pop.setData(response)
                        // No packages at all: show the choose-course state, and send the event
                        // without course fields.
                        if (response.isEmpty()) {
                            dismissLoading()
                            showView(NO_COURSE)
                            TrackManager.track("show_course_list")
                        } else {
                            // The loading indicator from onPreLoad stays up; the item request
                            // started here hides it in its own callbacks.
                            changeCourse(response[posSelect])
                            val courseInfo = mapOf(
                                "course_id" to response[posSelect].course_id,
                                "course_name" to response[posSelect].name
                            )
                            TrackManager.track("show_course_list", mapOf(
                                "course_id" to response[posSelect].course_id,
                                "course_name" to response[posSelect].name
                            ))
                        }

                    }

                    override fun onPreLoad() {
                        showLoading()
                    }

                    // A failed package request shows the same state as having no packages.
                    override fun onError(error: NetError): Boolean {
                        dismissLoading()
                        showView(NO_COURSE)
                        return super.onError(error)
                    }


                }, object : TypeToken<ArrayList<CoursePackageBean?>?>() {}.type)
    }


    private fun getLayoutManager(): PathLayoutManager {
        // Kept in the field so scrollToPos can scroll it later; itemWidth must already be set.
        layoutManager = PathLayoutManager(PathUtils.getPath(), itemWidth, 0)
        layoutManager!!.c(true)
        layoutManager!!.f(0)
        layoutManager!!.d(2)
        layoutManager!!.a(0f)
        return layoutManager!!
    }

    private fun initPop() {
        // Hides the touch-catching cover whenever the popup closes, however it was closed.
        pop.setOnDismissListener { viewCover.visibility = View.GONE }
        pop.setOnItemSelectListener(object : ClassListPop.OnItemSelect {
            // Tracks before changeCourse, so before_course_id still reads the old courseBean.
            override fun onSelect(item: CoursePackageBean, i: Int) {
                TrackManager.track("switch_course", mapOf(
                        "before_course_id" to courseBean?.course_id,
                        "after_course_id" to item.course_id
                ))
                posSelect = i
                changeCourse(item)
            }

        })
    }

    /**
     * Makes item the current package: shows its name and requests its items.
     */
    fun changeCourse(item: CoursePackageBean) {
        courseBean = item
        tvCourseName.text = item.name
        getCourseItemList(item.course_id)
        // Clearing the marker lets scrollToCurrent run again for a course id it scrolled to
        // before.
        lastAutoScrollId = 0
    }

    private fun showView(type: Int) {
        // Makes the empty panel visible up front; only COURSE_LIST hides it, and an unknown type
        // leaves the other views as they were.
        llEmpty.visibility = View.VISIBLE
        when(type){
            // No packages: hide the name, switch and list, and show the button to go choose a
            // course.
            NO_COURSE-> {
            llEmpty.visibility = View.VISIBLE
            tvCourseName.visibility = View.GONE
            ivSwitch.visibility = View.GONE
            recycleView.visibility = View.GONE
            tvGoClassCenter.visibility = View.VISIBLE
            tvNoCourseTip.text = "空空如也\n快去挑选心爱的课程吧"
        }
            NO_COURSE_LIST->{
            llEmpty.visibility = View.VISIBLE
            tvCourseName.visibility = View.VISIBLE
            ivSwitch.visibility = View.VISIBLE
            recycleView.visibility = View.GONE
            tvGoClassCenter.visibility = View.GONE
            tvNoCourseTip.text = "课程还没有准备好哦~"
        }
            // Items loaded: the choose-course button and tip text are left as the previous state
            // set them.
            COURSE_LIST->{
            llEmpty.visibility = View.GONE
            tvCourseName.visibility = View.VISIBLE
            ivSwitch.visibility = View.VISIBLE
            recycleView.visibility = View.VISIBLE
        }
        }

    }

    fun startAnim() {
        // false lets each child keep its own interpolator. ivHandle slides in from (200, 200) over
        // 0–500 ms, then swings -10→10 degrees at 500–1000 ms and 10→-10 at 1000–1500 ms around a
        // point 70% across and down; fillAfter keeps the final pose.
        val animationSet = AnimationSet(false)
        val translateAnimation = TranslateAnimation(200f, 0f, 200f, 0f)
        translateAnimation.duration = 500
        translateAnimation.fillAfter = true
        translateAnimation.interpolator = LinearInterpolator()
        val rotateAnimation = RotateAnimation(-10f, 10f, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0.7f)
        rotateAnimation.duration = 500
        rotateAnimation.startOffset = 500
        rotateAnimation.fillAfter = true
        val rotateAnimation2 = RotateAnimation(10f, -10f, Animation.RELATIVE_TO_SELF, 0.7f, Animation.RELATIVE_TO_SELF, 0.7f)
        rotateAnimation2.duration = 500
        rotateAnimation2.startOffset = 1000
        rotateAnimation2.fillAfter = true

        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(rotateAnimation)
        animationSet.addAnimation(rotateAnimation2)
        ivHandle.startAnimation(animationSet)

        // Fades the three views in over 1400–1700 ms, overlapping the last swing.
        val alphaAnimation = AlphaAnimation(0F, 1F)
        alphaAnimation.duration = 300
        alphaAnimation.startOffset = 1400
        alphaAnimation.interpolator = DecelerateInterpolator()
        alphaAnimation.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) { }

            override fun onAnimationEnd(animation: Animation?) {
                // Data loads only after the fade ends, and the show time is saved only then, so an
                // interrupted animation leaves the stored time unchanged.
                getCourseList()
                c1.c().b(KEY_LAST_SHOW_ANIM, System.currentTimeMillis())
            }

            override fun onAnimationRepeat(animation: Animation?) { }

        })

        // One animation instance is shared by all three views.
        startShowAnim(ivStarLight, alphaAnimation)
        startShowAnim(ivLight, alphaAnimation)
        startShowAnim(ivBack, alphaAnimation)
    }

    private fun startShowAnim(view: View, anim: Animation) {
        // Hidden views are not animated.
        if (view.visibility == View.VISIBLE) {
            view.startAnimation(anim)
        }
    }

    fun trackLeaveData(type: String) {
        // Whole seconds since baseStartTime, e.g. 4500 ms gives 4; the reset below starts timing
        // the next stay from now.
        val stayTime = (System.currentTimeMillis() - baseStartTime) / 1000
        TrackManager.track("leave_course_list", mapOf("operate_type" to type, "stay_time" to stayTime))
        baseStartTime = System.currentTimeMillis()
    }
}
