/*
 * Drives a phone-number change through the model. sendSms() asks for a code without a mobile
 * field, and checkCode submits a captcha and then calls checkOldPhoneSuccess. sendSms(mobile) asks
 * for a code for a given number, and changePhone submits newMobile together with its captcha. Each
 * callback calls the view only when the result is non-null.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.x0
import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.ui.activity.contract.IChangePhoneContract
import com.pellatro.Go.adventure.ui.activity.model.ChangePhoneModel

class ChangePhonePresenter : BasePresenter<IChangePhoneContract.Model, IChangePhoneContract.View>(), IChangePhoneContract.Presenter {
    /**
     * Passing an empty string makes sendSms(mobile) leave out the mobile key, so this request
     * carries no number at all.
     */
    fun sendSms() {
        sendSms("")
    }

    fun checkCode(code: String) {
        val params = HashMap<String, Any>()
        params["captcha"] = code
        model.checkCode(params, object : MvpNetCallback<EmptyBean>(view, true) {
            override fun onExcute(result: EmptyBean?) {
                result?.let {
                    view.checkOldPhoneSuccess()
                }
            }
        })
    }

    fun sendSms(mobile: String) {
        val params = LinkedHashMap<String, Any>()
        // Only a non-empty mobile is put into the map; sendSms("") sends an empty parameter map.
        if (mobile.isNotEmpty()) {
            params["mobile"] = mobile
        }
        model.sendSms(params, object : MvpNetCallback<SendSmsBean>(view, true) {
            override fun onExcute(result: SendSmsBean?) {
                result?.let {
                    view.getCodeSuccess(it)
                }
            }
        })
    }

    /**
     * The number is sent as given, because changePhone does not call checkNum itself.
     */
    fun changePhone(phone: String, code: String) {
        val params = hashMapOf("newMobile" to phone, "captcha" to code)
        model.changePhone(params, object : MvpNetCallback<EmptyBean>(view, true) {
            override fun onExcute(result: EmptyBean?) {
                result?.let {
                    view.changePhoneSuccess()
                }
            }
        })
    }

    /**
     * Returns true only when x0.h(phone) holds; otherwise it passes the message to ToastUtils.c
     * and returns false straight from the branch.
     */
    fun checkNum(phone: String): Boolean {
        return when {
            !x0.h(phone) -> {
                ToastUtils.c("请输入正确手机号")
                return false
            }
            else -> true
        }
    }

    override fun createModel(): IChangePhoneContract.Model {
        return ChangePhoneModel()
    }
}
