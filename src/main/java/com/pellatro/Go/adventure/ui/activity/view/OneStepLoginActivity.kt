/*
 * Runs a one-tap phone-number login through the JVerification SDK, showing its authorization page
 * with a custom full-screen layout. initView installs the UI config from
 * getFullScreenPortraitConfig, then starts loginAuth; on the success code the returned content
 * goes to the presenter's login. The presenter answers with loginSuccess, which stores the user,
 * closes the SDK page and routes either home or to profile completion. getMessage also finishes
 * this screen when a LOGIN_SUCCESS message arrives.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.os.Message
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.ui.activity.contract.IOneStepLoginContract
import com.pellatro.Go.adventure.ui.activity.presenter.OneStepLoginPresenter
import com.pellatro.Go.adventure.utils.UserManager

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.m_2

@Route(path = "/app/one_step_login")
class OneStepLoginActivity : BaseMvpActivity<OneStepLoginPresenter>(), IOneStepLoginContract.View {
    override fun createPresenter(): OneStepLoginPresenter = OneStepLoginPresenter()

    override fun getLayoutId(): Int {
        return R.layout.activity_one_step_login
    }



    override fun initView() {
        //设置回调，监听唤起授权的返回
        val settings = LoginSettings()
        settings.setAutoFinish(false)
        // The value is in milliseconds: 15 * 1000 is 15 seconds.
        settings.setTimeout(15 * 1000)
        // Every page event is logged, but only cmd 1 finishes this activity.
        settings.authPageEventListener = object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String) {
                l0.b("OneStepLoginActivity", "cmd=$cmd, msg=$msg ")
                if(cmd == 1){
                    finish()
                }
            }
        }
        //设置自定义登录页面
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig())
        // Only code 6000 passes content on to login; every other code is just logged, and nothing
        // else happens here.
        JVerificationInterface.loginAuth(this,settings){ code, content, operator, _ ->
            if(code==6000){
                l0.b("OneStepLoginActivity", "code=$code ,operator=$operator")
                 presenter.login(content)
            } else {
                l0.b("OneStepLoginActivity", "code=" + code + ", message=" + content)
            }
        }
    }



    private fun getFullScreenPortraitConfig(): JVerifyUIConfig? {
        val uiConfig = JVerifyUIConfig.Builder()
        uiConfig.setNavTransparent(true) //导航栏透明
        uiConfig.setStatusBarHidden(true)
        //号码栏样式
        uiConfig.setNumberColor(u.a(R.color.black33))
        uiConfig.setNumberSize(24)
        //登陆按钮相关
        uiConfig.setLogBtnTextColor(u.a(R.color.white))  //登录按钮文本颜色
        // The button background is given by resource name as a string, not by resource id.
        uiConfig.setLogBtnImgPath("shape_sex_select")
        uiConfig.setLogBtnWidth(330)  //登录按钮宽高
        uiConfig.setLogBtnHeight(46)
        // The SDK shows this toast when the user tries to log in without ticking the agreement.
        uiConfig.enableHintToast(true,Toast.makeText(this,"请勾选协议",Toast.LENGTH_SHORT))
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The custom text sits a fixed offset below the top of the page, centered horizontally.
        layoutParams.setMargins(0,v.a(360f),0,0)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val tv = TextView(this)
        tv.text = "其他登录方式"
        tv.layoutParams = layoutParams
        // Tapping the custom text opens the other-login route.
        uiConfig.addCustomView(tv,false){ _, _ ->
            ARouter.getInstance().build("/app/other_login").navigation()
        }

        return uiConfig.build()
    }

    @m_2(threadMode = ThreadMode.MAIN)
    fun getMessage(messageEvent: Message) {
        // Any other message code is ignored.
        when (messageEvent.what) {
            MessageConstants.LOGIN_SUCCESS -> {
                finish()
            }
        }
    }

    override fun loginSuccess(userInfo: UserBean) {
        UserManager.getInstance().setUser(userInfo)
        // The SDK page is closed explicitly because auto-finish was turned off in initView.
        JVerificationInterface.dismissLoginAuthActivity()
        // A user with an empty name is sent to add their profile info instead of going home.
        if(userInfo.name.isNotEmpty()){
            ARouter.getInstance().build("/app/home").navigation()
        }else{
            ARouter.getInstance().build("/app/user/add_user_info").navigation()
        }
        ToastUtils.c("登录成功")
        finish()
    }

}
