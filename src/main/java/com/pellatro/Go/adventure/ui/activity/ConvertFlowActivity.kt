/*
 * Runs a gift-code redemption screen in up to three steps, reading the code, product, address and
 * result data from convertBean and tracking progress in step. Each tap on tvFLowConvert goes
 * through goNext. When has_package is 1, goNext first reveals the address form, then validates it
 * with check and submits; otherwise it submits at once. toConvert builds the request map, convert
 * posts it as JSON, and on success showSuccessView swaps in the result panel and advances step, so
 * the next tap calls goHome. A code already marked is_used jumps straight to the result panel
 * during initView.
 */
package com.pellatro.Go.adventure.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.g0
import com.blankj.utilcode.util.j0
import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v
import com.blankj.utilcode.util.x0
import com.blankj.utilcode.util.y0
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.BaseActivity
import com.pellatro.Go.adventure.bean.ConvertBean
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.pop.ChooseAddressPop
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.utils.TimeUtils
import kotlinx.android.synthetic.main.activity_convert_flow_class.*
import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError
import java.io.File

@Route(path = "/app/convert/flow")
class ConvertFlowActivity : BaseActivity() {
    /**
     * Marked for ARouter field injection; JvmField exposes it as a plain Java field. Every method
     * reads it null-safely, so a null bean yields blank texts and takes the no-address branch.
     */
    @Autowired
    @JvmField
    var convertBean: ConvertBean? = null
    /**
     * Step counter shared by goNext, showAddressView, showSuccessView and initView; with an
     * address it runs 1, 2, 3, and without one it runs 1, 2.
     */
    var step = 1

    /**
     * Refreshes all four tip views before deciding, so every invalid field is flagged at once
     * rather than only the first.
     */
    private fun check(): Boolean {
        tvNameTip.visibility = if (showNameTip()) View.VISIBLE else View.INVISIBLE
        tvPhoneTip.visibility = if (showPhoneTip()) View.VISIBLE else View.INVISIBLE
        tvAddressTip.visibility = if (showAddressTip()) View.VISIBLE else View.INVISIBLE
        tvAddressDetailTip.visibility =
            if (showAddressDetailTip()) View.VISIBLE else View.INVISIBLE
        // The infix and on Booleans does not short-circuit, and each show*Tip is called again
        // here, so showPhoneTip may rewrite tvPhoneTip's text a second time.
        return (!showNameTip()) and (!showPhoneTip()) and (!showAddressTip()) and (!showAddressDetailTip())
    }

    /**
     * onPreLoad shows the loading state; both the success and error callbacks dismiss it. Only a
     * success reaches showSuccessView, which advances step.
     */
    private fun convert(hashMap: HashMap<String, String?>) {
        NetUtils.getInstance().requestPostJson(
            NetUtils.BaseUrl1,
            "/api/web/gift_code/exchange",
            hashMap,
            object : MyNetCallBack<EmptyBean>() {
                override fun onExcute(response: EmptyBean) {
                    dismissLoading()
                    showSuccessView()
                }

                override fun onError(error: NetError): Boolean {
                    dismissLoading()
                    // The error result is left to the base callback's handling.
                    return super.onError(error)
                }

                override fun onPreLoad() {
                    showLoading()
                }
            },
            object : TypeToken<EmptyBean>() {}.type
        )
    }

    /**
     * Navigates to the /app/home route and also starts the Cocos side on its home scene.
     */
    private fun goHome() {
        LightRouter.navigation("/app/home")
        CallCocos.startCocos("home")
    }

    private fun initClassInfoView() {
        tvCode.text = convertBean?.code
        tvClassName.text = convertBean?.product_name
        // start_time is multiplied by 1000 before formatting; a null bean or start_time leaves the
        // text null.
        tvClassStartTime.text = convertBean?.start_time?.times(1000)?.let { TimeUtils.getClassStartStr(it) }
        val layoutParams: ViewGroup.LayoutParams = ivClass.layoutParams
        layoutParams.width = d1.b() - v.a(40f)
        // Height copies the computed width, so the class banner is always square; Glide then
        // rounds its corners with a 40-pixel radius.
        layoutParams.height = layoutParams.width
        ivClass.layoutParams = layoutParams
        Glide.with(this)
            .load(convertBean?.banner)
            .apply(RequestOptions().transform(RoundedCorners(40)))
            .into(ivClass)
    }

    private fun isHasAddress(): Boolean {
        // Only a has_package value of exactly 1 selects the address flow; any other value or a
        // null bean is treated as no address.
        return convertBean?.has_package == 1
    }

    // The CharSequence overload is the one used for these emptiness checks
    private fun showAddressDetailTip(): Boolean {
        return k1.a(etAddressDetail.text.toString() as CharSequence)
    }

    private fun showAddressTip(): Boolean {
        return k1.a(tvAddress.text.toString() as CharSequence)
    }

    /**
     * Moves from step 1 to step 2: hides the bottom view, highlights the second indicator, dims
     * the first and shows the address form.
     */
    private fun showAddressView() {
        ViewBottom.visibility = View.GONE
        step++
        tvFlow2!!.background = y0.a(R.drawable.shape_bg_convert_flow)
        tvFlow2Des!!.setTextColor(u.a(R.color.black33))
        tvFlow1Des!!.setTextColor(u.a(R.color.black_99))
        llFLowFirst.visibility = View.GONE
        llFLowSecond.visibility = View.VISIBLE
        tvFLowConvert.text = "保存并兑换"
    }

    private fun showNameTip(): Boolean {
        return k1.a(etName.text.toString() as CharSequence)
    }

    private fun showPhoneTip(): Boolean {
        // A number shorter than 11 characters fails before x0.h is consulted; both failures set
        // the same tip text.
        if (etPhone.text.toString().length < 11) {
            tvPhoneTip.text = "请输入正确的手机号"
            return true
        } else if (!x0.h(etPhone.text.toString())) {
            tvPhoneTip.text = "请输入正确的手机号"
            return true
        }
        return false
    }

    /**
     * Entered both after a successful submit and from initView for an already used code. It always
     * increments step, which makes the following goNext call go home.
     */
    private fun showSuccessView() {
        ViewBottom.visibility = View.GONE
        step++
        tvFlow2.background = y0.a(R.drawable.shape_bg_convert_flow)
        rvFlow3!!.background = y0.a(R.drawable.shape_bg_convert_flow)
        tvFlow3Des!!.setTextColor(u.a(R.color.black33))
        tvFlow2Des!!.setTextColor(u.a(R.color.black_99))
        tvFlow1Des!!.setTextColor(u.a(R.color.black_99))

        tvSuccessText.text = convertBean?.success_content
        tvSuccessText2.text = convertBean?.success_content

        llFLowFirst.visibility = View.GONE
        llFLowSecond.visibility = View.GONE
        llFLowThird.visibility = View.VISIBLE
        tvFLowConvert.text = "回到棋灵大陆首页"
        tvConvertAgain.visibility = View.VISIBLE
        // Hands a CONVERT_CLEAR Message to org.greenrobot.eventbus.c.f().c and then closes this
        // screen.
        tvConvertAgain.setOnClickListener {
            val message: Message = Message.obtain()
            message.what = MessageConstants.CONVERT_CLEAR
            org.greenrobot.eventbus.c.f().c(message)
            finish()
        }
        // The QR image and its long-press handler are set only when has_teacher is true and
        // teacher_qr is neither null nor empty.
        val showQrcode: Boolean =
            convertBean?.let { it.has_teacher == true && !it.teacher_qr.isNullOrEmpty() } ?: false
        if (showQrcode) {
            Glide.with(this)
                .load(convertBean?.teacher_qr)
                .into(ivQrcode)
            // Long press saves the QR code image to the album
            ivQrcode.setOnLongClickListener {
                val file: File = g0.a(g0.a(ivQrcode), Bitmap.CompressFormat.PNG)
                if (file.exists()) {
                    ToastUtils.c("保存成功")
                }
                return@setOnLongClickListener true
            }
        }
        // Only an explicit has_teacher of false shows the no-code panel; true or null shows the
        // code panel, even when no QR image was loaded.
        llSuccessCode.visibility = if (convertBean?.has_teacher == false) View.GONE else View.VISIBLE
        llSuccessNoCode.visibility = if (convertBean?.has_teacher == false) View.VISIBLE else View.GONE
    }

    /**
     * The map always carries the code; the receiver and address fields are added only in the
     * address flow.
     */
    private fun toConvert() {
        var hashMap = hashMapOf(
            "code" to convertBean?.code
        )
        if (isHasAddress()) {
            hashMap["receiver"] = etName.text.toString()
            hashMap["phone"] = etPhone.text.toString()
            // Expects tvAddress to hold three parts joined by a full-width comma, the format
            // written both by the prefill in initView and by the picker callback; for example
            // "A，B，C" gives province A, city B and district C.
            hashMap["province"] = tvAddress.text.toString().split("，")[0]
            hashMap["city"] = tvAddress.text.toString().split("，")[1]
            hashMap["district"] = tvAddress.text.toString().split("，")[2]
            hashMap["content"] = etAddressDetail.text.toString()
        }
        convert(hashMap)
    }

    /**
     * With an address: step 1 opens the form, step 2 submits only when check passes, and step 3
     * goes home. Without one: step 1 submits and step 2 goes home.
     */
    fun goNext() {
        if (isHasAddress()) {
            when (step) {
                1 -> showAddressView()
                2 -> {
                    if (check()) {
                        toConvert()
                    }
                }
                3 -> goHome()
            }
        } else {
            when (step) {
                1 -> toConvert()
                2 -> goHome()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_convert_flow_class)
        initView()
    }

    /**
     * Sets the first panel as the starting state, wires the main button to goNext, and adapts the
     * indicators and button text to the flow type.
     */
    fun initView() {
        initTitle("课程兑换")
        llFLowFirst.visibility = View.VISIBLE
        llFLowSecond.visibility = View.GONE
        llFLowThird.visibility = View.GONE

        tvFLowConvert.setOnClickListener {
            goNext()
        }

        l0.b("课程名称${convertBean?.product_name}")

        val layoutParams: ViewGroup.LayoutParams = ivBuySuccess.layoutParams
        layoutParams.width = d1.b()
        // The success image keeps a fixed ratio to the width; for example, a width of 1080 gives a
        // height of 460.
        layoutParams.height = (d1.b() * 0.426).toInt()
        ivBuySuccess.layoutParams = layoutParams

        // Without an address the middle indicator is hidden, and the outer two get matching start
        // and end margins so they stay balanced.
        if (!isHasAddress()) {
            tvFlow2.visibility = View.GONE
            tvFlow2Des.visibility = View.GONE
            val layoutParams1 = tvFlow1.layoutParams as ConstraintLayout.LayoutParams
            layoutParams1.setMargins(v.a(90f), 0, 0, 0)
            tvFlow1.layoutParams = layoutParams1
            val layoutParams2 = rvFlow3.layoutParams as ConstraintLayout.LayoutParams
            layoutParams2.setMargins(0, 0, v.a(90f), 0)
            rvFlow3.layoutParams = layoutParams2
            tvFLowConvert.text = "确认兑换"
        } else {
            // Prefills the form from a saved address when the bean carries one, so the user can
            // submit it unchanged at step 2.
            val userAddressBean = convertBean?.address
            if (userAddressBean != null) {
                etName.setText(userAddressBean!!.receiver)
                etPhone.setText(userAddressBean!!.phone)
                tvAddress.text =
                    "${userAddressBean!!.province}，${userAddressBean.city}，${userAddressBean!!.district}"
                etAddressDetail.setText(userAddressBean!!.content)
            }
            tvFLowConvert.text = "下一步"
        }

        initClassInfoView()

        // The picker writes the same comma-joined format that toConvert splits, and it clears the
        // address tip directly because tvAddress has no text watcher.
        tvAddress.setOnClickListener {
            j0.c(this)
            ChooseAddressPop(this@ConvertFlowActivity, object : ChooseAddressPop.OnDateSelectListener {
                override fun onSelect(province: String?, city: String?, district: String?) {
                    tvAddress.text = "$province，$city，$district"
                    tvAddressTip.visibility = View.INVISIBLE
                }
            }).showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0)
        }

        // For a used code in the address flow, step is raised to 2 here so that showSuccessView
        // lands on step 3, the same as after a live submit.
        if (convertBean?.is_used == true) {
            if (isHasAddress()) {
                step++
            }
            showSuccessView()
        }

        // Each input clears its own tip as soon as its text changes; the tips appear again only on
        // the next check.
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvNameTip.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

        })

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvPhoneTip.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

        })

        etAddressDetail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tvAddressDetailTip.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

        })

    }

}
