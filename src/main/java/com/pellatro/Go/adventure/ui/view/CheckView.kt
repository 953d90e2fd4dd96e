/*
 * Runs a parent check: three random digits from 1 to 9 are shown as characters from text, and the
 * user must tap the same digits in order on a three-column grid of 1 to 9. Each tap fills the next
 * input slot and folds its correctness into passed. On the third tap checkPass either notifies
 * parentCheckListener and dismisses, or calls reset, which shakes the input row and empties the
 * slots. The click handler, checkPass and reset share clickIndex and passed, and reset must
 * restore both before a new attempt can be scored.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ParentCheckAdapter

/**
 * 家长验证
 */
class CheckView(context: Context?) : BaseView(context) {


    /**
     * Target digits come from getRandomNum, so each is in 1..9, which keeps text[n - 1] within
     * indices 0..8.
     */
    var firstNum = 0
    var secondNum = 0
    var thirdNum = 0
    /**
     * Starts true and is only ANDed with each tap's comparison, so one wrong tap keeps it false
     * until reset sets it back to true.
     */
    var passed = true
    /**
     * Counts the taps scored in this attempt: 0, 1 and 2 pick the slot to fill, and at 3 or more
     * further taps are ignored.
     */
    var clickIndex = 0;
    /**
     * Nine characters, one per digit, so digit n is shown as text[n - 1]; for example n = 4 uses
     * index 3.
     */
    val text = "壹贰叁肆伍陆柒捌玖"

    /**
     * Reached only from the third tap, after all three comparisons have been folded into passed.
     */
    fun checkPass() {
        v1.a({
            if (passed) {
                // The !! throws if no listener was assigned, so callers must set
                // parentCheckListener before a correct answer can be entered.
                parentCheckListener!!.passed()
                dismiss()
            } else {
                reset()
            }

        }, 100)
    }

    /**
     * 获取随机数
     * */
    fun getRandomNum(): Int {
        // The range is inclusive, so ran is 1 through 9, and the three digits may repeat.
        val ran = (1..9).random()
        l0.b("生成的随机数" + ran)
        return ran
    }


    var parentCheckListener: ParentCheckListener? = null


    override fun initView() {
        //随机产生三个数
        firstNum = getRandomNum()
        secondNum = getRandomNum()
        thirdNum = getRandomNum()

        findViewById<TextView>(R.id.tvFirst).text = "${text[firstNum - 1]}"
        findViewById<TextView>(R.id.tvSecond).text = "${text[secondNum - 1]}"
        findViewById<TextView>(R.id.tvThird).text = "${text[thirdNum - 1]}"
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context, 3)
        val adapter = ParentCheckAdapter(
            R.layout.item_parent_check_num, listOf(*arrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9))
        )
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter

        // Each tap compares the tapped digit with the target for the current slot, then advances
        // clickIndex.
        adapter.setOnItemChildClickListener { _, _, position ->
            val a = adapter.data[position]
            l0.b("点击" + a)
            if (clickIndex>2){
                return@setOnItemChildClickListener
            }
            when (clickIndex) {
                0 -> {
                    findViewById<TextView>(R.id.tvInputFirst).textSize = 20f
                    findViewById<TextView>(R.id.tvInputFirst).text = "${a}"
                    findViewById<TextView>(R.id.tvInputFirst).setTextColor(
                        u.a(R.color.check_yellow)
                    )
                    // Example: with firstNum = 3, tapping 3 leaves passed true and tapping 5 makes
                    // it false.
                    passed = passed && a == firstNum
                }

                1 -> {
                    findViewById<TextView>(R.id.tvInputSecond).textSize = 20f
                    findViewById<TextView>(R.id.tvInputSecond).text = "${a}"
                    findViewById<TextView>(R.id.tvInputSecond).setTextColor(
                        u.a(R.color.check_yellow)
                    )
                    passed = passed && a == secondNum
                }

                2 -> {
                    findViewById<TextView>(R.id.tvInputThird).textSize = 20f
                    findViewById<TextView>(R.id.tvInputThird).text = "${a}"
                    findViewById<TextView>(R.id.tvInputThird).setTextColor(
                        u.a(R.color.check_yellow)
                    )
                    passed = passed && a == thirdNum
                }
            }
            // The third slot was just filled, and clickIndex becomes 3 right after, so later taps
            // hit the guard above.
            if (clickIndex==2){
                checkPass()
            }
            clickIndex++
        }
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.view_parent_check
    }

    //重置
    fun reset() {
        // Three chained horizontal moves, 0 to -50, -50 to 50 and 50 to 0, take 50 + 100 + 50 =
        // 200 ms in all and shake the input row.
        val transAlphaAnimation = TranslateAnimation(0f, -50f, 0f, 0f)
        val transAlphaAnimationLeft2Right = TranslateAnimation(-50f, 50f, 0f, 0f)
        val transAlphaAnimationRight2Origin = TranslateAnimation(50f, 0f, 0f, 0f)
        // fillAfter holds each end offset until the next stage starts, so the row does not snap
        // back to 0 between stages.
        transAlphaAnimation.fillAfter = true // set it to true
        transAlphaAnimation.duration = 50
        transAlphaAnimation.interpolator = BounceInterpolator()
        transAlphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            // The stages are chained through end listeners, so only the first one is started
            // directly, below.
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<LinearLayout>(R.id.llInput).startAnimation(
                    transAlphaAnimationLeft2Right
                )
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })


        transAlphaAnimationLeft2Right.fillAfter = true // set it to true
        transAlphaAnimationLeft2Right.duration = 100
        transAlphaAnimationLeft2Right.interpolator = BounceInterpolator()
        transAlphaAnimationLeft2Right.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                findViewById<LinearLayout>(R.id.llInput).startAnimation(
                    transAlphaAnimationRight2Origin
                )
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })


        // The last stage ends at offset 0 and keeps it, leaving the row in its original place.
        transAlphaAnimationRight2Origin.fillAfter = true // set it to true
        transAlphaAnimationRight2Origin.duration = 50
        transAlphaAnimationRight2Origin.interpolator = BounceInterpolator()


        // Scoring state is cleared here so that the next three taps form a new attempt.
        passed = true
        findViewById<LinearLayout>(R.id.llInput).startAnimation(transAlphaAnimation)
        clickIndex=0
        findViewById<TextView>(R.id.tvInputFirst).textSize = 12f
        findViewById<TextView>(R.id.tvInputSecond).textSize = 12f
        findViewById<TextView>(R.id.tvInputThird).textSize = 12f

        findViewById<TextView>(R.id.tvInputThird).setTextColor(u.a(R.color.black_99))
        findViewById<TextView>(R.id.tvInputSecond).setTextColor(u.a(R.color.black_99))
        findViewById<TextView>(R.id.tvInputFirst).setTextColor(u.a(R.color.black_99))



        // Restores the empty-slot glyph and, together with the size and colour resets above,
        // undoes what each tap changed.
        findViewById<TextView>(R.id.tvInputFirst).text = "○"
        findViewById<TextView>(R.id.tvInputSecond).text = "○"
        findViewById<TextView>(R.id.tvInputThird).text = "○"

    }
}
