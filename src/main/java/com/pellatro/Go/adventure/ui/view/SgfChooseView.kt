/*
 * Builds a Go-move choice question from the message given to the two-argument constructor.
 * initView writes the question text, loads the position into the GoView with play turned off,
 * hides the close button and shows the options in a two-column grid. A tap marks that option
 * selected and passes the message with the option to answer. dismiss plays a sound first when
 * answered is still false and parent is non-null.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ChooseBtnAdapter
import com.pellatro.Go.adventure.audio.AudioManager
import com.pellatro.Go.adventure.socket.bean.SgfChooseBean
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean
import com.pellatro.Go.adventure.widget.go.GoView

/**
 * Go-move choice of a recorded class (type 4): the position is shown with its labelled points
 * and the child picks one option. The first pick is the answer sent; each pick shows whether it
 * is the right one.
 */
class SgfChooseView(context: Context) : BaseAnswerView(context) {
    /**
     * Stays null with the one-argument constructor, and initView dereferences it with !!.
     */
    private var messageBean: SocketMessageBean<SgfChooseBean>? = null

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
        // Play is off here, so the answer comes from the option grid, not from moves on the board.
        goView.setCanPlay(false)
        findViewById<View>(R.id.iv_close).visibility = View.GONE
        val recyclerView = findViewById<RecyclerView>(R.id.recycleview)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        val adapter = ChooseBtnAdapter(R.layout.item_choose_btn, bean.getData().getOptions())
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelect(position)
            // The option is taken from the adapter data at the tapped position, matching the row
            // that was just selected.
            answer(messageBean!!, adapter.data[position])
        }
    }

    override fun dismiss() {
        // Dismissing a view that was answered, or whose parent is null, plays no sound.
        if (!answered && parent != null) {
            AudioManager.getInstance().openAssetMusics("beesUnkonw.wav")
        }
        super.dismiss()
    }
}
