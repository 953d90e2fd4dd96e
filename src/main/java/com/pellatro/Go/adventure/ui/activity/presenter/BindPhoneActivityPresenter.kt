/*
 * Handles binding a phone number to a WeChat login. sendSms checks the number and then asks for a
 * code with type bindWechat. bindPhone sends the number, the code and the WeChat identity fields
 * taken from WechatLoginBean, and receives a UserBean. Each request calls the view only when its
 * parsed result is non-null.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.x0
import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.bean.WechatLoginBean
import com.pellatro.Go.adventure.ui.activity.contract.IBindPhoneActivityContract
import com.pellatro.Go.adventure.ui.activity.model.BindPhoneActivityModel

class BindPhoneActivityPresenter : BasePresenter<IBindPhoneActivityContract.Model, IBindPhoneActivityContract.View>(), IBindPhoneActivityContract.Presenter {
    fun sendSms(phone: String) {
        // When checkPhone fails, no request is made; the message has already been passed to
        // ToastUtils.c inside checkPhone.
        if (!checkPhone(phone)) {
            return
        }
        // The type value bindWechat matches the one that bindPhone sends.
        val params = hashMapOf<String, Any>("mobile" to phone, "type" to "bindWechat")
        model.sendSms(params, object : MvpNetCallback<SendSmsBean>(view, true) {
            override fun onExcute(result: SendSmsBean?) {
                result?.let {
                    view.sendSmsSuccess(it)
                }
            }
        })
    }

    /**
     * bindPhone does not call checkPhone, so the number is sent exactly as the caller gives it.
     */
    fun bindPhone(phone: String, code: String, wechatLoginBean: WechatLoginBean) {
        var params = hashMapOf(
            "mobile" to phone, "captcha" to code, "type" to "bindWechat",
            "unionId" to wechatLoginBean.unionId, "openId" to wechatLoginBean.openId, "avatar" to wechatLoginBean.avatar, "wechatNickName" to wechatLoginBean.wechatNickName, "wechatNickName" to wechatLoginBean.wechatNickName
        )
        model.bindPhone(params, object : MvpNetCallback<UserBean>(view, true) {
            override fun onExcute(bean: UserBean?) {
                bean?.let {
                    view.bindSuccess(it)
                }
            }
        })
    }

    /**
     * Returns true only when x0.h(phone) holds. Otherwise the return inside the branch exits at
     * once with false, after the message has been passed to ToastUtils.c.
     */
    fun checkPhone(phone: String): Boolean {
        return when {
            !x0.h(phone) -> {
                ToastUtils.c("请输入正确手机号")
                return false
            }
            else -> true
        }
    }

    override fun createModel(): IBindPhoneActivityContract.Model {
        return BindPhoneActivityModel()
    }
}
