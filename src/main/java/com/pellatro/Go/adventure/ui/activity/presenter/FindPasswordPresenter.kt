/*
 * Sends three requests through the FindPasswordModel that createModel supplies, each with a
 * parameter map keyed by mobile. A non-null result goes to the matching view method, while a null
 * result calls nothing. sendSms and checkCode both add type TYPE; changePwd sends only mobile and
 * pwd, with no captcha.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.ui.activity.contract.IFindPasswordContract
import com.pellatro.Go.adventure.ui.activity.model.FindPasswordModel

/**
 * @description: 找回密码: 发送验证码, 校验验证码, 设置新密码
 */
class FindPasswordPresenter : BasePresenter<IFindPasswordContract.Model, IFindPasswordContract.View>(), IFindPasswordContract.Presenter {
    override fun createModel(): IFindPasswordContract.Model {
        return FindPasswordModel()
    }

    fun sendSms(phone: String) {
        model.sendSms(hashMapOf("mobile" to phone, "type" to TYPE), object : MvpNetCallback<SendSmsBean?>(view, true) {
            override fun onExcute(result: SendSmsBean?) {
                result?.let { view.sendSmsSuccess(it) }
            }
        })
    }

    fun checkCode(phone: String, code: String) {
        model.checkCode(hashMapOf("mobile" to phone, "captcha" to code, "type" to TYPE), object : MvpNetCallback<EmptyBean?>(view, true) {
            override fun onExcute(result: EmptyBean?) {
                result?.let { view.checkCodeSuccess(it) }
            }
        })
    }

    /**
     * The code was checked by checkCode before the password can be typed.
     */
    fun changePwd(phone: String, pwd: String) {
        model.changePwd(hashMapOf("mobile" to phone, "pwd" to pwd), object : MvpNetCallback<EmptyBean?>(view, true) {
            override fun onExcute(result: EmptyBean?) {
                result?.let { view.changePwdSuccess(it) }
            }
        })
    }

    companion object {
        /**
         * One constant serves both the send and the check, so the two requests always carry the
         * same type value.
         */
        private const val TYPE = "changePwd"
    }
}
