/*
 * Backs the alternative login screen, with token, SMS code, password and WeChat sign-in. Each one
 * builds a parameter map and sends it through the OtherLoginModel from createModel. Every callback
 * ignores a null response and hands a non-null result to the view. Sending an SMS must pass
 * checkNum first, and WeChat login picks between finishing login and asking the view to bind a
 * phone number.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.x0
import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.bean.WechatLoginBean
import com.pellatro.Go.adventure.ui.activity.contract.IOtherLoginContract
import com.pellatro.Go.adventure.ui.activity.model.OtherLoginModel

/**
 * @description: 其他方式登录
 */
class OtherLoginPresenter : BasePresenter<IOtherLoginContract.Model, IOtherLoginContract.View?>(),IOtherLoginContract.Presenter {
    override fun createModel(): IOtherLoginContract.Model {
        return OtherLoginModel()
    }

    override fun oneStepLogin(token: String) {
        model.oneStepLogin(hashMapOf("loginToken" to token),object: MvpNetCallback<UserBean?>(view,false){
            override fun onExcute(t: UserBean?) {
                t?.let { view.loginSuccess(it) }
            }
        })
    }

    /**
     * Leaves the format test to x0.h. On failure it shows a toast asking for a correct number and
     * returns false; otherwise it returns true, so callers can stop before any request.
     */
    override fun checkNum(phone: String): Boolean {
        val check = x0.h(phone)
        if (!check) {
            ToastUtils.c("请输入正确手机号")
            return false
        }
        return true
    }

    override fun senSms(phone: String) {
        // An invalid number stops here, so no SMS request is sent and the view gets no callback.
        if(!checkNum(phone)){
            return
        }
        model.sendSms(hashMapOf<String,Any>(Pair("mobile",phone),Pair("type","login")),object:MvpNetCallback<SendSmsBean?>(view,true){
            override fun onExcute(t: SendSmsBean?) {
                t?.let { view.sedSmsSuccess(it) }
            }
        })
    }

    override fun smsLogin(phone: String, captcha: String) {
        model.smsLogin(hashMapOf<String,Any>(Pair("mobile",phone),Pair("captcha",captcha),Pair("type","login")),object: MvpNetCallback<UserBean?>(view,true){
            override fun onExcute(t: UserBean?) {
                t?.let { view.loginSuccess(it) }
            }
        })
    }

    override fun pwdLogin(phone: String, pwd: String) {
        model.pwdLogin(hashMapOf<String,Any>(Pair("mobile",phone),Pair("pwd",pwd)),object: MvpNetCallback<UserBean?>(view,true){
            override fun onExcute(t: UserBean?) {
                t?.let { view.loginSuccess(it) }
            }
        })
    }

    override fun wechatLogin(code: String) {
        model.wechatLogin(hashMapOf<String,Any>(Pair("code",code)),object: MvpNetCallback<WechatLoginBean?>(view,true){
            override fun onExcute(t: WechatLoginBean?) {
                t?.let {
                    // When the phone is already bound, only it.userInfo goes to loginSuccess.
                    // Otherwise the view receives the whole WechatLoginBean through bindPhoneNum,
                    // not just the user info.
                    if(it.isWechatBindPhone){
                        view.loginSuccess(it.userInfo)
                    }else{
                        view.bindPhoneNum(it)
                    }
                }
            }
        })
    }
}
