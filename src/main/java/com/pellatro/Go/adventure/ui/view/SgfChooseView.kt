package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ChooseBtnAdapter
import com.pellatro.Go.adventure.audio.AudioManager
import com.pellatro.Go.adventure.socket.bean.Option
import com.pellatro.Go.adventure.socket.bean.SgfChooseBean
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean
import com.pellatro.Go.adventure.utils.UserManager
import com.pellatro.Go.adventure.widget.go.GoView
import org.greenrobot.eventbus.c

/**
 * Go-move choice of a recorded class (type 4): the position is shown with its labelled points
 * and the child picks one option. The first pick is the answer sent; each pick shows whether it
 * is the right one.
 */
class SgfChooseView(context: Context) : BaseAnswerView(context) {
    private var messageBean: SocketMessageBean<SgfChooseBean>? = null
    private var selectOption: Option? = null

    constructor(context: Context, messageBean: SocketMessageBean<SgfChooseBean>) : this(context) {
        this.messageBean = messageBean
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_choose_go
    }

    override fun isBgTransparent(): Boolean {
        return true
    }

    override fun initView() {
        val bean = messageBean!!
        findViewById<TextView>(R.id.tv_question).text = bean.getData().getName()
        val goView = findViewById<GoView>(R.id.go_view)
        goView.setSgf(bean.getData().getSgf())
        goView.setCanPlay(false)
        findViewById<View>(R.id.iv_close).visibility = View.GONE
        val recyclerView = findViewById<RecyclerView>(R.id.recycleview)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        val adapter = ChooseBtnAdapter(R.layout.item_choose_btn, bean.getData().getOptions())
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val option = adapter.data[position]
            adapter.setSelect(position)
            if (selectOption == null) {
                selectOption = option
                uploadAnswer(messageBean!!, option)
                if (option.isAnswer()) playRightAudio() else playWrongAudio()
            }
        }
    }

    override fun dismiss() {
        if (selectOption == null && parent != null) {
            AudioManager.getInstance().openAssetMusics("beesUnkonw.wav")
        }
        super.dismiss()
    }
}

/**
 * Sends a choice as the answer of its quiz (message 30001), with whether it is right, then lets
 * the video be tapped again (40003).
 */
internal fun uploadAnswer(bean: SocketMessageBean<*>, option: Option) {
    val map: MutableMap<String, Any> = HashMap()
    map["type"] = bean.getType().toString()
    map["index"] = bean.getIndex().toString()
    map["ct"] = (System.currentTimeMillis() / 1000).toString()
    map["uid"] = UserManager.getInstance().getId().toString()
    map["classroomId"] = bean.getClassroomId().toString()
    map["broadcastId"] = bean.getBroadcastId() + ""
    val data: MutableMap<String, String> = HashMap()
    data["answer"] = option.getText()
    data["isright"] = if (option.isAnswer()) "1" else "0"
    map["data"] = data
    val message = Message.obtain()
    message.what = 30001
    message.obj = map
    c.f().c(message)
    val messageEnd = Message.obtain()
    messageEnd.what = 40003
    c.f().c(messageEnd)
}
