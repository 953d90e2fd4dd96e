/*
 * Shows a reward popup that fills either a beans panel or a coupon panel from an
 * ActivityRewardPopBean, chosen by detailType, and then sets the friend phone line and the reward
 * description on both panels. getLayoutId names the layout that initView looks up views in. The
 * action button dispatches the bean's clickEvent and then dismisses the popup.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.k1
import com.bumptech.glide.Glide
import com.coorchice.library.SuperTextView
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.ActivityRewardPopBean
import com.pellatro.Go.adventure.event.ClickEventDispatcher

class HomeGetBeanPopViewNew(context: Context, private var data: ActivityRewardPopBean) :
    BaseBoomView(context) {


    override fun getLayoutId(): Int {
        return R.layout.dialog_home_get_bean_new
    }

    override fun initView() {
        // Only detailType 1 selects the beans panel; any other value, such as 0 or 2, shows the
        // coupon panel.
        if (data.detailType == 1) {
            findViewById<ConstraintLayout>(R.id.clBeans).visibility=View.VISIBLE
            // A trailing space follows the number, so 50 shows as "50 ".
            findViewById<TextView>(R.id.tvBeanNum).text="${data.activityRewardPoints} "
        }  else {
            findViewById<ConstraintLayout>(R.id.clCoupon).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tvCouponNum).text="${data.couponRewardAmount} "
            // The SuperTextView gets couponRewardAmount as is, without the trailing space.
            findViewById<SuperTextView>(R.id.tvCouponNumBottom).text=data.couponRewardAmount
        }
        // INVISIBLE keeps the view's space in the layout, and the text is still set on the next
        // line.
        if (k1.a(data.userPhone)) {
            findViewById<TextView>(R.id.tvBeanPhone).visibility=View.INVISIBLE
        }
        findViewById<TextView>(R.id.tvBeanPhone).text="您的好友${data.userPhone}"

        // tvPhone gets the same text but is never hidden by the check above.
        findViewById<TextView>(R.id.tvPhone).text="您的好友${data.userPhone}"
        findViewById<TextView>(R.id.tvCouponContent).text=data.activityRewardTypeStr
        findViewById<TextView>(R.id.tvBeansContent).text=data.activityRewardTypeStr
        Glide.with(context)
            .load(R.drawable.img_pop_btn)
            .into(findViewById<ImageView>(R.id.ivBtn))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss() }
        // The button is only made visible here, but its click listener below is attached whatever
        // k1.a returns.
        if (!k1.a(data.clickEvent)) {
            findViewById<ImageView>(R.id.ivBtn).visibility=View.VISIBLE
        }
        findViewById<ImageView>(R.id.ivBtn).setOnClickListener{
            // Dispatch runs before dismiss, so the event is handled while the popup is still open.
            ClickEventDispatcher.dispatch(data.clickEvent)
            dismiss()
        }

    }

    override fun isBgTransparent(): Boolean=false


}
