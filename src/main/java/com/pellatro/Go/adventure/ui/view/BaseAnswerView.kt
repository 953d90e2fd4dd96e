package com.pellatro.Go.adventure.ui.view

import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pellatro.Go.adventure.audio.AudioManager
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.manager.AnswerViewManager
import com.pellatro.Go.adventure.socket.bean.Option
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean
import com.pellatro.Go.adventure.utils.UserManager
import com.pellatro.Go.adventure.widget.AnswerSuccessView
import java.util.Random
import org.greenrobot.eventbus.c

/**
 * A quiz view of a recorded class. It shows over the screen, inside a given parent view or at a
 * given place, and only one shows at a time: AnswerViewManager closes the one before. Tapping
 * beside it does not close it; the class closes it when the quiz's time is over.
 */
abstract class BaseAnswerView(context: Context) : BaseView(context) {
    private var parentView: ViewGroup? = null

    fun setParentView(parentView: ViewGroup) {
        this.parentView = parentView
    }

    override fun canClickDismiss(): Boolean {
        return false
    }

    override fun show() {
        AnswerViewManager.getInstance().show(this)
        super.show()
        val parent = parentView ?: return
        (getParent() as? ViewGroup)?.removeView(this)
        parent.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows the content at these margins of the screen, from its top left corner.
     */
    fun show(left: Int, top: Int, right: Int, bottom: Int) {
        show()
        (contentView?.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = Gravity.TOP or Gravity.START
            it.setMargins(left, top, right, bottom)
            contentView.layoutParams = it
        }
    }

    override fun dismiss() {
        AnswerViewManager.getInstance().remove(this)
        super.dismiss()
    }

    /** Whether an option has been picked (see answer). */
    protected var answered = false

    /**
     * The first option picked is the answer: it is sent (message 30001) with whether it is right,
     * the video may be tapped again (40003), and it sounds right or wrong. Later picks send nothing.
     */
    protected fun answer(bean: SocketMessageBean<*>, option: Option) {
        if (answered) return
        answered = true
        send(bean, mapOf("answer" to option.getText(), "isright" to if (option.isAnswer()) "1" else "0"))
        val messageEnd = Message.obtain()
        messageEnd.what = MessageConstants.INTERACT_TEMP_CLOSE
        c.f().c(messageEnd)
        if (option.isAnswer()) playRightAudio() else playWrongAudio()
    }

    /** Sends data as the answer of the quiz bean (message 30001), with the quiz's ids. */
    protected fun send(bean: SocketMessageBean<*>, data: Map<String, String>) {
        val map: MutableMap<String, Any> = HashMap()
        map["type"] = bean.getType().toString()
        map["index"] = bean.getIndex().toString()
        map["ct"] = (System.currentTimeMillis() / 1000).toString()
        map["uid"] = UserManager.getInstance().getId().toString()
        map["classroomId"] = bean.getClassroomId().toString()
        map["broadcastId"] = bean.getBroadcastId() + ""
        map["data"] = HashMap(data)
        val message = Message.obtain()
        message.what = MessageConstants.MSG_UPLOAD_DATA
        message.obj = map
        c.f().c(message)
    }

    fun playRightAudio() {
        AnswerSuccessView.show(context as Activity)
        when (Random().nextInt(3)) {
            0 -> AudioManager.getInstance().openAssetMusics("mengmengRight1.mp3")
            1 -> AudioManager.getInstance().openAssetMusics("mengmengRight2.mp3")
            else -> AudioManager.getInstance().openAssetMusics("mengmengRight3.mp3")
        }
    }

    fun playWrongAudio() {
        AudioManager.getInstance().openAssetMusics("beesWrongZhenkexi.mp3")
    }
}
