/*
 * Drives the main home screen's background requests: configuration, unread message count, payment
 * channels, activity info, splash config and card-number translation. Each method builds a small
 * parameter map and hands it to HomeModel with a callback that passes false as the second
 * MvpNetCallback argument. The callback forwards a non-null result to one view method. The methods
 * share no state and need no call order, so each can be run on its own.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.ActivityInfoBean
import com.pellatro.Go.adventure.bean.PayChannelBean
import com.pellatro.Go.adventure.bean.SplashConfigBean
import com.pellatro.Go.adventure.bean.TransCardBean
import com.pellatro.Go.adventure.bean.UnReadMessage
import com.pellatro.Go.adventure.ui.activity.contract.IHomeContract
import com.pellatro.Go.adventure.ui.activity.model.HomeModel
import org.cocos2dx.javascript.network.NetEnvBean

class HomePresenter : BasePresenter<IHomeContract.Model, IHomeContract.View>(), IHomeContract.Presenter {
    override fun createModel(): IHomeContract.Model {
        return HomeModel()
    }

    /**
     * The caller's map is sent unchanged to the model's getLoginByPsw request, and the returned
     * NetEnvBean goes to setConfig.
     */
    fun getConfig(map: Map<String, String>) {
        getModel().getLoginByPsw(
            map,
            object : MvpNetCallback<NetEnvBean>(getView(), false) {
                override fun onExcute(bean: NetEnvBean?) {
                    bean?.let { getView().setConfig(it) }
                }
            }
        )
    }

    /**
     * A fresh empty HashMap is sent, so the count request carries no parameters.
     */
    fun getMessageCount() {
        getModel().getMessageCount(
            HashMap(),
            object : MvpNetCallback<UnReadMessage>(getView(), false) {
                override fun onExcute(bean: UnReadMessage?) {
                    bean?.let { getView().getMessageCountSuccess(it) }
                }
            }
        )
    }

    /**
     * The platform value is sent as the string "1", not as an integer, unlike the numeric values
     * the other presenters send.
     */
    fun getPayChannel() {
        getModel().getPayChannel(
            mapOf("platform" to "1"),
            object : MvpNetCallback<PayChannelBean>(getView(), false) {
                override fun onExcute(bean: PayChannelBean?) {
                    bean?.let { getView().getPayChannelSuccess(it) }
                }
            }
        )
    }

    /**
     * Like the other methods here, a null ActivityInfoBean leaves the view untouched, so the view
     * keeps whatever it showed before.
     */
    fun getActivityInfo() {
        getModel().getActivityInfo(
                mutableMapOf(),
                object : MvpNetCallback<ActivityInfoBean>(getView(), false) {
                    override fun onExcute(bean: ActivityInfoBean?) {
                        bean?.let { getView().getActivityInfoSuccess(it) }
                    }
                }
        )
    }
    fun getSplashInfo() {
        getModel().getSplashInfo(
            emptyMap(),
            object : MvpNetCallback<SplashConfigBean>(getView(), false) {
                override fun onExcute(bean: SplashConfigBean?) {
                    bean?.let { getView().getSplashConfigSuccess(it) }
                }
            }
        )
    }

    /**
     * The cardId goes out under the key card_no exactly as given; an empty or malformed id is not
     * checked here.
     */
    fun transCardId(cardId: String) {
        getModel().transCardId(
            mapOf("card_no" to cardId),
            object : MvpNetCallback<TransCardBean>(getView(), false) {
                override fun onExcute(bean: TransCardBean?) {
                    bean?.let { getView().transCardIdSuccess(it) }
                }
            }
        )
    }
}
