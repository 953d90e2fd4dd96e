/*
 * Runs a two-step phone number change: the user first confirms the current number with an SMS
 * code, then enters a new number and a code sent to it. Clicks go to ChangePhonePresenter, which
 * answers through the contract's view callbacks. The checkOldPhone flag chooses which presenter
 * call each button makes and which fields must be filled, and checkOldPhoneSuccess switches it to
 * false. Each successful code request starts a countdown that keeps the send button disabled.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.ui.activity.contract.IChangePhoneContract
import com.pellatro.Go.adventure.ui.activity.presenter.ChangePhonePresenter
import com.pellatro.Go.adventure.utils.UserManager
import kotlinx.android.synthetic.main.activity_change_phone.*

@Route(path = "/app/user/change_phone")
class ChangePhoneActivity : BaseMvpActivity<ChangePhonePresenter>(),
    IChangePhoneContract.View {


    // Keeps the latest countdown so it can be cancelled when the step changes or the activity is
    // destroyed.
    var timer: CountDownTimer? = null

    // true while the current number is being verified, false once the new number is entered
    var checkOldPhone: Boolean = true

    // One watcher is shared by both fields, so editing either one re-checks the confirm button.
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            textChange()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private fun textChange() {
        // Step one needs a 6-character code; step two also needs an 11-character phone, so a
        // 6-character code with a 10-digit number keeps confirm disabled.
        if ((checkOldPhone and
                (etCode.text.length == 6))
            or (!checkOldPhone and
                (etCode.text.length == 6) and
                (etPhone.text.length == 11))
        ) {
            btnConfirm.isEnabled = true
            btnConfirm.setTextColor(u.a(R.color.white))
        } else {
            btnConfirm.setTextColor(u.a(R.color.black_99))
            btnConfirm.isEnabled = false
        }
    }

    override fun changePhoneSuccess() {
        finish()
    }

    // Cancelling the countdown and re-enabling the send button lets the user request a code for
    // the new number at once.
    override fun checkOldPhoneSuccess() {
        tvOldPhone.visibility = View.GONE
        llPhone.visibility = View.VISIBLE
        tvTip.visibility = View.GONE
        etCode.setText("")
        timer?.cancel()
        tvSendCode.isEnabled = true
        tvSendCode.text = "获取验证码"
        tvSendCode.setTextColor(u.a(R.color.blue_3a))
        btnConfirm.text = "确认"
        checkOldPhone = false
    }

    override fun getCodeSuccess(codeBean: SendSmsBean) {
        ToastUtils.c("验证码发送成功")
        // cool_down is in seconds, so 60 gives 60000 ms with a tick each second, and the label
        // shows the whole seconds left.
        timer = object : CountDownTimer(codeBean.cool_down * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                v1.a {
                    tvSendCode.isEnabled = false
                    tvSendCode.text = (millisUntilFinished / 1000).toInt().toString()
                    tvSendCode.setTextColor(u.a(R.color.grey_dd))
                }
            }

            override fun onFinish() {
                tvSendCode.isEnabled = true
                tvSendCode.text = "获取验证码"
                tvSendCode.setTextColor(u.a(R.color.blue_3a))
            }
        }.start()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        initTitle("")
        tvOldPhone.text = "当前手机号:${UserManager.getInstance().getPhoneNum()}"
        // Without an argument the code goes to the current number; in step two it goes to the
        // typed number.
        tvSendCode.setOnClickListener {
            if (checkOldPhone) {
                mPresenter.sendSms()
            } else {
                mPresenter.sendSms(etPhone.text.toString())
            }
        }
        etCode.addTextChangedListener(textWatcher)
        etPhone.addTextChangedListener(textWatcher)
        btnConfirm.setOnClickListener {
            if (checkOldPhone) {
                mPresenter.checkCode(etCode.text.toString())
            } else {
                mPresenter.changePhone(etPhone.text.toString(), etCode.text.toString())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_phone
    }

    override fun createPresenter(): ChangePhonePresenter {
        return ChangePhonePresenter()
    }

    // Cancelling here stops ticks from updating views after the screen is gone.
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
