/*
 * Builds a non-transparent share card for the current user's ranking. initView fills the rank
 * badge, the circular avatar and the nickname from the MvpResponseBean, then wires the back, two
 * share and save buttons. Saving and sharing both pass the clContent layout through v.a, so they
 * work from the same container. rewardPopBean must be set, normally by the two-argument
 * constructor, before initView runs.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.g0
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.v
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.MvpResponseBean
import com.pellatro.Go.adventure.share.ShareManager
import com.pellatro.Go.adventure.utils.ScreenMatchManager

class MvpShareView(context: Context?) : BaseView(context) {

    /**
     * Read with !! in initView, so if it is still null at that point a NullPointerException is
     * thrown.
     */
    var rewardPopBean: MvpResponseBean? = null

    constructor(context: Context, data: MvpResponseBean) : this(context) {
        rewardPopBean = data
    }

    override fun getLayoutId(): Int {
        return R.layout.view_mvp_share
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun initView() {
        ScreenMatchManager.resize(this)
        // Only rankings 1 to 10 have a badge; any other value, such as 0 or 11, matches no branch
        // and the badge keeps whatever the layout gives it.
        when (rewardPopBean!!.myRanking) {
            1 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_one)
            2 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_two)
            3 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_three)
            4 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_four)
            5 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_five)
            6 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_six)
            7 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_seven)
            8 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_eight)
            9 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_nine)
            10 -> findViewById<ImageView>(R.id.ivRank).setImageResource(R.mipmap.img_ten)
        }

        Glide.with(context).load(rewardPopBean!!.myPhotoUrl)
            .circleCrop()
            .into(findViewById(R.id.ivAvator))
        findViewById<TextView>(R.id.tvName).text = rewardPopBean!!.myNickName
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
           dismiss()
        }

        findViewById<ImageView>(R.id.ivShareFriend).setOnClickListener {
            shareFriend(ShareManager.WECHAT_FRIEND)
        }
        findViewById<ImageView>(R.id.ivShareTimeline).setOnClickListener {
            shareFriend(ShareManager.WECHAT_TIMELINE)
        }
        findViewById<ImageView>(R.id.ivSave).setOnClickListener {
            saveImage()

        }
    }

    fun saveImage() {
        // A null path from g0.a is the only failure signal checked here; each branch sends one
        // message through ToastUtils.c and one through l0.b.
        val path = g0.a(
            v.a(findViewById<ConstraintLayout>(R.id.clContent))
            , Bitmap.CompressFormat.PNG
        )
        if (path != null) {
            ToastUtils.c("保存成功")
            l0.b("保存图片成功")
        } else {
            ToastUtils.c("保存失败")
            l0.b("保存图片失败")
        }
    }

    /**
     * type is passed unchanged to ShareManager.shareImage; the two share buttons pass
     * WECHAT_FRIEND or WECHAT_TIMELINE.
     */
    fun shareFriend(type: Int) {
        ShareManager.shareImage(
            context,
            v.a(findViewById<ConstraintLayout>(R.id.clContent)),
            type
        )
    }
}
