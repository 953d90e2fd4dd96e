/*
 * Builds a Go problem on an auto-playing board from the message given to the two-argument
 * constructor. initView loads the SGF, works out which side moves first, wires the four arrow
 * buttons and the confirm button, and shows a thinking animation. The board reports the outcome
 * through OnPlayListener. onFail and onSuccess set isRight, send it with the result string through
 * uploadAnswer, play the matching audio and swap the animation.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.socket.bean.SgfAutoBean
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean
import com.pellatro.Go.adventure.widget.go.GoPoint
import com.pellatro.Go.adventure.widget.go.GoViewAutoPlay
import com.pellatro.Go.adventure.widget.go.GoViewBgNew
import com.pellatro.Go.adventure.widget.go.OnPlayListener

/**
 * Go problem of a recorded class (type 6): the child places a stone with a tap, the arrows and
 * confirm; the board plays the tree's replies and ends in success or failure, which is sent as
 * the answer with the moves played.
 */
class SgfPlayView(context: Context) : BaseAnswerView(context) {
    private var messageBean: SocketMessageBean<SgfAutoBean>? = null
    /**
     * Set by the listener just before uploadAnswer reads it, so the value sent always matches the
     * outcome just reported.
     */
    private var isRight = false
    /**
     * Assigned in initView; the arrow, confirm and play callbacks all use it after that point.
     */
    private lateinit var goView: GoViewAutoPlay
    private lateinit var ivImage: ImageView

    constructor(context: Context, messageBean: SocketMessageBean<SgfAutoBean>) : this(context) {
        this.messageBean = messageBean
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_autoplay
    }

    override fun isBgTransparent(): Boolean {
        return true
    }

    override fun initView() {
        val bean = messageBean!!
        ivImage = findViewById(R.id.iv_image)
        findViewById<TextView>(R.id.tv_question).text = bean.getData().getName()
        goView = findViewById(R.id.go_view)
        goView.setSgf(bean.getData().getSgf())
        goView.setCanPlay(true)
        // With no side given, the side of the tree's first move plays.
        val root = goView.goPlayManager.node
        // A whoPlay of 0 means no side was given. If the tree's first child is a black stone,
        // whoPlay becomes 1 and BLACK moves first. If the root has no children, whoPlay stays 0,
        // and neither branch below calls setWhoFirst.
        if (bean.getWhoPlay() == 0 && root.child.size > 0) {
            bean.setWhoPlay(if (root.child[0].goPoint.status == GoPoint.STATUS.BLACK) 1 else 2)
        }
        if (bean.getWhoPlay() == 1) {
            goView.setWhoFirst(GoPoint.STATUS.BLACK)
        } else if (bean.getWhoPlay() == 2) {
            goView.setWhoFirst(GoPoint.STATUS.WHITE)
        }
        // Each arrow calls move on the board's background with one direction; the stone is placed
        // only when confirm is pressed.
        findViewById<ImageView>(R.id.iv_left).setOnClickListener { goView.goViewBg.move(GoViewBgNew.MoveDirection.LEFT) }
        findViewById<ImageView>(R.id.iv_up).setOnClickListener { goView.goViewBg.move(GoViewBgNew.MoveDirection.UP) }
        findViewById<ImageView>(R.id.iv_right).setOnClickListener { goView.goViewBg.move(GoViewBgNew.MoveDirection.RIGHT) }
        findViewById<ImageView>(R.id.iv_down).setOnClickListener { goView.goViewBg.move(GoViewBgNew.MoveDirection.DOWN) }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener { goView.confirmGoChess() }
        goView.setOnPlayListener(object : OnPlayListener {
            override fun onFail(result: String) {
                isRight = false
                // The result string is the value the board passes to onFail or onSuccess, and it
                // is sent unchanged.
                uploadAnswer(result)
                playWrongAudio()
                Glide.with(context).asGif().load(R.drawable.dacuochixu).into(ivImage)
            }

            override fun onSuccess(result: String) {
                isRight = true
                uploadAnswer(result)
                playRightAudio()
                Glide.with(context).asGif().load(R.drawable.daduichixu).into(ivImage)
            }
        })
        // This animation shows until onFail or onSuccess loads its own GIF into the same
        // ImageView.
        Glide.with(context).asGif().load(R.drawable.sikao).into(ivImage)
        findViewById<View>(R.id.iv_close).visibility = View.GONE
    }

    private fun uploadAnswer(sgf: String) {
        // A success gives {"isright":"1","sgf":result} and a failure gives "0"; both values are
        // strings.
        send(messageBean!!, mapOf("isright" to if (isRight) "1" else "0", "sgf" to sgf))
    }
}
