/*
 * Lets a user who signed in through WeChat link a phone number: they request an SMS code, enter
 * phone and code, and submit both with the WeChat login data handed over by the router. The
 * presenter calls back sendSmsSuccess, which starts a resend countdown, or bindSuccess, which
 * posts the bound user over EventBus and closes the screen. Submit is enabled only while both
 * fields have the expected lengths, and the one countdown is tracked so it can be replaced or
 * stopped.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.bean.WechatLoginBean
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.ui.activity.contract.IBindPhoneActivityContract
import com.pellatro.Go.adventure.ui.activity.presenter.BindPhoneActivityPresenter

import kotlinx.android.synthetic.main.activity_bind_phone_activity.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/app/bind_phone")
class BindPhoneActivityActivity : BaseMvpActivity<BindPhoneActivityPresenter>(), IBindPhoneActivityContract.View {

    /**
     * Set by the generated injector from the intent extra of the same name; the submit click
     * requires it to be non-null.
     */
    @Autowired
    @JvmField
    var wechatLoginBean: WechatLoginBean? = null

    /**
     * Holds the running resend countdown so a new code request or onDestroy can cancel it.
     */
    private var smsTimer: CountDownTimer? = null

    override fun createPresenter(): BindPhoneActivityPresenter {
        return BindPhoneActivityPresenter()
    }

    override fun getLayoutId() = R.layout.activity_bind_phone_activity

    override fun initView() {
        initTitle("")
        initTitle("")
        tvSendCode.setOnClickListener {
            mPresenter.sendSms(etPhone.text.toString())
        }
        etPhone.addTextChangedListener(textWatcher)
        etCode.addTextChangedListener(textWatcher)

        btnLogin.setOnClickListener {
            mPresenter.bindPhone(etPhone.text.toString(), etCode.text.toString(), wechatLoginBean!!)
        }
    }

    private fun textChange() {
        // Both lengths must match exactly: an 11-character phone with a 5-character code keeps the
        // button disabled and greyed.
        if (etPhone.text.length == 11 && etCode.text.length == 6) {
            btnLogin.isEnabled = true
            btnLogin.setTextColor(u.a(R.color.white))
        } else {
            btnLogin.setTextColor(u.a(R.color.black_99))
            btnLogin.isEnabled = false
        }
    }

    /**
     * Shared by both input fields, so any edit to either re-checks the submit button state.
     */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun afterTextChanged(p0: Editable?) {
            textChange()

        }

    }

    @SuppressLint("SetTextI18n")
    override fun sendSmsSuccess(smsBean: SendSmsBean) {
        ToastUtils.c("验证码发送成功")
        // cool_down is in seconds: a value of 60 gives a 60000 ms timer ticking each second, and a
        // remaining 42500 ms is shown as 42.
        val countDownTimer = object : CountDownTimer(smsBean.cool_down.times(1000).toLong(), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                tvSendCode.isEnabled = true
                tvSendCode.text = "获取验证码"
                tvSendCode.setTextColor(u.a(R.color.blue_3a))
            }

            override fun onTick(millisUntilFinished: Long) {
                v1.a {
                    tvSendCode.isEnabled = false
                    tvSendCode.text = "${(millisUntilFinished / 1000).toInt()}"
                    tvSendCode.setTextColor(u.a(R.color.grey_dd))
                }
            }

        }
        // Cancelling the previous timer first keeps two countdowns from writing to the same button
        // when a code is requested again.
        smsTimer?.cancel()
        smsTimer = countDownTimer
        countDownTimer.start()

    }

    override fun onDestroy() {
        // Stops ticks that would otherwise update the views of a destroyed screen.
        smsTimer?.cancel()
        smsTimer = null
        super.onDestroy()
    }

    override fun bindSuccess(userInfo: UserBean) {
        val message = Message.obtain()
        message.what = MessageConstants.WECHAT_LOGIN_BIND_SUCCESS
        message.obj = userInfo
        EventBus.getDefault().post(message)
        finish()
    }

}
