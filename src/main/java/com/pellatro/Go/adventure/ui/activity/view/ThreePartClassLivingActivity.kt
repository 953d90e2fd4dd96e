/*
 * Runs one live class. initView reads the classroom from the intent and asks the presenter for the
 * room data. setLivingData then joins the chat group, opens the classroom socket, fetches the star
 * count and joins the video channel. onMessage drives the rest: it shows or hides the chat input,
 * replays the last quiz, fetches the end-of-class stars and the MVP list, and forwards answer data
 * to the socket. onDestroy releases the video engine and closes the socket.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.f0
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.v
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.ClassDataBean
import com.pellatro.Go.adventure.bean.GoldBean
import com.pellatro.Go.adventure.bean.LastQuestionData
import com.pellatro.Go.adventure.bean.LiveRoomDataBean
import com.pellatro.Go.adventure.bean.MvpResponseBean
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.hx.chatroom.ChatRoomThreePart
import com.pellatro.Go.adventure.hx.chatroom.OnSendMessageListener
import com.pellatro.Go.adventure.router.RouterPath
import com.pellatro.Go.adventure.socket.WebSocketManager
import com.pellatro.Go.adventure.ui.activity.contract.IThreePartClassLivingContract
import com.pellatro.Go.adventure.ui.activity.presenter.ThreePartClassLivingPresenter
import com.pellatro.Go.adventure.ui.view.MvpView
import com.pellatro.Go.adventure.utils.UserManager
import com.pellatro.Go.adventure.widget.star.ThreePartStarView
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.m_2

/**
 * The three-part live class: the teacher's video, the class chat (ChatRoomThreePart, whose
 * on/off commands arrive as 20009/200010), the star layer and the classroom socket. The route's
 * extras "classroomId" and "stepId" name the classroom. When the class's stars have come in, the
 * waiting view goes on to the next step.
 */
@Route(path = RouterPath.LIVE_THREE_PART_CLASSROOM)
class ThreePartClassLivingActivity : BaseMvpActivity<ThreePartClassLivingPresenter>(), IThreePartClassLivingContract.View {
    /**
     * Stays -1 when the intent has no classroomId, and that value is sent as is in the requests
     * below.
     */
    private var classroomId = -1
    private var stepId = -1
    private var liveData: LiveRoomDataBean? = null
    private var rtcEngine: RtcEngine? = null
    /**
     * Whether the chat shows only the user's own messages; the switch icon flips it.
     */
    private var onlySelf = false
    private lateinit var chatRoom: ChatRoomThreePart
    private lateinit var starView: ThreePartStarView
    private lateinit var etMessage: EditText
    private var goNextView: ThreePartGoNextWaitingView? = null
    /**
     * The remote video's current surface, kept so that a later remote user replaces it rather than
     * stacking beside it.
     */
    private var remoteSurface: View? = null

    override fun createPresenter(): ThreePartClassLivingPresenter = ThreePartClassLivingPresenter()

    override fun getLayoutId(): Int = R.layout.activity_three_part_class_living

    override fun isFullScreen(): Boolean = true

    override fun initView() {
        classroomId = intent.getIntExtra("classroomId", -1)
        stepId = intent.getIntExtra("stepId", -1)
        chatRoom = findViewById(R.id.chat_room)
        starView = findViewById(R.id.star_view)
        starView.addCountView(v.a(48f), v.a(32f))
        starView.setEndListener { goNext() }
        etMessage = findViewById(R.id.et_message)
        // The box is cleared only in sendSuccess, so a failed send keeps the typed text.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { chatRoom.send(etMessage.text.toString()) }
        chatRoom.setOnSendMessageListener(object : OnSendMessageListener {
            override fun sendSuccess() {
                etMessage.setText("")
            }

            override fun sendFail() {
            }
        })
        findViewById<ImageView>(R.id.iv_switch).setOnClickListener {
            onlySelf = !onlySelf
            chatRoom.showOnlySelfUi(onlySelf)
            (it as ImageView).setImageResource(if (onlySelf) R.mipmap.icon_switch_open else R.mipmap.icon_switch_close)
        }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        mPresenter.requestDate(mapOf("classroom_id" to classroomId, "step_id" to stepId))
    }

    override fun setLivingData(data: LiveRoomDataBean) {
        liveData = data
        chatRoom.setGroupId(data.hx_group_id, data.classroomId)
        WebSocketManager.getInstance().createWebSocket(data.classroomId, data.activity_id)
        // Uses the classroom id from the intent, not the one in the room data.
        mPresenter.getStarCount(classroomId)
        // Any exception while creating or joining the engine is logged and the rest of setup above
        // still stands. rtcEngine may then stay null, which the ?. calls allow.
        try {
            rtcEngine = RtcEngine.create(this, data.appId, mPresenter.getHandler())
            rtcEngine?.setChannelProfile(1)
            rtcEngine?.enableVideo()
            rtcEngine?.joinChannel(data.token, data.channel, "", UserManager.getInstance().id)
        } catch (e: Exception) {
            l0.c("live", e.toString())
        }
    }

    override fun setRemoteView(uid: Int) {
        // Views are changed on the main thread, since the caller may be on another thread.
        runOnUiThread {
            val surface = RtcEngine.CreateRendererView(baseContext)
            val flVideo = findViewById<FrameLayout>(R.id.fl_video)
            // The previous surface is removed first, so after a second remote user joins only one
            // video stays in fl_video.
            remoteSurface?.let { flVideo.removeView(it) }
            remoteSurface = surface
            flVideo.addView(surface)
            rtcEngine?.setupRemoteVideo(VideoCanvas(surface, 1, uid))
            findViewById<TextView>(R.id.tv_status).visibility = View.GONE
        }
    }

    override fun getLastInteractDataSuccess(data: LastQuestionData) {
        if (data.isHas_broadcasting_quiz) {
            WebSocketManager.getInstance().dealData(data.quiz)
        }
    }

    override fun getMvpListSuccess(data: MvpResponseBean) {
        MvpView(this, data).show()
    }

    override fun getStarCountSuccess(data: ClassDataBean) {
        starView.setStarText("" + data.star)
    }

    override fun getStarListSuccess(list: List<GoldBean>) {
        // With no stars to fly, the class goes straight on to the next step.
        if (list.isEmpty()) {
            goNext()
            return
        }
        starView.setGoldList(list)
        // When the flight ends, starView's end listener calls goNext.
        starView.fly()
    }

    /** The class is over: the waiting view goes on to the next step (once). */
    private fun goNext() {
        // goNextView is set only here and never reset. Both paths, the empty star list and the end
        // of the star flight, therefore open at most one waiting view.
        if (goNextView != null) return
        goNextView = ThreePartGoNextWaitingView(this, 1, stepId).also { it.show() }
    }

    @m_2(threadMode = ThreadMode.MAIN)
    fun onMessage(msg: Message) {
        when (msg.what) {
            MessageConstants.MSG_CHAT_ENABLE -> findViewById<View>(R.id.ll_input).visibility = View.VISIBLE
            MessageConstants.MSG_CHAT_UNABLE -> findViewById<View>(R.id.ll_input).visibility = View.GONE
            MessageConstants.GET_LAST_QUESTION -> mPresenter.getLastInteractData(classroomId)
            MessageConstants.LIVING_END -> mPresenter.getStarData(classroomId)
            // Ignored until setLivingData has stored the room data.
            MessageConstants.MVP -> liveData?.let { mPresenter.getMvpList(it.activity_id, it.classroomId) }
            MessageConstants.MSG_OTHER_DEVICE_LOGIN -> finish()
            // obj holds a map such as the one BaseAnswerView.send builds. It is passed through
            // f0.a and sent over the socket with the three-part message type.
            MessageConstants.MSG_UPLOAD_DATA -> WebSocketManager.getInstance().sendTextMessage(f0.a(msg.obj), WebSocketManager.MSG_TYPE_THREE_PART)
        }
    }

    override fun onDestroy() {
        // The engine is destroyed through the static call, then the reference is dropped so no
        // later call reaches it.
        RtcEngine.destroy()
        rtcEngine = null
        WebSocketManager.getInstance().close()
        super.onDestroy()
    }
}
