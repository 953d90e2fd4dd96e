/*
 * Hosts the two tabs and, on creation, starts the presenter's requests for config, pay channels,
 * splash data and unread messages. It also starts a one-time exchange of a stored prepaid card
 * kind. The presenter answers through the IHomeContract.View callbacks below, most of which hand
 * the result to c1 under a fixed key; the card answer instead opens the confirm-pay page. Tab
 * switching keeps both fragments alive and hides whichever is not chosen.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.os.Message
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.c1
import com.blankj.utilcode.util.f0
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.ActivityInfoBean
import com.pellatro.Go.adventure.bean.PayChannelBean
import com.pellatro.Go.adventure.bean.SplashConfigBean
import com.pellatro.Go.adventure.bean.TransCardBean
import com.pellatro.Go.adventure.bean.UnReadMessage
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.manager.SkinResourceManager
import com.pellatro.Go.adventure.manager.VideoManager
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.ui.activity.contract.IHomeContract
import com.pellatro.Go.adventure.ui.activity.presenter.HomePresenter
import com.pellatro.Go.adventure.utils.ConfigUtils
import org.cocos2dx.javascript.network.NetEnvBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页: the home tab and the "me" tab.
 */
@Route(path = "/app/home")
class HomeActivity : BaseMvpActivity<HomePresenter>(), IHomeContract.View {
    /**
     * Held as HomeFragmentFragment, not Fragment, because the HOME_REFRESH message calls its
     * refresh.
     */
    private val homeFragment = HomeFragmentFragment()
    private val personFragment: Fragment = PersonFragment()

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun createPresenter(): HomePresenter = HomePresenter()

    override fun initView() {
        findViewById<TextView>(R.id.tvTabHome).setOnClickListener { showTab(homeFragment) }
        findViewById<TextView>(R.id.tvTabMe).setOnClickListener { showTab(personFragment) }
        showTab(homeFragment)
        VideoManager.instance.register(this)
        // An empty map, so the config request is sent with no extra parameters.
        mPresenter.getConfig(HashMap())
        mPresenter.getPayChannel()
        mPresenter.getSplashInfo()
        val cardKind = c1.c().f("key_prepaidCardKindNo")
        // A prepaid card from the start's deep link is exchanged once.
        if (!cardKind.isNullOrEmpty()) {
            // The key is cleared before the request, so a failed exchange is not tried again on a
            // later creation.
            c1.c().b("key_prepaidCardKindNo", "")
            mPresenter.transCardId(cardKind)
        }
        mPresenter.getMessageCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(messageEvent: Message) {
        // 90010: the trial class time changed.
        if (messageEvent.what == MessageConstants.HOME_REFRESH) homeFragment.refresh()
    }

    /** Tabs stay added once shown; the other one is hidden. */
    private fun showTab(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (!fragment.isAdded) transaction.add(R.id.flContent, fragment)
        for (tab in listOf(homeFragment, personFragment)) {
            // Tabs are compared by identity. A tab not yet added is skipped, since there is
            // nothing to hide.
            if (tab === fragment) transaction.show(tab) else if (tab.isAdded) transaction.hide(tab)
        }
        // commitNow applies the change at once, so isAdded is already true if the same tab is
        // tapped again quickly. With an asynchronous commit, the fragment could be added twice and
        // throw.
        transaction.commitNow()
    }

    override fun setConfig(bean: NetEnvBean) {
        ConfigUtils.setConfig(bean)
        // The config names the classroom skin's version: fetch the skin when it is newer.
        SkinResourceManager.instance.checkSkin()
    }

    override fun getSplashConfigSuccess(splashConfigBean: SplashConfigBean) {
        c1.c().b("key_splash_config", f0.a(splashConfigBean))
    }

    override fun getPayChannelSuccess(payChannel: PayChannelBean) {
        c1.c().b("key_pay_channel", f0.a(payChannel))
    }

    override fun getMessageCountSuccess(list: UnReadMessage) {
        c1.c().a("key_unread_count", list.notReadCount, true)
    }

    /**
     * The reply to the card exchange names the product to pay for, and the confirm-pay page
     * receives it as productId.
     */
    override fun transCardIdSuccess(emptyBean: TransCardBean) {
        LightRouter.navigation("/app/confirmPay", mapOf("productId" to emptyBean.productId))
    }

    override fun getActivityInfoSuccess(activityInfoBean: ActivityInfoBean) {
    }
}
