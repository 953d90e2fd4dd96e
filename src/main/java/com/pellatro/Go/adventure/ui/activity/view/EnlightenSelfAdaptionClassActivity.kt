/*
 * Runs a full-screen lesson that steps through an ordered list of nodes, playing each one either
 * as a video in playAudioController or as an interactive page in webview. Data flows from
 * mPresenter.getData into getDataSuccess, which unlocks nodes and fills the adapter, and starts
 * playback only on the first load. Finishing a node goes through updateNode and playNextNode to
 * mPresenter.updateCurrentIndex, and that call's success handler plays the new index and reloads
 * the list. The page reports back through EventBus Message events. Eye and posture callbacks set
 * two shared flags that autoPauseOrStart reads.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.graphics.Color
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.v
import com.blankj.utilcode.util.v1
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.SelfAdaptionItemAdapter
import com.pellatro.Go.adventure.audio.AudioManager
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SelfAdapterJsBridgeBean
import com.pellatro.Go.adventure.bean.SelfAdaptionClass
import com.pellatro.Go.adventure.bean.SelfAdaptionClassResponse
import com.pellatro.Go.adventure.bean.SelfAdaptionIndexBean
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.ui.activity.contract.ISelfAdaptionClassContract
import com.pellatro.Go.adventure.ui.activity.presenter.SelfAdaptionClassPresenter
import com.pellatro.Go.adventure.ui.dialog.BackDialog
import com.pellatro.Go.adventure.ui.dialog.OnBackListener
import com.pellatro.Go.adventure.ui.dialog.OnDialogListener
import com.pellatro.Go.adventure.ui.dialog.OnFinishListener
import com.pellatro.Go.adventure.ui.dialog.PlayFinishDialog
import com.pellatro.Go.adventure.utils.ScreenMatchManager
import com.pellatro.Go.adventure.utils.UserManager
import com.pellatro.Go.adventure.webview.WebJsBridge
import com.pellatro.Go.adventure.widget.EnlightSelfClassFinishView
import com.pellatro.Go.adventure.widget.SelfClassFinishView
import com.pellatro.Go.adventure.widget.polv.EnlightePlayAudioControllerNew
import com.pellatro.Go.adventure.widget.polv.PlayControllerShowListener

import kotlinx.android.synthetic.main.activity_enlighten_self_adaption_class.*

import util.maps.w

import org.cocos2dx.javascript.network.NetUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/class/self_adaption")
class EnlightenSelfAdaptionClassActivity : BaseMvpActivity<SelfAdaptionClassPresenter>(), ISelfAdaptionClassContract.View {
    /**
     * Taken from each getDataSuccess response and sent with every presenter call that changes a
     * node or knowledge status.
     */
    var knowledgeId = 0
    /**
     * playNextNode compares against the literals 0 and 2, which match the lock and finish values
     * here.
     */
    var NODE_STATUS_LOCK = 0
    var NODE_STATUS_UNLOCK = 1
    var NODE_STATUS_FINISH = 2
    /**
     * The generated injector assigns this directly from the intent extra of the same name. It keys
     * every getData call and the page URL.
     */
    @JvmField
    @Autowired
    var stepId: Int = 0
    @JvmField
    @Autowired
    var isKid: Int = 0//是否是儿童模式

    var adapter: SelfAdaptionItemAdapter = SelfAdaptionItemAdapter(R.layout.item_self_adaption)
    /**
     * Set when the page reports a win on the last node. The next getDataSuccess then highlights
     * the last node instead of the server's currentIndex, and clears the flag.
     */
    var isFinish: Boolean = false
    /**
     * While true, the next getDataSuccess also starts playback. The finish views set it again
     * before reloading, which restarts the lesson.
     */
    var isFirstInit: Boolean = true

    /**
     * A manual user pause always wins over the sensor callbacks. If either protection flag is set,
     * playback pauses. With both flags clear, it restarts only when videoStatus is 4.
     */
    private fun autoPauseOrStart() {
        if (playAudioController == null) {
            return
        }
        if (playAudioController.userPause) {
            return
        }

        if (eyeProtectFlag || postureProtectFlag) {
            playAudioController.pause()

        } else {
            if (playAudioController.videoStatus == 4) {
                playAudioController.start()
            }
        }
    }

    //播放分支视频
    private fun playBranchVideo(self: SelfAdapterJsBridgeBean) {
        // The title comes from the adapter's current play index, not from self.index.
        tvTitle.text = (adapter.data[adapter.getPlayIndex()] as SelfAdaptionClass).name
        webview.visibility = View.GONE
        if (!k1.a(self.videoUrl)) {
            playAudioController.setUrl(self.videoUrl)
        }
        playAudioController.setOnVideoPareListener(object : EnlightePlayAudioControllerNew.OnVideoPareListener {
            override fun onComplete() {
                // A branch that was not won offers a choice between replaying it and returning to
                // the page. Any other result moves on. Example: with 4 nodes, index 3 finishes the
                // lesson and index 1 requests node 2.
                if ((self.isBranch == 1) and (self.isWin == 0)) {
                    var playFinishDialog = PlayFinishDialog(this@EnlightenSelfAdaptionClassActivity)
                    playFinishDialog.setOnFinishListener(object : OnFinishListener {
                        override fun again() {
                            playBranchVideo(self)
                        }

                        override fun toContinue() {
                            showH5()
                        }
                    })
                    playFinishDialog.show()


                } else {
                    //是否是最后一节
                    if (self.index == adapter.data.size - 1) {
                        studyFinish()
                    } else {
                        playNextNode(self.index + 1)
                    }
                }
            }

            override fun onPrepared() {
                dismissLoading()
            }
        })

    }

    private fun playIndexVideo(data: SelfAdaptionClass) {
        if (!k1.a(data.videoUrl)) {
            playAudioController.setUrl(data.videoUrl)
        }
        playAudioController.setOnVideoPareListener(object : EnlightePlayAudioControllerNew.OnVideoPareListener {
            override fun onComplete() {
                // updateNode records completion and advances.
                updateNode(data)
            }

            override fun onPrepared() {
                dismissLoading()
            }
        })

    }

    override fun faceNormal() {
        super.faceNormal()
        eyeProtectFlag = false
        autoPauseOrStart()

    }

    override fun getDataSuccess(data: SelfAdaptionClassResponse) {
        // The first node is always made playable. Example: statuses [0,0,2] become [1,0,2] here.
        if (data.list.size > 0 && (data.list[0] as SelfAdaptionClass).status == NODE_STATUS_LOCK) {
            (data.list[0] as SelfAdaptionClass).status = NODE_STATUS_UNLOCK
        }
        // bFlag turns on at the first element that is not locked and stays on. Every locked
        // element after that point becomes unlocked.
        var bFlag = false
        for (any in w.C(data.list)) {
            var sac = any as SelfAdaptionClass
            if (sac.status != NODE_STATUS_LOCK) {
                bFlag = true
            }
            if (bFlag) {
                if (sac.status == NODE_STATUS_LOCK) {
                    sac.status = NODE_STATUS_UNLOCK
                }
            }
        }

        knowledgeId = data.knowledgeId
        // The adapter is attached here, not in initView, so the strip stays empty until a response
        // arrives.
        playAudioController.recycleView.adapter = adapter
        adapter.data = data.list
        adapter.notifyDataSetChanged()
        if (isFinish) {
            adapter.setPlayIndex(data.list.size - 1)
            isFinish = false
        } else {
            adapter.setPlayIndex(data.currentIndex)
        }

        // Only the first load, or a restart from a finish view, starts playback. Other reloads
        // just refresh the list.
        if (isFirstInit) {
            isFirstInit = false
            playIndex(data.currentIndex)
        }

        scrollToCenter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(messageEvent: Message) {
        when (messageEvent.what) {
            MessageConstants.WEB_VIEW_BACK -> {
                finish()
            }
            MessageConstants.WEB_VIEW_FINISH -> {
                finish()
            }
            MessageConstants.WEB_VIEW_PLAY_AUDIO -> {
                var self = messageEvent.obj as SelfAdapterJsBridgeBean
                // This is checked before the reload so that getDataSuccess sees isFinish.
                // playAudio then runs at once, against the list already in the adapter.
                if (self.isWin == 1 && self.index == adapter.data.size - 1) {
                    isFinish = true
                }
                mPresenter.getData(stepId)

                playAudio(self)
            }
            MessageConstants.WEB_VIEW_LOAD_FINISH -> {
                // Pairs with the cloud-in animation from showH5 and uncovers the loaded page.
                cloudView.startCloudOutAnimation()
            }
            else -> {

            }
        }

    }

    fun initVideo() {
        val startPlay: TextView = playAudioController.findViewById(R.id.titleTv)
        startPlay.visibility = View.GONE
        // Mirrors the controller's control-bar visibility onto llTitle.
        playAudioController.setPlayControllerShowListener(object : PlayControllerShowListener {
            override fun show() {
                llTitle.visibility = View.VISIBLE
            }

            override fun hidden() {
                llTitle.visibility = View.GONE
            }

        })
    }

    override fun initView() {
        l0.b("isKid-" + isKid)
        initVideo()
        cloudView.setIsKid(isKid == 1)
        // Messages from the page come back through getMessage.
        webview.addJavascriptObject(WebJsBridge(), null)
        webview.setBackgroundColor(Color.TRANSPARENT)

        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL

        // scrollToCenter casts this manager to LinearLayoutManager, so it must stay one.
        playAudioController.recycleView.layoutManager = linearLayoutManager

        llTitle.setOnClickListener {
            AudioManager.getInstance().openAssetMusics("back.mp3")

            var backDialog = BackDialog(this)
            backDialog.onBackListener = object : OnBackListener {
                override fun back() {
                    finish()
                }
            }
            backDialog.show()
        }
        mPresenter.getData(stepId)

        adapter.setOnItemClickListener { adapter, view, position ->
            if (position != this@EnlightenSelfAdaptionClassActivity.adapter.getPlayIndex()) {
                if (playAudioController.isPlaying) {
                    playAudioController.userPause()
                }
                playNextNode(position)
            }
        }

        ScreenMatchManager.resize(cloudView)

    }

    /**
     * Turning on both kinds of protection makes the face and posture callbacks below drive
     * autoPauseOrStart.
     */
    override fun isOpenPostProtect(): Boolean {
        return true
    }

    override fun isOpenProtect(): Boolean {
        return true
    }

    override fun noFace() {
        super.noFace()
        eyeProtectFlag = false
        autoPauseOrStart()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released before control returns to the Cocos scene named in the JSON.
        playAudioController.release()
        CallCocos.showScene("{\"page\":\"classEntry\"}")
    }

    override fun onResume() {
        super.onResume()
        autoPauseOrStart()
    }

    override fun onStop() {
        super.onStop()
        playAudioController.pause()
    }


    //播放视频 播放音频
    fun playAudio(self: SelfAdapterJsBridgeBean) {

        // A branch result plays its own video URL, while any other result replays the node at
        // self.index.
        if (self.isBranch == 1) {
            playBranchVideo(self)

        } else {
            playIndex(self.index)
        }
    }

    fun playIndex(i: Int) {
        // i must be a valid adapter index. Node type 1 plays its video with the page hidden, and
        // any other type shows the page.
        var data = (adapter.data[i] as SelfAdaptionClass)
        adapter.setPlayIndex(i)
        if (data.type == 1) {
            webview.visibility = View.GONE
            playIndexVideo(data)

        } else {
            showH5()
        }

        tvTitle.text = (adapter.data[i] as SelfAdaptionClass).name
        adapter.notifyDataSetChanged()
        l0.b("recycle高度" + playAudioController.recycleView.height)
    }

    fun playNextNode(i: Int) {
        // The lock is checked before asking the presenter to move, and the actual play happens in
        // updateCurrentNodeSuccess. Example: if node 3 is locked and node 2 has status 1, the move
        // is blocked; if node 2 has status 2, it proceeds. For i=0, preIndex is also 0, so a
        // locked first node is checked against itself.
        var preIndex = if (i > 0) i - 1 else 0
        if ((adapter.data[i] as SelfAdaptionClass).status == 0) {
            if ((adapter.data[preIndex] as SelfAdaptionClass).status != 2) {
                ToastUtils.c("完成前面学习内容后解锁")
                return
            }
        }
        mPresenter.updateCurrentIndex(knowledgeId, i)
    }

    override fun postureFault() {
        super.postureFault()

        postureProtectFlag = true
        autoPauseOrStart()
    }

    override fun postureRight() {
        super.postureRight()
        postureProtectFlag = false
        autoPauseOrStart()
    }

    fun scrollToCenter() {
        // The strip first jumps to the first visible item. It then scrolls by the play index minus
        // that position minus 2, counted in steps of dimen_116 plus v.a(20f). Example: play index
        // 6 with first visible 2 gives 2 steps; a negative count scrolls back.
        var findFirstVisibleItemPosition =
            (playAudioController.recycleView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // findFirstVisibleItemPosition returns -1 when nothing is laid out.
        if (findFirstVisibleItemPosition < 0) {
            findFirstVisibleItemPosition = 0
        }
        playAudioController.recycleView.scrollToPosition(findFirstVisibleItemPosition)

        val distance =
            ((adapter.getPlayIndex() - findFirstVisibleItemPosition - 2) * (resources.getDimension(R.dimen.dimen_116) + v.a(
                20f
            ))).toInt()
        v1.a(Runnable {
            playAudioController.recycleView.scrollBy(distance, 0)
        }, 100)

    }

    /**
     * Set and cleared by the face and posture callbacks. While either one is true,
     * autoPauseOrStart keeps playback paused.
     */
    private var eyeProtectFlag: Boolean = false
    private var postureProtectFlag: Boolean = false

    override fun tooClose() {
        super.tooClose()
        eyeProtectFlag = true
        autoPauseOrStart()
    }

    override fun updateCurrentNodeSuccess(data: SelfAdaptionIndexBean) {
        // Plays the new index, then reloads so that statuses and the highlight match the server.
        playIndex(data.currentIndex)
        mPresenter.getData(stepId)
    }

    override fun updateKnowledgeSuccess(data: EmptyBean) {
        // Both finish views behave alike: the right button closes the screen, and the left button
        // sets isFirstInit and reloads so the lesson plays again.
        if (isKid == 1) {
            EnlightSelfClassFinishView.show(this).setOnDialogListener(object : OnDialogListener {
                override fun rightClick() {
                    finish()
                }

                override fun leftClick() {
                    isFirstInit = true
                    (mPresenter as SelfAdaptionClassPresenter).getData(stepId)
                }

            })

        } else {
            SelfClassFinishView.show(this).setOnDialogListener(object : OnDialogListener {
                override fun rightClick() {
                    finish()
                }

                override fun leftClick() {
                    isFirstInit = true
                    (mPresenter as SelfAdaptionClassPresenter).getData(stepId)
                }

            })
        }
    }

    /**
     * updateNode already changes the local status, so nothing follows here.
     */
    override fun updateNodeSuccess(data: EmptyBean) {

    }

    fun updateNode(data: SelfAdaptionClass) {
        // Completion is sent only once per node, so replays send no duplicate. On the last index
        // the lesson finishes. Otherwise a locked next node is unlocked the same way, so
        // playNextNode's lock check lets it through.
        if (data.status != NODE_STATUS_FINISH) {
            mPresenter.updateNodeStatus(knowledgeId, data.id, NODE_STATUS_FINISH)
            data.status = NODE_STATUS_FINISH
        }

        //是否是最后一节
        if (adapter.data.size - 1 <= adapter.getPlayIndex()) {
            studyFinish()

        } else {
            if ((adapter.data[adapter.getPlayIndex() + 1] as SelfAdaptionClass).status == NODE_STATUS_LOCK) {
                mPresenter.updateNodeStatus(
                    knowledgeId,
                    (adapter.data[adapter.getPlayIndex() + 1] as SelfAdaptionClass).id,
                    NODE_STATUS_UNLOCK
                )
                (adapter.data[adapter.getPlayIndex() + 1] as SelfAdaptionClass).status = NODE_STATUS_UNLOCK
            }
            playNextNode(adapter.getPlayIndex() + 1)
        }
    }

    fun showH5() {
        // The page stays invisible until the cloud-in animation ends. It is then loaded with
        // stepId, token and isKid as query parameters and shown.
        webview.visibility = View.INVISIBLE
        cloudView.startCloudINAnimation(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                webview.setBackgroundColor(Color.TRANSPARENT)
                webview.loadUrl(NetUtils.BaseUrl1 + "/web/gospirit_webview/interactive/detail?stepId=" + stepId + "&isNative=1" + "&token=" + UserManager.token + "&isKid=" + isKid)
                webview.visibility = View.VISIBLE
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })

    }

    fun studyFinish() {
        // updateKnowledgeSuccess shows the finish view once this succeeds.
        mPresenter.updateKnowledgeStatus(knowledgeId, stepId, NODE_STATUS_FINISH)
    }

    override fun createPresenter(): SelfAdaptionClassPresenter {
        return SelfAdaptionClassPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enlighten_self_adaption_class
    }

    override fun isFullScreen(): Boolean {
        return true

    }
}
