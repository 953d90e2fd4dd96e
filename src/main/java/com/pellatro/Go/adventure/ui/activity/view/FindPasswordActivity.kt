/*
 * Runs a two-stage password reset. First the phone number and SMS code are sent for checking;
 * after checkCodeSuccess, the same button sends the phone and a new password, and the screen
 * closes on success. inputPwd records which stage is active and so decides what the button sends.
 * One TextWatcher on all three fields enables the button only while the inputs look complete. A
 * countdown after each sent code keeps the send label disabled until the countdown runs out.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.ui.activity.contract.IFindPasswordContract
import com.pellatro.Go.adventure.ui.activity.presenter.FindPasswordPresenter
import kotlinx.android.synthetic.main.activity_find_password.*

@Route(path = "/app/find_pwd")
class FindPasswordActivity : BaseMvpActivity<FindPasswordPresenter>(), IFindPasswordContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_find_password
    }

    // False while the code is being checked and true once the new-password stage is shown; nothing
    // sets it back to false.
    var inputPwd : Boolean = false

    // Cooldown timer for the send-code label, cancelled in onDestroy.
    private var countDownTimer: CountDownTimer? = null

    override fun createPresenter(): FindPasswordPresenter {
        return FindPasswordPresenter()
    }

    override fun initView() {
        initTitle("")
        tvSendCode.setOnClickListener {
            // Sends whatever is in etPhone, whose length is not checked here.
            mPresenter.sendSms(etPhone.text.toString())
        }
        etPhone.addTextChangedListener(textWatcher)
        etPwd.addTextChangedListener(textWatcher)
        etCode.addTextChangedListener(textWatcher)
        btnLogin.setOnClickListener {
            if(inputPwd){
                mPresenter.changePwd(etPhone.text.toString(),etPwd.text.toString())
            } else {
                mPresenter.checkCode(etPhone.text.toString(),etCode.text.toString())
            }
        }
    }

    override fun sendSmsSuccess(smsBean: SendSmsBean) {
        ToastUtils.c("验证码发送成功")
        // cool_down is in seconds, e.g. 60 gives a 60000 ms countdown that ticks every second.
        countDownTimer = object : CountDownTimer(smsBean.cool_down * 1000L, 1000) {
            override fun onFinish() {
                tvSendCode.isEnabled = true
                tvSendCode.text = "获取验证码"
                tvSendCode.setTextColor(u.a(R.color.blue_3a))
            }

            override fun onTick(millisUntilFinished: Long) {
                v1.a {
                    // The label stays disabled and shows the whole seconds left, 59900 ms as 59,
                    // until onFinish enables it again.
                    val time = (millisUntilFinished / 1000).toInt()
                    tvSendCode.isEnabled = false
                    tvSendCode.text = time.toString()
                    tvSendCode.setTextColor(u.a(R.color.grey_dd))
                }
            }
        }.start()
    }

    override fun checkCodeSuccess(smsBean: EmptyBean) {
        // Switches to the password stage. Clearing etCode fires the watcher, so from then on the
        // button depends on the phone and etPwd alone.
        llPhone.visibility = View.GONE
        llCode.visibility = View.GONE
        etPwd.visibility = View.VISIBLE
        tvPwdTip.visibility = View.VISIBLE
        etCode.setText("")
        btnLogin.text = "确定"
        tvType.text = "请设置您的登录密码"
        tvTypeTip.text = "设置成功后，可以使用手机号和密码进行登录"
        inputPwd = true
    }

    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            textChange()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    private fun textChange(){
        // Enabled when the phone has 11 characters and either the code has 6 or the password has
        // at least 2. For example, an 11-character phone with a 5-character code keeps the button
        // disabled.
        if(etPhone.text.length == 11 && (etCode.text.length == 6 || etPwd.text.length > 1)) {
            btnLogin.isEnabled = true
            btnLogin.setTextColor(u.a(R.color.white))
        } else {
            btnLogin.setTextColor(u.a(R.color.black_99))
            btnLogin.isEnabled = false
        }
    }

    override fun changePwdSuccess(emptyBean: EmptyBean) {
        ToastUtils.c("修改密码成功")
        finish()
    }

    override fun onDestroy() {
        // Stops ticks that would otherwise touch the views after the activity is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }
}
