/*
 * Runs a home screen that loads its data through HomeFragmentPresenter on setup, on resume, on
 * pull-to-refresh and through refresh(). Results come back through the contract's view methods.
 * setData fills the banner and the HomeViewAdapter list, shows popup views and, unless an early
 * return hits, requests the class schedule. The schedule result leads to a one-time camera
 * permission prompt and may write lessons into the calendar, steered by flags kept under c1.c()
 * keys. Players registered in VideoManager are picked on scroll, and paused or resumed with the
 * fragment.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.c1
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.f0
import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.n1
import com.blankj.utilcode.util.t0
import com.blankj.utilcode.util.v
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.HomeViewAdapter
import com.pellatro.Go.adventure.base.framework.v.BaseMvpFragment
import com.pellatro.Go.adventure.bean.ActivityPopBean
import com.pellatro.Go.adventure.bean.ClassScheduleBean
import com.pellatro.Go.adventure.bean.HomeDataBean
import com.pellatro.Go.adventure.bean.HomeFloatBarBean
import com.pellatro.Go.adventure.bean.HomeFloatResponse
import com.pellatro.Go.adventure.bean.NotifyBean
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.manager.VideoManager
import com.pellatro.Go.adventure.permission.PermissionManager
import com.pellatro.Go.adventure.ui.activity.contract.IHomeFragmentContract
import com.pellatro.Go.adventure.ui.activity.presenter.HomeFragmentPresenter
import com.pellatro.Go.adventure.ui.dialog.CommonDialog
import com.pellatro.Go.adventure.ui.view.BaseBoomView
import com.pellatro.Go.adventure.ui.view.HomeContinueView
import com.pellatro.Go.adventure.ui.view.HomeNotifyView
import com.pellatro.Go.adventure.ui.view.HomePopView
import com.pellatro.Go.adventure.ui.view.OfflineLevelDetailView
import com.pellatro.Go.adventure.utils.ActivityManager
import com.pellatro.Go.adventure.utils.CalendarProviderUtil
import com.pellatro.Go.adventure.utils.ConfigUtils
import com.pellatro.Go.adventure.utils.ImageLoadUtils
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.utils.UserManager
import com.pellatro.Go.adventure.utils.VersionUtils

import kotlinx.android.synthetic.main.frag_home_fragment.*

import org.greenrobot.eventbus.c

class HomeFragmentFragment : BaseMvpFragment<HomeFragmentPresenter>(), IHomeFragmentContract.View {

    override fun createPresenter(): HomeFragmentPresenter {
        return HomeFragmentPresenter()
    }

    /**
     * Created once per fragment instance; each setData call replaces its items with functionArgVO
     * and redraws the whole list.
     */
    val adapter = HomeViewAdapter()
    override fun getLayoutResId(): Int {
        return R.layout.frag_home_fragment
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mPresenter.getHomeData()
        VideoManager.instance.setFragment(this)
        rvHome.layoutManager = LinearLayoutManager(context)
        rvHome.adapter = adapter
        // Each pull reloads the home data; the same request also runs from onResume and refresh().
        refreshLayout.a {
            mPresenter.getHomeData()
            refreshLayout.c(2000)
        }
        //是否上拉加载监听
        refreshLayout.s(false)
        tvDuan.setOnClickListener {
            TrackManager.track("home_level_click")
            OfflineLevelDetailView(tvDuan.text.toString(), context).show()
        }

        // On every scroll step, plays at most one player from VideoManager, chosen by its
        // on-screen Y position.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            var isPlaying = false
            // Keys are visited in videoMap's own order, so when two players pass isInCenter only
            // the first one found plays and the loop stops. If none passes, clearShow runs
            // instead.
            for (key in VideoManager.instance.videoMap.keys) {
                //获取播放第一个播放器
                val videoManagerBean = VideoManager.instance.videoMap[key]
                val points = IntArray(2)
                // getLocationOnScreen fills points with x then y, so points[1] is the player's top
                // edge on screen.
                videoManagerBean!!.videoView.getLocationOnScreen(points)
                if (VideoManager.instance.isInCenter(points[1], videoManagerBean.videoView.height)) {
                    VideoManager.instance.play(videoManagerBean)
                    isPlaying = true
                    break
                }
            }
            if (!isPlaying) {
                VideoManager.instance.clearShow()
            }
        })

        // Bottom offsets are fractions of d1.b(). For example, a value of 2000 gives ivGroupIcon
        // 600 and llFloat 530.
        val bottomParams = ivGroupIcon.layoutParams as ViewGroup.MarginLayoutParams
        bottomParams.setMargins(0, 0, 0, (d1.b() * 0.3).toInt())
        ivGroupIcon.requestLayout()

        val llFloatParams = llFloat.layoutParams as ViewGroup.MarginLayoutParams
        llFloatParams.bottomMargin = (d1.b() * 0.265).toInt()
        llFloat.layoutParams = llFloatParams
        initAutoSize()
    }

    fun initAutoSize() {
        val paramsFloat = homeFloatView.layoutParams as ViewGroup.MarginLayoutParams
        // With the same 2000 the float view sits at 510 plus v.a(60f), so it stays above llFloat's
        // offset.
        paramsFloat.bottomMargin = (d1.b() * 0.255).toInt() + v.a(60f)
        homeFloatView.requestLayout()
    }

    /**
     * Always offers the camera prompt first, then decides on the calendar. If the switch is off,
     * it only saves the JSON. If the JSON equals the saved one, it stops. Otherwise it writes only
     * a non-empty list.
     */
    override fun getClassScheduleSuccess(classScheduleList: MutableList<ClassScheduleBean>) {
        val toJson = f0.a(classScheduleList)
        showDistanceDialog()
        if (!c1.c().a("key_calendar_switch", true)) {
            c1.c().b("key_class_schedule", toJson);
            return
        }
        // The comparison is on the serialized list, so an unchanged schedule is never written to
        // the calendar twice.
        if (toJson.equals(c1.c().a("key_class_schedule", ""))) {
            return
        }
        if (classScheduleList.size > 0) {
            writeSchedule(classScheduleList, toJson)
        }
    }

    override fun getNotifySuccess(notifyBean: NotifyBean) {
        // A notice is shown only when content is non-null and k1.a(content) returns false.
        if (notifyBean.content != null) {
            if (!k1.a(notifyBean.content)) {
                HomeNotifyView(context, notifyBean).boomShow()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        l0.b("hidden$hidden", "visible" + isVisible)
    }

    override fun onPause() {
        super.onPause()
        VideoManager.instance.pause()
    }

    override fun onResume() {
        super.onResume()
        VideoManager.instance.resume()
        l0.b("homefragment-onResume")

        // Home data and the notice are fetched again on every resume, so returning to the screen
        // refreshes both.
        mPresenter.getHomeData()
        mPresenter.getHomeNotify()
    }

    fun refresh() {
        mPresenter.getHomeData()
    }

    /**
     * Broadcasts isFocus as a HOME_FOCUS Message through c.f().c before touching any view.
     * userType is saved before any early return, so it is stored even when the popups are skipped.
     */
    override fun setData(homeDataBean: HomeDataBean) {
        val message = Message.obtain()
        message.what = MessageConstants.HOME_FOCUS
        message.obj = homeDataBean.isFocus
        c.f().c(message)
        refreshLayout.h()
        c1.c().b("key_user_type", homeDataBean.userType)
        homeBanner.show(this.lifecycle, homeDataBean.bannerVOS)
        adapter.setNewInstance(homeDataBean.functionArgVO)
        adapter.notifyDataSetChanged()

        // On a special channel, a user whose isCompleteInfo is 0 gets the banner and list but no
        // resubmit view, level text, popups or schedule request.
        if (VersionUtils.isSpecialChannel()) {
            if (UserManager.getInstance().user.isCompleteInfo == 0) {
                return
            }
        }

        // The resubmit view appears only when appHomeResubmitVO is present and its isPop flag is
        // set.
        if (homeDataBean.appHomeResubmitVO != null && homeDataBean.appHomeResubmitVO.isPop) {
            val continueView: BaseBoomView? = context?.let { HomeContinueView(it, homeDataBean.appHomeResubmitVO) }
            continueView!!.boomShow()
        }

        tvDuan.text = homeDataBean.userDuan
        if (homeDataBean.popVOS != null && homeDataBean.popVOS.size > 0) {
            // Every entry of popVOS gets its own HomePopView tagged "home", shown in list order.
            for (homePopBean: ActivityPopBean? in homeDataBean.popVOS) {
                HomePopView(context, homePopBean!!, "home").boomShow()
            }
        }

        // For userType 3, the schedule request waits until the per-user KEY_SHOW_GUIDE flag reads
        // false. Its default is true, so a user with no stored flag never reaches it.
        if (homeDataBean.userType == 3) {
            if (c1.c().a("KEY_SHOW_GUIDE" + UserManager.getInstance().getId(), true)) {
                return
            }
        }
        mPresenter.getHomeClassSchedule()
    }

    /**
     * The float window and the float banner are handled on their own; either can be shown while
     * the other is GONE.
     */
    override fun setFloatView(homeFloat: HomeFloatResponse) {
        if (homeFloat.floatWindow != null) {
            homeFloatView.setData(homeFloat.floatWindow)
            homeFloatView.visibility = View.VISIBLE
        } else {
            homeFloatView.visibility = View.GONE
        }

        if (homeFloat.floatBanner != null) {
            llFloat.visibility = View.VISIBLE
            showFloatBar(homeFloat.floatBanner)
        } else {
            llFloat.visibility = View.GONE
        }
    }

    /**
     * 显示获取对眼睛的距离弹窗
     */
    fun showDistanceDialog() {
        if (ConfigUtils.isAppStoreCheck()) {
            return
        }
        // The flag is cleared before the request, so the camera prompt appears once whether it is
        // granted or denied.
        if (c1.c().a("key_distance_home", true)) {
            c1.c().b("key_distance_home", false)
            val title = "相机权限申请"
            val content =
                "相机权限：开启权限后，系统会通过摄像头检测屏幕与眼睛之间的距离，进行护眼提醒。请确认是否同意？"
            PermissionManager.request(
                title,
                content,
                object : t0.f_2 {
                    override fun onDenied() {}
                    override fun onGranted() {
                        c1.c().a("key_face_distance", true, true)
                    }
                },
                "CAMERA")
        }
    }

    fun showFloatBar(homeFloat: HomeFloatBarBean) {
        // The bar stays hidden when the banner has no id or when n1.i accepts this user's last
        // close time. Otherwise it shows title, button image and click handler.
        if (TextUtils.isEmpty(homeFloat.id) || n1.i(c1.c().e("key_close_bottom_click_time" + UserManager.getInstance().getId()))) {
            llFloat.visibility = View.GONE
        } else {
            llFloat.visibility = View.VISIBLE
            tvContent.text = homeFloat.title
            ImageLoadUtils.load(btnClick, homeFloat.buttonUrl)
            btnClick.setOnClickListener(View.OnClickListener {
                TrackManager.track("bottom_bar_click", "id", homeFloat.id)
                ClickEventDispatcher.dispatch(homeFloat.clickEvent)
                // The click event is dispatched first; an event containing "miniProgram" also
                // sends HOME_GO_MINPROGRM.
                if (homeFloat.clickEvent != null && homeFloat.clickEvent.contains("miniProgram")) {
                    MessageConstants.sendMessage(MessageConstants.HOME_GO_MINPROGRM)
                }
            })
        }

        //点击关闭,记录关闭时间
        ivFloatClose.setOnClickListener(View.OnClickListener {
            TrackManager.track("bottom_bar_close", "id", homeFloat.id)
            // The close time is saved per user id and read back by the check above on the next
            // showFloatBar call.
            c1.c().b("key_close_bottom_click_time" + UserManager.getInstance().getId(), System.currentTimeMillis())
            llFloat.visibility = View.GONE
        })
    }

    /**
     * The first call asks through a CommonDialog on the top activity, then requests calendar
     * permission. Later calls write only when t0.b("CALENDAR") returns true, without asking.
     */
    fun writeSchedule(classScheduleList: MutableList<ClassScheduleBean>, schedule: String) {
        if (ConfigUtils.isAppStoreCheck()) {
            return
        }
        if (c1.c().a("key_calendar_home", true)) {
            //开始获取日历权限
            CommonDialog(ActivityManager.getInstance().topActivity)
                .setTitle("提示")
                .setContent("保存上课提醒到日历需请求日历权限")
                .setTvRightBtn("确定")
                .setRightBtnClickListener { dialog: View? ->
                    PermissionManager.requestPermission(object : t0.f_2 {
                        override fun onDenied() {
                            // Turning the switch off makes later getClassScheduleSuccess calls
                            // only save the JSON and skip the calendar.
                            c1.c().b("key_calendar_switch", false)
                            ToastUtils.c("您已经拒绝日历权限，请前往设置打开日历权限")
                        }

                        override fun onGranted() {
                            try {
                                CalendarProviderUtil.addEvent(classScheduleList)
                                c1.c().b("key_calendar_switch", true)
                                // Saving the JSON after a successful write lets the equality check
                                // skip the same schedule next time.
                                c1.c().b("key_class_schedule", schedule)
                            } catch (exception: Exception) {
                            }
                        }
                    }, "CALENDAR")
                }.show()
        } else if (t0.b("CALENDAR")) {
            // Same write as the granted path; the switch and the saved JSON change only if
            // addEvent does not throw.
            try {
                CalendarProviderUtil.addEvent(classScheduleList)
                c1.c().b("key_calendar_switch", true)
                c1.c().b("key_class_schedule", schedule)
            } catch (exception: Exception) {
            }
        }
        // Cleared right after the dialog is shown, before the user taps, so the dialog branch runs
        // at most once even if it is dismissed.
        c1.c().b("key_calendar_home", false)
    }
}
