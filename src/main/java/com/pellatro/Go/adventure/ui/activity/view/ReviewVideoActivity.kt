/*
 * Shows a recorded review video with remark markers. initView asks the presenter for data by
 * reviewId, or by quizId when reviewId fails the k1.a check, and the presenter answers through
 * getDataSuccess. Once the player is prepared, the overlay boards are laid out, remarks are placed
 * as seek-bar ticks and as list rows, and playback jumps to the saved second. On destroy, the
 * player is released and progress is saved under reviewId.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.u
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ReviewItemAdapter
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.ReviewVideoBean
import com.pellatro.Go.adventure.bean.ReviewVideoDotBean
import com.pellatro.Go.adventure.ui.activity.contract.IReviewVideoContract
import com.pellatro.Go.adventure.ui.activity.presenter.ReviewVideoPresenter
import com.pellatro.Go.adventure.widget.polv.PlayAudioControllerNew
import com.pellatro.Go.adventure.widget.polv.PolyvTickSeekBar
import kotlinx.android.synthetic.main.activity_review_video.*

@Route(path = "/app/goGame/video/replay")
class ReviewVideoActivity : BaseMvpActivity<ReviewVideoPresenter>(), IReviewVideoContract.View {

    // Set by the injector before initView runs; saveProgress always sends this id, even when the
    // data came from quizId.
    @JvmField
    @Autowired
    var reviewId = ""

    @JvmField
    @Autowired
    var quizId = ""

    // Set only by onComplete; makes onDestroy save 0 instead of the current position.
    var videoFinished = false
    // Stays -1 and is saved as such if the screen closes before getDataSuccess.
    var videoId = -1
    var isFirstPrepared = true

    override fun createPresenter(): ReviewVideoPresenter = ReviewVideoPresenter()


    override fun getLayoutId(): Int = R.layout.activity_review_video

    override fun isFullScreen(): Boolean = true


    override fun getDataSuccess(data: ReviewVideoBean) {
        initVideo(data)
    }

    /**
     * 初始化视频
     */
    fun initVideo(data: ReviewVideoBean) {
        this.videoId = data.videoId
        showLoading()
        playAudioController.speedEnable(true)
        playAudioController.setSurfaceView(surfaceView)
        if (!data.videoUrl.isNullOrEmpty()) {
            playAudioController.setUrl(data.videoUrl)
        }
        playAudioController.setOnVideoPareListener(object : PlayAudioControllerNew.OnVideoPareListener {
            // Finishes the screen only when k1.a(quizId) is false; otherwise the finished video
            // stays open.
            override fun onComplete() {
                videoFinished = true
                if (!k1.a(quizId)) {
                    finish()
                }
            }

            // Ticks are built here because their positions divide by the player's duration; a
            // resume at 90 seconds seeks to 90000.
            override fun onPrepared() {
                dismissLoading()
                initBlackboard()
                setTicks(data)
                if (data.currentSeconds > 0) {
                    playAudioController.seekTo((data.currentSeconds * 1000).toLong())
                }
            }
        })
        val tvChooseType = playAudioController.findViewById<View>(R.id.tvChooseType) as TextView
        playAudioController.setChooseTypeHidden()
        tvChooseType.visibility = View.GONE
    }

    // reviewId takes priority; when both ids fail the k1.a check, nothing is requested and no
    // video is set up.
    override fun initView() {
        if (!k1.a(reviewId)) {
            mPresenter.getReviewData(reviewId)
        } else if (!k1.a(quizId)) {
            mPresenter.getQuizData(quizId)
        }

        iv_back.setOnClickListener {
            finish()
        }
    }

    // The saved position is divided by 1000 to match the seconds that seekTo later multiplies back
    // by 1000.
    override fun onDestroy() {
        playAudioController.release()
        if (!videoFinished) {
            mPresenter.saveProgress(reviewId, playAudioController.position / 1000, videoId)
        } else {
            mPresenter.saveProgress(reviewId, 0, videoId)
        }


        super.onDestroy()
    }

    // Written by initBlackboard; the two video margins equal the centred 16:9 area's offsets.
    private var largeVideoLeftMargin = 0
    private var largeVideoTopMargin = 0
    private var blackboardLeftMargin = 0
    private var blackboardTopMargin = 0
    // Lays out the boards inside the largest centred 16:9 area. For values 2000 and 1000:
    // minSize16To9 1125, minSizeMust 1000, minSize 1776, left margin 112, box 426 by 318, board
    // height 642, board at left 1442 and top 358.
    private fun initBlackboard() {
        //获取布局上黑板的位置,所有位置都已布局当中间位置为基准
        var screenWidth = d1.f()
        var screenHeight = d1.e()
        var minSizeMust = d1.e()
        // Swaps so that screenWidth holds the larger value whatever the orientation.
        if (screenWidth < screenHeight) {
            screenWidth = d1.e()
            screenHeight = d1.f()
            minSizeMust = d1.f()
        }
        val minSize16To9 = screenWidth / 16 * 9
        minSizeMust = if (minSizeMust < minSize16To9) minSizeMust else minSize16To9
        val minSize = minSizeMust / 9 * 16

        val fullLeftMargin = (screenWidth - minSize) / 2 //全屏左边的边距
        val fullTopMargin = (screenHeight - minSizeMust) / 2 //全屏顶部的边距
        val blackBoxRightMargin = (minSizeMust * 0.02).toInt() //oa白板的右边的边距

        val blackBoxWidth = (0.24 * minSize).toInt() // oa白板的宽度
        val blackBoxHeight = blackBoxWidth / 4 * 3 // oa白板的高度
        val viewHeightMustMax = (minSizeMust - blackBoxHeight - blackBoxRightMargin * 2) //view 黑板的高度



        largeVideoLeftMargin = fullLeftMargin
        largeVideoTopMargin = fullTopMargin

        blackboardLeftMargin = largeVideoLeftMargin + (0.73 * minSize).toInt()  + (0.01 * minSize).toInt()  * 2   //黑板左边的位置
        blackboardTopMargin = largeVideoTopMargin + blackBoxHeight + blackBoxRightMargin  + 20    //黑板顶边的位置

        //理科讲堂课件（黑板）
        val layoutParams = llKnowledge.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = blackBoxWidth
        layoutParams.height = viewHeightMustMax
        layoutParams.setMargins(blackboardLeftMargin, blackboardTopMargin, 0, 0)
        llKnowledge.layoutParams = layoutParams
        llKnowledge.visibility = View.VISIBLE

        //理科讲堂课件bg（电视机）
        val layoutImgParams = ivTvbg.layoutParams as RelativeLayout.LayoutParams
        layoutImgParams.width = blackBoxWidth + 20
        layoutImgParams.height = blackBoxHeight + 40
        layoutImgParams.setMargins(blackboardLeftMargin - 10, largeVideoTopMargin + blackBoxRightMargin - 15, 0, 0)
        ivTvbg.requestLayout()
        ivTvbg.visibility = View.VISIBLE
    }

    /**
     * 显示时间标签数据
     */
    private fun setTicks(bean: ReviewVideoBean) {
        // With no remarks, neither the ticks nor the list are set up.
        if (bean.remarkRecords == null) {
            return
        }
        val tickDataList = ArrayList<PolyvTickSeekBar.TickData>()
        for (dot in bean.remarkRecords) {
            val progress = (dot.seconds * 100f * 1000 * 10 / playAudioController.duration)
            var color = -0X1
            if (k1.a(dot.remarkType)) {
                color = u.a(R.color.review_orange)
            } else {
                when (dot.remarkType) {
                    "praise" -> color = u.a(R.color.review_green)
                    "improve" -> color = u.a(R.color.review_red)
                    "summarize" -> color = u.a(R.color.review_orange)
                }
            }
            val tickData = PolyvTickSeekBar.TickData(progress, color, dot)
            tickDataList.add(tickData)
        }
        playAudioController.setTicks(tickDataList)
        playAudioController.setOnTickClickListener(object : PolyvTickSeekBar.OnTickClickListener {
            override fun onSeekBarClick(): Boolean {
                return true
            }

            // After seeking, playback is started again only when videoStatus is 4 or 6.
            override fun onTickClick(data: PolyvTickSeekBar.TickData?) {
                val bean = data!!.tag as ReviewVideoDotBean
                playAudioController.seekTo((bean.seconds * 1000).toLong())
                if (playAudioController.videoStatus == 4 || playAudioController.videoStatus == 6) {
                    playAudioController.start()
                }
            }
        })
        val adapter = ReviewItemAdapter(R.layout.item_review_video)
        adapter.data = bean.remarkRecords
        recycleView.adapter = adapter
        recycleView.layoutManager = LinearLayoutManager(this)
        // A row tap shows the controller, then seeks and resumes the same way as a tick click.
        adapter.setOnItemChildClickListener { _, _, position ->
            val dot = adapter.data[position]
            playAudioController.show()
            playAudioController.seekTo((dot.seconds * 1000).toLong())
            if (playAudioController.videoStatus == 4 || playAudioController.videoStatus == 6) {
                playAudioController.start()
            }
        }
    }
}
