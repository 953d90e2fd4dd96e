/*
 * Builds an image-choice question from the message given to the two-argument constructor. initView
 * fills in the question text and picture, hides the close button and lays the options out in a
 * two-column grid. A tap marks that option selected in the adapter and passes the message with
 * that option to answer. dismiss plays a sound first when answered is still false and parent is
 * non-null.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ImageChooseAdapter
import com.pellatro.Go.adventure.audio.AudioManager
import com.pellatro.Go.adventure.socket.bean.ImageChooseBean
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean

/**
 * Image choice of a recorded class (type 5): the question's picture and its options; the first
 * pick is the answer sent, and each pick shows whether it is the right one.
 */
class ImageChooseView(context: Context) : BaseAnswerView(context) {
    /**
     * Null when built through the one-argument constructor, and initView reads it with !!, so the
     * two-argument constructor must be used.
     */
    private var messageBean: SocketMessageBean<ImageChooseBean>? = null

    constructor(context: Context, messageBean: SocketMessageBean<ImageChooseBean>) : this(context) {
        this.messageBean = messageBean
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_choose_image
    }

    override fun isBgTransparent(): Boolean {
        return true
    }

    override fun initView() {
        val bean = messageBean!!
        findViewById<TextView>(R.id.tv_question).text = bean.getData().getName()
        Glide.with(context).load(bean.getData().getImg()).into(findViewById<ImageView>(R.id.iv_image))
        findViewById<View>(R.id.iv_close).visibility = View.GONE
        val recyclerView = findViewById<RecyclerView>(R.id.recycleview)
        // Two columns: four options fill two rows, and five options fill three.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        val adapter = ImageChooseAdapter(R.layout.item_image_choose, bean.getData().getOptions())
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelect(position)
            // The option is looked up in the adapter's own data at the tapped position, so it is
            // always the item that row shows.
            answer(messageBean!!, adapter.data[position])
        }
    }

    override fun dismiss() {
        // Both conditions must hold for the sound to play: a view that was answered, or whose
        // parent is null, is dismissed silently.
        if (!answered && parent != null) {
            AudioManager.getInstance().openAssetMusics("beesUnkonw.wav")
        }
        super.dismiss()
    }
}
