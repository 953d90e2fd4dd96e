/*
 * Shows one course item's steps and opens the step the user taps, keeping that list in step with
 * the server. onCreate reads the item id from the intent and fetches the step list. initView fills
 * the header and adapter, and unLockTimer schedules reloads around the course start time. Tapping
 * a row runs trackStepData and then goStep. goStep checks lock and config state, dispatches by
 * step type and records the step in nowStepBean. EventBus messages later use that field to move to
 * the next step, unlock it or reopen it, and each unlock request ends by reloading the list.
 */
package com.pellatro.Go.adventure.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.f0
import com.blankj.utilcode.util.l0
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.CourseDetailItemAdapter
import com.pellatro.Go.adventure.base.BaseActivity
import com.pellatro.Go.adventure.bean.CoursePosBean
import com.pellatro.Go.adventure.bean.StepBean
import com.pellatro.Go.adventure.bean.StepResponseBean
import com.pellatro.Go.adventure.bean.VideoDetailBean2
import com.pellatro.Go.adventure.constant.CourseConstants.TYPE_AI_VIDEO
import com.pellatro.Go.adventure.constant.CourseConstants.TYPE_CARTON
import com.pellatro.Go.adventure.constant.CourseConstants.TYPE_LIVE
import com.pellatro.Go.adventure.constant.CourseConstants.TYPE_REPORT
import com.pellatro.Go.adventure.constant.CourseConstants.TYPE_TRAIN
import com.pellatro.Go.adventure.constant.CourseConstants.TYPE_VIDEO
import com.pellatro.Go.adventure.utils.AnimaUtils
import com.pellatro.Go.adventure.utils.TimeUtils
import com.pellatro.Go.adventure.utils.TrackManager

import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseDetailActivity : BaseActivity() {
    private val mAdapter: CourseDetailItemAdapter by lazy {
        CourseDetailItemAdapter(
            R.layout.item_course_detail_item
        )
    }
    /**
     * Course item id from the intent; the type is nullable, but onCreate always assigns an Int, so
     * the later non-null assertions hold once onCreate has run.
     */
    private var item: Int? = -1
    /**
     * Passed unchanged into CoursePosBean for Cocos scenes; onCreate overwrites it with the extra,
     * defaulting to -1.
     */
    private var lastPos: Int = 0
    /**
     * A positive value makes the first successful list load jump to the step after this id; it is
     * reset to -1 so later reloads don't jump again.
     */
    private var loadStepId: Int = -1
    /**
     * Last step opened through goStep; the message codes in getMessage dereference it, so they
     * expect goStep to have run first.
     */
    var nowStepBean: StepBean? = null

    // 半小时（毫秒）
    val HALF_HOUR: Long = 1800000L

    companion object {
        @JvmStatic
        fun start(context: Context, itemId: Int, lastPos: Int, loadStepId: Int) {
            val intent = Intent(context, CourseDetailActivity::class.java)
            intent.putExtra("itemId", itemId)
            intent.putExtra("lastPos", lastPos)
            intent.putExtra("loadStepId", loadStepId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curse_detail)
        item = intent.getIntExtra("itemId", -1)
        lastPos = intent.getIntExtra("lastPos", -1)
        loadStepId = intent.getIntExtra("loadStepId", -1)
        init()
        showLoading()
        // The loading indicator shown here is dismissed by either callback of getItemList.
        getItemList(item!!)
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the list when the user returns from a step screen, so lock states changed there
        // show up without restarting the activity.
        getItemList(item!!)
    }


    private fun getItemList(item: Int) {
        NetUtils.getInstance().request<StepResponseBean>(
            NetUtils.GET,
            NetUtils.BaseUrl1,
            "/api/web/course/step/list", mapOf(
                "item_id" to item

            ),
            object : MyNetCallBack<StepResponseBean>() {
                override fun onPreLoad() {
                }

                override fun onError(error: NetError): Boolean {
                    dismissLoading()
                    return super.onError(error)
                }

                override fun onExcute(response: StepResponseBean) {
                    dismissLoading()
                    initView(response)

                    // On a jump, goNextStep runs after initView has filled the adapter, because it
                    // searches mAdapter.data; the show_course_detail event is tracked only when no
                    // jump happens.
                    if (loadStepId > 0) {
                        goNextStep(loadStepId)
                        loadStepId = -1
                    } else {
                        TrackManager.track(
                            "show_course_detail",
                            mapOf(
                                "item_id" to item,
                                "item_name" to response.item_name,
                                "item_start_time" to response.start_time
                            )
                        )
                    }

                    unLockTimer(response)
                }


            }, object : TypeToken<StepResponseBean>() {}.type
        )
    }

    /**
     * Guards unLockTimer so that only the first loaded response schedules reloads; the reloads
     * themselves call unLockTimer again and return at once.
     */
    private var isSendDelay = false

    private val delayHandler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        delayHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * start_time is multiplied by 1000 before being compared with currentTimeMillis. For a start
     * 40 minutes away (gap 2,400,000 ms), one reload is posted at 605,000 ms (gap minus half an
     * hour plus 5 s) and another at 2,405,000 ms. A start time already past schedules nothing but
     * still sets the flag.
     */
    fun unLockTimer(response: StepResponseBean) {
        if (isSendDelay) {
            return
        }
        val startTimeMills = response.start_time * 1000
        val gapMills = startTimeMills - System.currentTimeMillis()
        if (gapMills > HALF_HOUR) {
            // 大于半小时发送一次
            val delay = gapMills - HALF_HOUR + 5000
            delayHandler.postDelayed({
                getItemList(item!!)
            }, delay)
            l0.b("发送延迟半小时${delay}请求")
        }
        // Runs independently of the block above, so a gap over half an hour schedules two reloads
        // and a gap of up to half an hour schedules one.
        if (gapMills > 0) {
            // 发一次
            val delay = gapMills + 5000
            delayHandler.postDelayed({
                getItemList(item!!)
            }, delay)
            l0.b("发送延迟${delay}请求")
        }
        isSendDelay = true

    }

    fun initView(response: StepResponseBean) {
        // Kept so the tracking methods can attach the item name and start time; they read it with
        // safe calls because it stays null until the first load succeeds.
        stepResponseBean = response
        // 设置课程封面图
        Glide.with(this).load(response.banner).into(findViewById<ImageView>(R.id.ivCover))
        // 设置课程名称
        findViewById<TextView>(R.id.tvCourseName).text = response.item_name
        val unlockType = response.unlock_type
        // The date row is shown only when unlock_type is 0, but both date texts are filled either
        // way.
        findViewById<LinearLayout>(R.id.llDate).visibility =
            if (unlockType == 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvDate).text = TimeUtils.getCourseDate(response.start_time * 1000)
        findViewById<TextView>(R.id.tvDateTime).text = TimeUtils.getCourseDateTime(response.start_time * 1000)
        // Replaces the whole adapter list, so a reload refreshes every row's lock state at once.
        mAdapter.setNewInstance(response.list as MutableList<StepBean>)
    }

    fun init() {
        AnimaUtils.addScan(findViewById<ImageView>(R.id.ivBack), object :
            Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationEnd(p0: Animation?) {
                val hashMap = HashMap<String, Any>()
                trackLeaveData("点击返回按钮")
                finish()
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

        })
        findViewById<RecyclerView>(R.id.rvCourseItem).let { rv ->
            rv.adapter = mAdapter
            rv.layoutManager = LinearLayoutManager(this)
        }
        // A locked first row gets its own message and is not tracked; any other row is tracked
        // first, and goStep then rejects it if it is locked.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val item = mAdapter.data[position] as StepBean
            if (position == 0 && item.step_status == 0) {
                ToastUtils.c("还没到开始时间呢，等会儿再来吧~")
            } else {
                trackStepData(item)
                goStep(item)
            }

        }
    }

    fun trackLeaveData(enterStr: String) {
        // Elapsed time is truncated by integer division, e.g. 90,500 ms gives a stay_time of 90.
        val staySecond = (System.currentTimeMillis() - baseStartTime) / 1000
        TrackManager.track(
            "leave_course_detail",
            mapOf(
                "operate_type" to enterStr,
                "stay_time" to staySecond,
                "item_id" to item,
                "item_name" to stepResponseBean?.item_name,
                "item_start_time" to stepResponseBean?.start_time
            )
        )
        // Resets the stay start, so the next leave event measures only the time since this one.
        baseStartTime = System.currentTimeMillis()
    }

    fun trackStepData(step: StepBean) {
        val stepType = step.step_type
        // The default label stays in place for TYPE_LIVE and for any type not listed below.
        var stepStr = "站立式课堂"
        when (stepType) {
            TYPE_LIVE -> {

            }

            TYPE_AI_VIDEO -> {
                stepStr = "互动视频课"
            }

            TYPE_VIDEO -> {
                stepStr = "录像课"
            }

            TYPE_CARTON -> {
                stepStr = "动画课"
            }

            TYPE_TRAIN -> {
                stepStr = "练习题"
            }

            TYPE_REPORT -> {
                stepStr = "学习报告"
            }
        }
        TrackManager.track(
            "click_course_step",
            mapOf(
                "item_id" to item,
                "item_name" to stepResponseBean?.item_name,
                "item_start_time" to stepResponseBean?.start_time,
                "step_name" to step.step_name,
                "step_type" to stepStr,
                "step_lock_status" to if (step.step_status == 0) "未解锁" else "已解锁"
            )
        )
    }

    /**
     * Checks run in order: locked (step_status 0), then unconfigured (is_config false), and either
     * one stops before dispatch. A type matching none of the branches still falls through to the
     * bookkeeping below.
     */
    fun goStep(step: StepBean) {
        // 判断与上一节顺序关系,
        if (step.step_status == 0) {
            ToastUtils.c("需要完成前面的环节哦~")
            return
        }

        val stepType = step.step_type

        if (!step.is_config) {
            ToastUtils.c("内容还没准备好呢")
            return
        }
        // 按环节类型跳转
        when (stepType) {
            TYPE_LIVE -> {
                goLive(step)
            }

            TYPE_AI_VIDEO -> {
                goAIVideo(step)
            }

            TYPE_VIDEO -> {
                goVideo(step)
            }

            TYPE_CARTON -> {
                goCocos(mAdapter.data, step)
            }

            TYPE_TRAIN -> {
                goCocos(mAdapter.data, step)
            }

            TYPE_REPORT -> {
                goReport(step)
            }
        }
        // Set only after the checks pass, so the message handlers always act on the last step that
        // was actually opened.
        nowStepBean = step
        trackLeaveData("点击学习环节")
    }

    private fun goLive(step: StepBean) {
        // A live step with record_status 0 is ignored; any other record status is handled as an
        // interactive video step.
        if (step.record_status==0){
            return
        }
        goAIVideo(step)
    }

    private fun goAIVideo(step: StepBean) {
    }

    private fun goReport(step: StepBean) {
        ReportActivity.start(this, step.step_id)
    }

    var stepResponseBean: StepResponseBean? = null

    /**
     * Asks the server for the video's state before opening anything, with the loading indicator
     * covering the request.
     */
    private fun goVideo(step: StepBean) {
        // 需要接口判断视频时候可以,
        NetUtils.getInstance().request<VideoDetailBean2>(
            NetUtils.GET,
            NetUtils.BaseUrl1,
            "/api/web/video/see_time", mapOf("step_id" to step.step_id),
            object : MyNetCallBack<VideoDetailBean2>() {
                override fun onPreLoad() {
                    showLoading()
                }

                override fun onError(error: NetError): Boolean {
                    dismissLoading()
                    return super.onError(error)
                }

                override fun onExcute(response: VideoDetailBean2) {
                    dismissLoading()
                    val videoStatus = response.video_status
                    // Only video_status 2 gets past this check; any other value stops here.
                    if (videoStatus != 2) {
                        ToastUtils.c("视频还没准备好哦，再等等吧")
                        return
                    }
                }


            }, object : TypeToken<VideoDetailBean2>() {}.type
        )

    }

    /**
     * Maps only TYPE_TRAIN and TYPE_CARTON to a page name; any other type makes the when yield
     * null, and the elvis return ends the method. The payload carries the page, step and source
     * ids, a CoursePosBean built from lastPos and the item id, and the full adapter step list, and
     * it is passed to CallCocos.showScene.
     */
    private fun goCocos(stepList: MutableList<StepBean>, step: StepBean) {
        val value = when {
            step.step_type == TYPE_TRAIN -> {
                "course_test"
            }

            step.step_type == TYPE_CARTON -> {
                "course_cartoon"
            }

            else -> {
                null
            }
        } ?: return
        val reserveDataList = hashMapOf<String, Any>(
            "page" to value,
            "stepId" to step.step_id,
            "sourceId" to step.source_id
        )
        reserveDataList["pageParam"] = CoursePosBean(lastPos, item!!, 0, 0)
        reserveDataList["stepList"] = stepList

        l0.b(f0.a(reserveDataList))
        CallCocos.showScene(f0.a(reserveDataList))
    }

    override fun isFullScreen(): Boolean {
        return true
    }


    /**
     * Runs on the main thread. Code 70001 opens the step after nowStepBean, 70002 requests an
     * unlock of the next step with arg1 as the is_live flag, and 70003 reopens nowStepBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(messageEvent: Message) {
        when (messageEvent.what) {
            70001 -> {
                val stepId = nowStepBean!!.step_id
                goNextStep(stepId)
            }
            70002 -> {
                val stepId = nowStepBean!!.step_id
                getUnlock(stepId, messageEvent.arg1)
            }
            70003 -> {
                goStep(nowStepBean!!)
            }

        }
    }

    /**
     * Success and error both reload the step list, so the rows reflect the server's unlock state
     * whichever way the request ends.
     */
    fun getUnlock(stepId: Int, isLive: Int) {
        NetUtils.getInstance().request<String>(
            1,
            NetUtils.BaseUrl1,
            "/api/web/step/unlock_next", mapOf(
                "step_id" to stepId,
                "is_live" to isLive
            ),
            object : MyNetCallBack<String>() {
                override fun onPreLoad() {
                }

                override fun onError(error: NetError): Boolean {
                    getItemList(item!!)
                    return super.onError(error)
                }

                override fun onExcute(response: String) {
                    getItemList(item!!)
                }


            }, object : TypeToken<String>() {}.type
        )
    }

    /**
     * Scans the adapter for stepId and opens the row after it. If the match is the last row,
     * nothing opens and the end-of-list branch runs; if no row matches, nothing happens. The local
     * item shadows the activity's item field.
     */
    fun goNextStep(stepId: Int) {
        var item: StepBean? = null
        for ((tagger, i) in mAdapter.data.withIndex()) {
            val i = i as StepBean
            if (i.step_id == stepId) {
                if (tagger + 1 == mAdapter.data.size) {
                    ToastUtils.c("没有下一环节")
                } else {
                    item = mAdapter.data[tagger + 1] as StepBean
                }
                break
            }
        }
        item?.apply {
            goStep(this)
        }
    }
}
