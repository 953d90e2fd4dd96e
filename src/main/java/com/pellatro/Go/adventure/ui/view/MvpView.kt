/*
 * Shows a full-screen ranking panel. The top three entries get large avatar slots, entries four to
 * ten fill the cl4 to cl10 rows, and a share button opens MvpShareView for the current user.
 * initView takes entries off the front of classroomUserAnswerVOList one at a time, so the bean's
 * list is used up in order and slot N gets the Nth entry. Two animations run alongside: a light
 * image spinning without end, and two wing images that routeAnimStart and routeAnimEnd flap by
 * starting each other when the left wing finishes.
 */
package com.pellatro.Go.adventure.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.MvpItemAdapter
import com.pellatro.Go.adventure.bean.MvpBean
import com.pellatro.Go.adventure.bean.MvpResponseBean
import com.pellatro.Go.adventure.utils.ScreenMatchManager

class MvpView(context: Context?) : BaseView(context) {
    /**
     * The same object is handed to MvpShareView when share is tapped; by then initView has removed
     * up to ten entries from its list.
     */
    var rewardPopBean: MvpResponseBean? = null

    constructor(context: Context, data: MvpResponseBean) : this(context) {
        rewardPopBean = data
    }

    override fun getLayoutId(): Int {
        return R.layout.view_mvp
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        ScreenMatchManager.resize(this)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            this.dismiss()
        }
        // Spins the light one full turn every 5000 ms around its own centre and restarts
        // endlessly; the linear interpolator keeps the angular speed constant through each turn.
        var rotateAnimation = RotateAnimation(
            0f,                 //起始角度
            359f,                 //结束角度
            Animation.RELATIVE_TO_SELF,  //相对于自身，0.5表示中心x在控件宽度的一半处
            0.5f,
            Animation.RELATIVE_TO_SELF,  //相对于自身，0.5表示中心y在控件高度的一半处
            0.5f
        )
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 5000
        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.interpolator = LinearInterpolator()
        findViewById<ImageView>(R.id.ivLight).startAnimation(rotateAnimation)
        val mAdapter = MvpItemAdapter(R.layout.item_mvp)
        findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recycleView).layoutManager =
            GridLayoutManager(context, 4)

        // removeAt(0) both reads and removes the head, so each later removeAt(0) yields the next
        // entry; with an empty list slot one stays as the layout defines it.
        var listBean: MvpBean? =
            if (rewardPopBean!!.classroomUserAnswerVOList.size > 0)
                rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            else null
        findViewById<TextView>(R.id.tvShare).setOnClickListener {
            MvpShareView(context!!, rewardPopBean!!).show()
        }
        listBean?.let {
            Glide.with(context).load(it.userPhotoUrl)
                .circleCrop()
                .into(findViewById(R.id.ivMvp1))
            findViewById<TextView>(R.id.tvMvpName1).text = it.nickName
            findViewById<TextView>(R.id.tvMvpName1Des).text =
                "${it.answerRightNum}题  ${it.answerTimeStr}"
        }

        // Slots two and three repeat the slot-one pattern; with only two entries, slot three keeps
        // its layout content.
        if (rewardPopBean!!.classroomUserAnswerVOList.size > 0) {
            listBean = rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            Glide.with(context).load(listBean?.userPhotoUrl)
                .circleCrop()
                .into(findViewById(R.id.ivMvp2))
            findViewById<TextView>(R.id.tvMvpName2).text = listBean?.nickName
            findViewById<TextView>(R.id.tvMvpName2Des).text =
                "${listBean?.answerRightNum}题  ${listBean?.answerTimeStr}"
        }
        if (rewardPopBean!!.classroomUserAnswerVOList.size > 0) {
            listBean = rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            Glide.with(context).load(listBean?.userPhotoUrl)
                .circleCrop()
                .into(findViewById(R.id.ivMvp3))
            findViewById<TextView>(R.id.tvMvpName3).text = listBean?.nickName
            findViewById<TextView>(R.id.tvMvpName3Des).text =
                "${listBean?.answerRightNum}题  ${listBean?.answerTimeStr}"
        }
        // A myRanking of 11 or more hides the share button, while 10 still shows it.
        findViewById<TextView>(R.id.tvShare).visibility =
            if (rewardPopBean!!.myRanking > 10) View.GONE else View.VISIBLE

        //翅膀开始动画
        routeAnimStart()

        // Rows cl4 to cl10 are made visible only while entries remain. With seven entries, for
        // example, slots 1 to 3 and cl4 to cl7 are filled, and cl8 to cl10 keep their layout
        // visibility.
        if (rewardPopBean!!.classroomUserAnswerVOList.size > 0) {
            listBean = rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            setView(findViewById(R.id.cl4),listBean!!)
        }
        if (rewardPopBean!!.classroomUserAnswerVOList.size > 0) {
            listBean = rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            setView(findViewById(R.id.cl5),listBean!!)
        }
        if (rewardPopBean!!.classroomUserAnswerVOList.size > 0) {
            listBean = rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            setView(findViewById(R.id.cl6),listBean!!)
        }
        if (rewardPopBean!!.classroomUserAnswerVOList.size > 0) {
            listBean = rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            setView(findViewById(R.id.cl7),listBean!!)
        }
        if (rewardPopBean!!.classroomUserAnswerVOList.size > 0) {
            listBean = rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            setView(findViewById(R.id.cl8),listBean!!)
        }
        if (rewardPopBean!!.classroomUserAnswerVOList.size > 0) {
            listBean = rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            setView(findViewById(R.id.cl9),listBean!!)
        }
        if (rewardPopBean!!.classroomUserAnswerVOList.size > 0) {
            listBean = rewardPopBean!!.classroomUserAnswerVOList.removeAt(0)
            setView(findViewById(R.id.cl10),listBean!!)
        }
    }

    //翅膀动画
    fun routeAnimEnd() {
        // Returns both wings from their raised angles to 0 over 2000 ms; fillAfter keeps each wing
        // at the end angle until the next animation replaces it.
        val animation = RotateAnimation(
            40f, 0f,  //始末角度
            Animation.RELATIVE_TO_SELF,
            1f,  //中心点
            Animation.RELATIVE_TO_SELF,
            0.6f
        )
        animation.duration = 2000
        animation.fillAfter = true
        findViewById<ImageView>(R.id.ivWingLeft).startAnimation(animation)
        // Only the left wing's end restarts the cycle. The right wing has no listener and stays in
        // step only because both use the same 2000 ms duration.
        animation.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                routeAnimStart()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        val animation2 = RotateAnimation(
            -40f, 0f,  //始末角度
            Animation.RELATIVE_TO_SELF,
            0f,  //中心点
            Animation.RELATIVE_TO_SELF,
            0.6f
        )
        animation2.fillAfter = true
        animation2.duration = 2000
        findViewById<ImageView>(R.id.ivWingRight).startAnimation(animation2)
    }

    fun routeAnimStart() {
        // Raises the left wing from 0 to 40 degrees around its right edge at 60% of its height
        // (for a 100×50 view, the point 100,30). The right wing turns from 0 to -40 around its
        // left edge, so the two rotate in opposite directions.
        val animation = RotateAnimation(
            0f, 40f,  //始末角度
            Animation.RELATIVE_TO_SELF,
            1f,  //中心点
            Animation.RELATIVE_TO_SELF,
            0.6f
        )
        animation.duration = 2000
        animation.fillAfter = true
        animation.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {

            }

            // Hands over to routeAnimEnd, which gives an endless 4000 ms flap cycle; this class
            // has no call that stops it.
            override fun onAnimationEnd(animation: Animation?) {
                routeAnimEnd()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        findViewById<ImageView>(R.id.ivWingLeft).startAnimation(animation)

        val animation2 = RotateAnimation(
            0f, -40f,  //始末角度
            Animation.RELATIVE_TO_SELF,
            0f,  //中心点
            Animation.RELATIVE_TO_SELF,
            0.6f
        )
        animation2.fillAfter = true
        animation2.duration = 2000

        findViewById<ImageView>(R.id.ivWingRight).startAnimation(animation2)
    }

    /**
     * Expects view to contain ivMvpItem, tvRightNum, tvMvpItemName and tvMvpItemTime; a missing id
     * makes findViewById return null and the text assignment throw.
     */
    fun setView(view: View,mvpBean: MvpBean){
        view.visibility = View.VISIBLE
        val ivMvpItem = view.findViewById<ImageView>(R.id.ivMvpItem)
        Glide.with(context).load(mvpBean.userPhotoUrl)
            .circleCrop()
            .into(ivMvpItem)
        val tvMvpItemIndex = view.findViewById<TextView>(R.id.tvRightNum)
        val tvMvpItemName = view.findViewById<TextView>(R.id.tvMvpItemName)
        val tvMvpItemTime = view.findViewById<TextView>(R.id.tvMvpItemTime)
        // A right-answer count of 7 becomes "7题", the same format the top three slots use before
        // the time.
        tvMvpItemIndex.text = "${mvpBean.answerRightNum}题"
        tvMvpItemName.text = mvpBean.nickName
        tvMvpItemTime.text = mvpBean.answerTimeStr
    }
}
