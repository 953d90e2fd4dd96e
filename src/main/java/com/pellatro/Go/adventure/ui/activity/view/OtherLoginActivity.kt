/*
 * Offers phone login three ways: JVerification's one-step carrier auth page, an SMS-code or
 * password form in this activity, and WeChat authorization. Credentials go to the presenter, and
 * results come back through the IOtherLoginContract.View methods implemented here. initView wires
 * the form and then launches the one-step page on top of it, so the form is what the user sees
 * once that page is dismissed. Two flags gate the flow: select tracks the form's agreement
 * checkbox, and oneStepLoginCheck tracks the checkbox on the one-step page. WeChat codes and bind
 * confirmations arrive as EventBus Message objects, and loginSuccess stores the user, routes
 * onward and finishes the activity.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.graphics.Typeface
import android.os.CountDownTimer
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v
import com.blankj.utilcode.util.v1
import com.hyphenate.chat.EMClient
import com.hyphenate.exceptions.HyphenateException
import com.pellatro.Go.adventure.CallCocos
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.SendSmsBean
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.bean.WechatLoginBean
import com.pellatro.Go.adventure.constant.AppConstants
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.hx.HXManager
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.ui.activity.WebViewActivity
import com.pellatro.Go.adventure.ui.activity.contract.IOtherLoginContract
import com.pellatro.Go.adventure.ui.activity.presenter.OtherLoginPresenter
import com.pellatro.Go.adventure.ui.dialog.PricyCheckDialog
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.utils.UserManager
import com.pellatro.Go.adventure.utils.VersionUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.cocos2dx.javascript.network.EnvironmentManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so other screens can open it by path string instead of
 * by class reference.
 */
@Route(path = "/app/other_login")
class OtherLoginActivity : BaseMvpActivity<OtherLoginPresenter>(), IOtherLoginContract.View {

    /**
     * Debug environment chooser built by addDebugView; stays null until that method runs.
     */
    private var view: View? = null


    /**
     * Sets up every control of the SMS/password form. It launches the one-step auth page early,
     * and the listeners attached after that call are what the user works with once that page is
     * dismissed.
     */
    override fun initView() {
        // Tapping empty space around the inputs closes the keyboard.
        findViewById<ConstraintLayout>(R.id.clContent).setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
        }
        initTitle("")
        initOneStepLogin()
        // Each tab toggles only when it is not already active. Tapping the current tab therefore
        // keeps the typed input, because changeLoginModel clears the code and password fields.
        findViewById<TextView>(R.id.tvSmsLogin).setOnClickListener {
            if (!smsLogin) changeLoginModel()
        }
        findViewById<TextView>(R.id.tvPwdLogin).setOnClickListener {
            if (smsLogin) changeLoginModel()
        }
        // Sends the phone text exactly as typed, and any format check is left to the presenter.
        // The cooldown display starts only when sedSmsSuccess is called back.
        findViewById<TextView>(R.id.tvSendCode).setOnClickListener {
            mPresenter.senSms(findViewById<EditText>(R.id.etPhone).text.toString())
            hideSoftInput()
        }
        // All three inputs share one watcher, so editing any of them re-evaluates whether the
        // login button is enabled.
        findViewById<EditText>(R.id.etPhone).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.etPwd).addTextChangedListener(textWatcher)
        findViewById<EditText>(R.id.etCode).addTextChangedListener(textWatcher)
        findViewById<TextView>(R.id.tvPrivacy).setOnClickListener {
            WebViewActivity.start(this, "https://oss.app.example/app/static_web/userpolicy.html", "用户隐私协议",false)
        }
        findViewById<TextView>(R.id.tvProtocol).setOnClickListener {
            WebViewActivity.start(this, "https://oss.app.example/app/static_web/useragreement.html", "用户协议",false)
        }
        // Toggles the form's agreement flag. The login and WeChat actions read this flag before
        // they proceed.
        findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
            select = !select
            notifySelect()
        }
        findViewById<Button>(R.id.btnLogin).setOnClickListener {

            // Without agreement the click is deferred. The dialog's confirm callback marks
            // agreement, performs the same login the else branch would, and refreshes the checkbox
            // icon.
            if (!select) {
                PricyCheckDialog(this) {
                    select = true
                    // smsLogin decides which second field is sent: the code in SMS mode, the
                    // password otherwise.
                    if (smsLogin) {
                        mPresenter.smsLogin(
                            findViewById<EditText>(R.id.etPhone).text.toString(),
                            findViewById<EditText>(R.id.etCode).text.toString()
                        )
                    } else {
                        mPresenter.pwdLogin(
                            findViewById<EditText>(R.id.etPhone).text.toString(),
                            findViewById<EditText>(R.id.etPwd).text.toString()
                        )
                    }
                    notifySelect()
                }.show()
            } else {
                if (smsLogin) {
                    mPresenter.smsLogin(
                        findViewById<EditText>(R.id.etPhone).text.toString(),
                        findViewById<EditText>(R.id.etCode).text.toString()
                    )
                } else {
                    mPresenter.pwdLogin(
                        findViewById<EditText>(R.id.etPhone).text.toString(),
                        findViewById<EditText>(R.id.etPwd).text.toString()
                    )
                }
            }

            // Runs right after show() returns, so the keyboard closes whether or not the dialog is
            // later confirmed.
            hideSoftInput()
        }

        // Gated on select the same way as the login button: an unticked box routes through
        // PricyCheckDialog before WeChat is called.
        findViewById<ImageView>(R.id.ivWechatLogin).setOnClickListener {
            if (!select) {
                PricyCheckDialog(this) {
                    select = true
                    weChatLogin()
                    notifySelect()
                }.show()
            } else {
                weChatLogin()
            }
        }

        findViewById<TextView>(R.id.tvForgetPwd)
            .setOnClickListener { LightRouter.navigation("/app/find_pwd") }


        // Hide the bottom line and WeChat button while the soft keyboard is shown
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener {
            // Any positive height means the keyboard is open, and zero means it is closed, which
            // restores both views.
            override fun onSoftInputChanged(height: Int) {
                findViewById<LinearLayout>(R.id.llbottomLine).visibility =
                    if (height > 0) View.GONE else View.VISIBLE
                findViewById<ImageView>(R.id.ivWechatLogin).visibility =
                    if (height > 0) View.GONE else View.VISIBLE
            }

        })
    }

    /**
     * Builds a three-way environment switch (release, test, dev) and appends it to llContent. On
     * creation it re-applies the IM app key that matches the current environment. Each tap then
     * sends the new choice to CallCocos, EnvironmentManager and the IM client together, so the
     * three stay aligned.
     */
    private fun addDebugView() {
        val env = EnvironmentManager.getEnv()
        view = View.inflate(this, R.layout.item_debug_choose, null)
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.RIGHT or Gravity.TOP
        view!!.layoutParams = lp
        val tvDev = view!!.findViewById<TextView>(R.id.tv_dev)
        val tvTest = view!!.findViewById<TextView>(R.id.tv_test)
        val tvRelease = view!!.findViewById<TextView>(R.id.tv_relsease)
        // Environments: 1 = release, 2 = test, 3 = dev
        tvDev.setBackgroundResource(if (env == 3) R.drawable.shape_choose_select else R.drawable.shape_choose_unselect)
        tvTest.setBackgroundResource(if (env == 2) R.drawable.shape_choose_select else R.drawable.shape_choose_unselect)
        tvRelease.setBackgroundResource(if (env == 1) R.drawable.shape_choose_select else R.drawable.shape_choose_unselect)
        // Starts from the production key, so an environment value outside 1 to 3 falls back to
        // production.
        var appkey = HXManager.PROD_KEY
        when (env) {
            1 -> {
                appkey = HXManager.PROD_KEY
            }
            3 -> {
                appkey = HXManager.DEV_KEY
            }
            2 -> {
                appkey = HXManager.TEST_KEY
            }
        }
        // A failed key switch is only printed; the chooser is still built and shown.
        try {
            EMClient.getInstance().changeAppkey(appkey)
        } catch (e: HyphenateException) {
            e.printStackTrace()
        }
        // CallCocos takes the environment as a string and EnvironmentManager takes it as an int;
        // both receive the same value.
        tvDev.setOnClickListener {
            CallCocos.setEnvironment("3")
            EnvironmentManager.changeEnvironment(3)
            tvDev.setBackgroundResource(R.drawable.shape_choose_select)
            tvTest.setBackgroundResource(R.drawable.shape_choose_unselect)
            tvRelease.setBackgroundResource(R.drawable.shape_choose_unselect)
            // The highlight and environment change above stay in effect even if this key switch
            // throws.
            try {
                EMClient.getInstance().changeAppkey(HXManager.DEV_KEY)
            } catch (e: HyphenateException) {
                e.printStackTrace()
            }
        }
        tvTest.setOnClickListener {
            CallCocos.setEnvironment("2")
            EnvironmentManager.changeEnvironment(2)
            tvDev.setBackgroundResource(R.drawable.shape_choose_unselect)
            tvTest.setBackgroundResource(R.drawable.shape_choose_select)
            tvRelease.setBackgroundResource(R.drawable.shape_choose_unselect)
            try {
                EMClient.getInstance().changeAppkey(HXManager.TEST_KEY)
            } catch (e: HyphenateException) {
                e.printStackTrace()
            }
        }
        tvRelease.setOnClickListener {
            CallCocos.setEnvironment("1")
            EnvironmentManager.changeEnvironment(1)
            tvDev.setBackgroundResource(R.drawable.shape_choose_unselect)
            tvTest.setBackgroundResource(R.drawable.shape_choose_unselect)
            tvRelease.setBackgroundResource(R.drawable.shape_choose_select)
            try {
                EMClient.getInstance().changeAppkey(HXManager.PROD_KEY)
            } catch (e: HyphenateException) {
                e.printStackTrace()
            }
        }

        findViewById<LinearLayout>(R.id.llContent).addView(view)
    }


    /**
     * Only afterTextChanged does work. It fires once the edit is applied, so textChange reads the
     * final field contents.
     */
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            textChange()
        }
    }

    /**
     * Tracks the form's agreement checkbox. It starts unticked, so the first login or WeChat tap
     * goes through PricyCheckDialog.
     */
    var select = false
    /**
     * Enables the login button when the phone has exactly 11 characters and either the code has
     * exactly 6 or the password has at least 2. Example: an 11-character phone with a 1-character
     * password stays disabled, and typing a second password character enables it. Both second
     * fields are checked in either mode, but changeLoginModel empties both on every switch.
     */
    private fun textChange() {
        if (findViewById<EditText>(R.id.etPhone).text.length == 11 &&
            (findViewById<EditText>(R.id.etCode).text.length == 6 || findViewById<EditText>(R.id.etPwd).text.length > 1)
        ) {
            findViewById<Button>(R.id.btnLogin).isEnabled = true
            findViewById<Button>(R.id.btnLogin).setTextColor(u.a(R.color.white))
        } else {
            findViewById<Button>(R.id.btnLogin).setTextColor(u.a(R.color.black_99))
            findViewById<Button>(R.id.btnLogin).isEnabled = false
        }
    }


    /**
     * Passes the WeChat result to the bind-phone screen under the key wechatLoginBean. This
     * activity does not finish here.
     */
    override fun bindPhoneNum(wechatLoginBean: WechatLoginBean) {
        LightRouter.navigation(
            "/app/bind_phone",
            linkedMapOf(Pair("wechatLoginBean", wechatLoginBean))
        )
    }

    /**
     * Receives app-wide Message events on the main thread, so the handlers can touch views
     * directly. Each case casts obj to the type it expects, so a matching what with a different
     * obj type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(messageEvent: Message) {

        when (messageEvent.what) {
            // WeChat auth code received
            MessageConstants.WECHAT_LOGIN -> {
                val code = messageEvent.obj as String
                l0.b("微信登录code")
                // The WeChat authorization code is exchanged for a login through the presenter.
                mPresenter.wechatLogin(code)
            }
            // Logged in elsewhere
            MessageConstants.WECHAT_LOGIN_BIND_SUCCESS -> {
                val user = messageEvent.obj as UserBean
                // A bind completed on another screen finishes login here through the same path as
                // a direct login.
                loginSuccess(user)
            }
        }
    }

    fun hideSoftInput() {
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * Stores the user first, so it is already set when the LOGIN_SUCCESS broadcast goes out. The
     * one-step page is dismissed because isAutoFinish is false, and it would otherwise stay on top
     * after a successful login.
     */
    override fun loginSuccess(userInfo: UserBean) {
        UserManager.getInstance().setUser(userInfo)

        JVerificationInterface.dismissLoginAuthActivity()
        // Users whose info is not complete go to send_course unless this is a special channel;
        // everyone else goes to home.
        if (userInfo.isCompleteInfo != 1 && !VersionUtils.isSpecialChannel()) {
            ARouter.getInstance().build("/app/user/send_course").navigation()
        } else {
            ARouter.getInstance().build("/app/home").navigation()
        }
        TrackManager.track("appLogin");
        val message = Message.obtain()
        message.what = MessageConstants.LOGIN_SUCCESS
        EventBus.getDefault().post(message)
        // Finishing last keeps the activity alive while navigation, tracking and the broadcast are
        // issued.
        finish()
    }


    /**
     * Must be called after every change to select, because the icon does not follow the flag on
     * its own.
     */
    fun notifySelect() {
        findViewById<ImageView>(R.id.ivSelect).setImageResource(
            if (select) {
                R.mipmap.ic_login_select
            } else {
                R.mipmap.ic_login_unselect
            }
        )
    }

    /**
     * true means SMS-code mode and false means password mode; the activity starts in SMS mode.
     */
    var smsLogin = true

    /**
     * Flips the mode and updates every mode-dependent view: tab dot, bold tab, code row versus
     * password field, and the forgot-password link, which shows only in password mode. Clearing
     * both fields fires the shared watcher, which disables the login button until the newly shown
     * field is filled.
     */
    private fun changeLoginModel() {
        smsLogin = !smsLogin
        findViewById<View>(R.id.viewDotSms).visibility = if (smsLogin) View.VISIBLE else View.GONE
        findViewById<View>(R.id.viewDotPwd).visibility = if (smsLogin) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tvSmsLogin).setTypeface(null, if (smsLogin) Typeface.BOLD else Typeface.NORMAL)
        findViewById<TextView>(R.id.tvPwdLogin).setTypeface(null, if (smsLogin) Typeface.NORMAL else Typeface.BOLD)
        findViewById<LinearLayout>(R.id.llCode).visibility = if (smsLogin) View.VISIBLE else View.GONE
        findViewById<EditText>(R.id.etPwd).visibility = if (smsLogin) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tvForgetPwd).visibility = if (smsLogin) View.GONE else View.VISIBLE
        findViewById<EditText>(R.id.etCode).setText("")
        findViewById<EditText>(R.id.etPwd).setText("")
    }


    /**
     * Kept so onDestroy can cancel it; each successful send assigns a new timer.
     */
    private var smsTimer: CountDownTimer? = null

    /**
     * Counts down the cool_down value in seconds, with one tick per second. The label shows whole
     * seconds left using integer division, so 2500 ms remaining shows 2. The send button stays
     * disabled while ticking. onFinish re-enables it and restores its label and color.
     */
    override fun sedSmsSuccess(sendSmsBean: SendSmsBean) {
        smsTimer = object : CountDownTimer((sendSmsBean.cool_down * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                v1.a({
                    val tm = (millisUntilFinished / 1000).toInt()
                    findViewById<TextView>(R.id.tvSendCode).isEnabled = false
                    findViewById<TextView>(R.id.tvSendCode).text = "" + tm
                    findViewById<TextView>(R.id.tvSendCode).setTextColor(u.a(R.color.grey_dd))
                })
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tvSendCode).isEnabled = true
                findViewById<TextView>(R.id.tvSendCode).text = "获取验证码"
                findViewById<TextView>(R.id.tvSendCode).setTextColor(u.a(R.color.blue_3a))
            }

        }.start()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_other_login;
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from updating views of a destroyed
        // activity.
        smsTimer?.cancel()
        smsTimer = null
        super.onDestroy()
    }


    override fun createPresenter(): OtherLoginPresenter {
        return OtherLoginPresenter();
    }

    /**
     * Tracks the agreement checkbox on the one-step auth page and is set by that page's event
     * listener. The custom WeChat button on that page reads it instead of select.
     */
    var oneStepLoginCheck = false
    /**
     * Opens JVerification's one-step auth page with a custom UI and a 15000 ms timeout.
     * isAutoFinish is false, so the page stays open after a token is issued until loginSuccess
     * dismisses it.
     */
    fun initOneStepLogin() {
        val loginSettings = LoginSettings()
        loginSettings.isAutoFinish = false
        loginSettings.timeout = 15 * 1000
        loginSettings.authPageEventListener = object :AuthPageEventListener(){
            override fun onEvent(cmd: Int, msg: String) {
                l0.b("OneStepLoginActivity", "cmd=$cmd, msg=$msg ")
                // 6: privacy checkbox checked, 7: unchecked
                if (cmd==6) {
                    oneStepLoginCheck =true
                }
                if (cmd==7) {
                    oneStepLoginCheck =false
                }
            }
        }
        // The UI config is set before loginAuth, because loginAuth is the call that shows the
        // page.
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig())
        JVerificationInterface.loginAuth(this, loginSettings) { code, content, operator, _ ->
            // 6000: token obtained
            if (code == 6000) {
                l0.b("OneStepLoginActivity", "code=$code ,operator=$operator")
                // The carrier token goes to the presenter for the server login. Any other code is
                // only logged, and the user stays on whichever page is showing.
                presenter.oneStepLogin(content);
            } else {
                l0.b("OneStepLoginActivity", "code=$code, message=$content")
            }
        }
    }

    /**
     * Describes the full-screen auth page: number and login-button styling, a privacy line naming
     * the two agreements, a confirmation dialog for tapping login while unchecked, and three
     * custom views.
     */
    private fun getFullScreenPortraitConfig(): JVerifyUIConfig? {
        val builder = JVerifyUIConfig.Builder()
        builder.setNavTransparent(true)
        builder.setStatusBarHidden(true)
        builder.setNumberColor(u.a(R.color.black33))

        builder.setNumberSize(24)
        builder.setLogBtnTextBold(true)
        builder.setLogBtnTextSize(15)
        builder.setLogBtnTextColor(u.a(R.color.white))

        builder.setLogBtnImgPath("shape_sex_select")
        builder.setLogBtnWidth(330)
        builder.setLogBtnHeight(46)

        builder.enableHintToast(true, Toast.makeText(this@OtherLoginActivity, "请勾选协议", Toast.LENGTH_SHORT))
        builder.setAppPrivacyOne("《示例围棋用户协议》", "https://oss.app.example/app/static_web/useragreement.html")
        val apl = ArrayList<PrivacyBean>()
        apl.add(PrivacyBean("示例围棋用户协议", "https://oss.app.example/app/static_web/useragreement.html", " "))
        apl.add(PrivacyBean("隐私协议", "https://oss.app.example/app/static_web/userpolicy.html", " "))
        builder.setPrivacyNameAndUrlBeanList(apl)
        builder.setAppPrivacyTwo("《隐私协议》", "https://oss.app.example/app/static_web/userpolicy.html")
        builder.setAppPrivacyColor(u.a(R.color.black33), u.a(R.color.text_blue))
        builder.setCheckedImgPath("ic_login_select")
        builder.setUncheckedImgPath("ic_login_unselect")
        builder.setPrivacyText("我已阅读并同意", "")
        builder.setPrivacyTextCenterGravity(true)
        builder.setPrivacyCheckboxSize(16)
        builder.setPrivacyTextSize(11)
        builder.setPrivacyWithBookTitleMark(true)
        builder.enablePrivacyCheckDialog(true)
        builder.setPrivacyMarginL(55)
        builder.setPrivacyMarginR(55)
        builder.setPrivacyMarginB(15)
        builder.setprivacyCheckDialogGravity(Gravity.CENTER)
        builder.setPrivacyCheckDialogTitleText("请阅读并同意以下条款")
        builder.setPrivacyCheckDialogTitleTextColor(u.a(R.color.black33))
        builder.setPrivacyCheckDialogTitleTextSize(18)
        builder.setPrivacyCheckDialogLogBtnText("同意并继续")
        builder.setPrivacyCheckDialogLogBtnWidth(120)
        builder.setPrivacyCheckDialogLogBtnHeight(40)
        builder.setPrivacyCheckDialogLogBtnImgPath("shape_sex_select")
        builder.setPrivacyCheckDialoglogBtnTextColor(u.a(R.color.white))
        builder.setPrivacyCheckDialogWidth(300)
        builder.setPrivacyCheckDialogHeight(180)
        builder.setPrivacyCheckDialogContentTextSize(14)
        // The phone icon sits 110 from the right edge and the WeChat icon 110 from the left, both
        // 360 from the top, so they mirror each other. The -1 passed to addRule is
        // RelativeLayout.TRUE.
        val layoutParamsTwo2 =
            RelativeLayout.LayoutParams(v.a(40f), v.a(40f))
        layoutParamsTwo2.setMargins(0, v.a(360f), v.a(110f), 0)
        layoutParamsTwo2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        layoutParamsTwo2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        val text_2 = ImageView(this)
        text_2.setImageResource(R.mipmap.icon_phone)
        text_2.layoutParams = layoutParamsTwo2
        // Tapping the phone icon only dismisses the auth page, which uncovers this activity's
        // SMS/password form.
        builder.addCustomView(
            text_2,
            false
        ) { context, clickedView -> JVerificationInterface.dismissLoginAuthActivity() }

        val layoutParamsWe2 =
            RelativeLayout.LayoutParams(v.a(40f), v.a(40f))
        layoutParamsWe2.setMargins(v.a(110f), v.a(360f), 0, 0)
        layoutParamsWe2.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        layoutParamsWe2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
        val view_we = ImageView(this)
        view_we.setImageResource(R.mipmap.ic_wechat)
        view_we.layoutParams = layoutParamsWe2
        builder.addCustomView(
            view_we,
            false
        ) { context, clickedView ->
            if (oneStepLoginCheck) {
                weChatLogin()
                JVerificationInterface.dismissLoginAuthActivity()
            } else {
                ToastUtils.c("请勾选协议");
            }

        }

        val layoutParamsClose =
            RelativeLayout.LayoutParams(
                v.a(15f),
                v.a(15f)
            )
        layoutParamsClose.setMargins(
            0,
            v.a(15f),
            v.a(15f),
            0
        )
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
        val view_close = ImageView(this)
        view_close.setImageResource(R.mipmap.ic_close)
        view_close.layoutParams = layoutParamsClose
        // The close icon on the check dialog receives an empty click handler.
        builder.addCustomViewToCheckDialog(view_close) { context, clickedView -> }
        return builder.build()
    }

    /**
     * Asks WeChat for an authorization with scope snsapi_userinfo. getMessage expects the
     * resulting code as a WECHAT_LOGIN message with a String obj. If WeChat is not installed, the
     * method shows a toast and returns without sending anything.
     */
    fun weChatLogin() {
        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(this, AppConstants.WX_APID)
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.c("未安装微信");
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_cc"
        iwxapi.sendReq(req)
    }
}
