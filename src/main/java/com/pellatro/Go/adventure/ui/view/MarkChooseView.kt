/*
 * Shows a multiple-choice question that arrives as a socket message, lets the user pick one option
 * and submit it, then plays audio feedback when the view is dismissed. The choice bean must be
 * given through the secondary constructor before initView runs, because initView reads its
 * options. Submitting locks the choice and passes two Message objects to c.f().c: first the answer
 * upload, then a close request. setRightAnswerText or setEndData supply the correct answer, which
 * both the upload's isright flag and the dismiss feedback compare against.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.k1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.MarkChooseAdapter
import com.pellatro.Go.adventure.audio.AudioManager
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.manager.SkinResourceManager
import com.pellatro.Go.adventure.socket.bean.ChooseBean
import com.pellatro.Go.adventure.socket.bean.Option
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean
import com.pellatro.Go.adventure.utils.UserManager
import org.greenrobot.eventbus.c

class MarkChooseView(context: Context) :BaseAnswerView(context){
    /**
     * Non-null whenever submit is true, because uploadAnswer returns before setting submit if
     * nothing is chosen.
     */
    private var selectOption: Option?=null
    /**
     * Set by the first upload that has a selection; after that, taps on options are ignored, and
     * answer() scores the choice instead of playing the unanswered sound.
     */
    private var submit : Boolean = false
    /**
     * Starts as "" and is only assigned non-null values, so the !! in dismiss holds; an empty
     * value means no feedback is played.
     */
    private var rightAnswerText: String? = ""
    override fun getLayoutId(): Int {
        return  R.layout.view_mark_choose
    }

    override fun isBgTransparent(): Boolean {
       return true
    }
    private var messageChooseBean: SocketMessageBean<ChooseBean>? = null
    private var messageEndChooseBean: SocketMessageBean<ChooseBean>? = null

    override fun initView() {
        // An empty listener still makes the panel clickable, so taps on it are consumed here.
        findViewById<LinearLayout>(R.id.llContent).setOnClickListener {

        }

        var resId:Int
        // With more than four options, for example 5, they go in a two-column grid of compact
        // items; with 4 or fewer they go in a single column of large items.
        if (messageChooseBean!!.getData().getOptions().size>4){
            findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context,2)
            resId =  R.layout.item_mark_choose
        }else{
            findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)
            resId =  R.layout.item_mark_choose_large
        }

        var markChooseAdapter = MarkChooseAdapter(resId, messageChooseBean!!.getData().getOptions())
        findViewById<RecyclerView>(R.id.recycleView).adapter = markChooseAdapter
        markChooseAdapter.setOnItemClickListener { adapter, view, position ->
            if (submit){
                //已经提交不允许更换选项
            }else{
                selectOption = markChooseAdapter.data.get(position)
                markChooseAdapter.setSelect(position)
            }

        }
        // uploadAnswer does nothing without a selection, so the button is swapped for the success
        // text only after an upload was actually sent.
        findViewById<TextView>(R.id.tvMarkSubmit).setOnClickListener {
            uploadAnswer()
            if (selectOption != null){
                findViewById<TextView>(R.id.tvMarkSubmit).visibility = View.GONE
                findViewById<TextView>(R.id.tvSubmitSuccess).visibility = View.VISIBLE
            }
        }
        // Skin images and colors replace the layout defaults only when a skin is loaded.
        if (SkinResourceManager.instance.hasSkin()) {
            SkinResourceManager.instance.setBackGroundImg(findViewById<TextView>(R.id.tvMarkSubmit), "img_confirm_bg.png")
            SkinResourceManager.instance.setTextColor(findViewById<TextView>(R.id.tvMarkSubmit), "submit_text_color")
            SkinResourceManager.instance.setTextColor(findViewById<TextView>(R.id.tv_title), "submit_text_color")
            SkinResourceManager.instance.setTextColor(findViewById<TextView>(R.id.tvSubmitSuccess), "submit_text_color")
            SkinResourceManager.instance.setBackGroundColors(findViewById<LinearLayout>(R.id.llContent), "bg_solid_choose_view", "bg_solid_choose_view")
        }
    }

    private fun uploadAnswer() {
        if (selectOption == null){
            return
        }
        submit = true

        //上传答案
        val messageMap: MutableMap<String, Any> = linkedMapOf<String,Any>()
        messageMap["type"] = messageChooseBean!!.getType().toString()
        messageMap["index"] = messageChooseBean!!.getIndex().toString()
        // Converts milliseconds to whole seconds, e.g. 12,345 ms becomes "12".
        messageMap["ct"] = (System.currentTimeMillis()/1000).toString()
        messageMap["uid"] = UserManager.getInstance().getId().toString()
        messageMap["classroomId"] = messageChooseBean!!.getClassroomId().toString()
        messageMap["broadcastId"] = messageChooseBean!!.getBroadcastId() + ""

        val data = mutableMapOf<String,Any>()
        data["answer"] = selectOption!!.getText()

        // Example: with a right answer of "B", picking "B" sends "1" and picking "A" sends "0";
        // any right answer containing "none" sends "1".
        if (!k1.a(rightAnswerText)){
            data["isright"] = if (selectOption!!.getText().equals(rightAnswerText)||rightAnswerText!!.contains("none")){
                "1"
            }else{
                "0"
            }
        }


        messageMap["data"] = data
        val messageX: Message = Message.obtain()
        messageX.what = MessageConstants.MSG_UPLOAD_DATA
        messageX.obj = messageMap
        c.f().c(messageX)

        val messageEnd: Message = Message.obtain()
        messageEnd.what = MessageConstants.INTERACT_TEMP_CLOSE
        c.f().c(messageEnd)
    }
    /**
     * The view is meant to be built through this constructor, since initView and uploadAnswer
     * dereference messageChooseBean with !!.
     */
    constructor(context: Context, messageChooseBean: SocketMessageBean<ChooseBean>) : this(context) {
        this.messageChooseBean = messageChooseBean
    }

    /**
     * The answer is copied before dismiss() because dismiss uses rightAnswerText to choose the
     * feedback sound.
     */
    fun setEndData(messageChooseBean: SocketMessageBean<ChooseBean>){
        this.messageEndChooseBean = messageChooseBean
        if (this.messageEndChooseBean!!.getData().getAnswer()!=null){
            rightAnswerText = messageChooseBean.getData().getAnswer()
        }
        dismiss()

    }

    fun setRightAnswerText(text : String){
        this.rightAnswerText = text

    }

    fun setSize(width: Int,height : Int){
        val layoutParams = findViewById<LinearLayout>(R.id.llContent).layoutParams
        layoutParams.width = width
        layoutParams.height = height
        findViewById<LinearLayout>(R.id.llContent).setLayoutParams(layoutParams)
    }

    /**
     * The feedback plays before the base dismiss, so every dismissal, including the one from
     * setEndData, triggers it.
     */
    override fun dismiss() {
        answer(rightAnswerText!!)
        super.dismiss()
    }

    /**
     * Checks run in order: no right answer means no sound; no submission plays the unanswered
     * clip; a "none" answer counts any submitted choice as right; otherwise the option text must
     * equal the right answer exactly.
     */
    private fun answer(rightAnswer: String) {
        if (rightAnswer.isEmpty()){
            return
        }
        if (k1.a(rightAnswer)){
            return
        }
        if (!submit){
            unAnswer()
            return
        }
        if (rightAnswer.equals("none") && selectOption != null){
            answerRight()
            return
        }
        // selectOption is non-null here because submit was true in the check above.
        if (selectOption!!.getText().equals(rightAnswer)){
            answerRight()
        }else{
            answerFalse()
        }

    }

    private fun answerFalse() {
        AudioManager.getInstance().openAssetMusics("beesWrongZhenkexi.mp3")
    }

    private fun answerRight() {
        playRightAudio()


    }

    private fun unAnswer() {
        AudioManager.getInstance().openAssetMusics("beesUnkonw.wav")

    }
}
