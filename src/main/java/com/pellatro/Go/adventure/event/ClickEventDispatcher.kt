/*
 * Turns click actions into navigation by parsing a JSON string into a ClickEvent and routing it by
 * type to a native route, the web view route or a WeChat mini program launch. Native and web jumps
 * both go through LightRouter. The web path first sets the shared AppConstants.intoType and edits
 * the payload's URL and title flag. Mini program launches build a WeChat SDK request from the
 * payload and the current environment.
 */
package com.pellatro.Go.adventure.event

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.pellatro.Go.adventure.bean.event.ClickEvent
import com.pellatro.Go.adventure.bean.event.JWebEvent
import com.pellatro.Go.adventure.bean.event.MiniProgramEvent
import com.pellatro.Go.adventure.bean.event.NativeEvent
import com.pellatro.Go.adventure.constant.AppConstants
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.utils.UserManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.cocos2dx.javascript.network.EnvironmentManager

class ClickEventDispatcher {

    companion object {

        @JvmStatic
        fun dispatch(clickEventStr: String?) {
            // Null or empty input is skipped without logging or parsing.
            clickEventStr?.takeIf { it.isNotEmpty() }?.also {
                LogUtils.b("clickEventStr" + it)
                try {
                    val event = GsonUtils.fromJson(it, ClickEvent::class.java)
                    // The try also covers the overload below, so a payload missing for its type,
                    // which throws at !!, is logged here instead of propagating.
                    dispatch(event)
                } catch (e: Exception) {
                    LogUtils.b("分发出错啦" + e)
                }
            }
        }

        @JvmStatic
        fun dispatch(clickEvent: ClickEvent) {
            // Any other type string falls through with no action, so a dialogEvent payload is not
            // acted on here.
            when (clickEvent.type) {
                "native" -> {
                    jumpNative(clickEvent.nativeEvent!!)
                }
                "web" -> {
                    jumpWeb(clickEvent.webEvent!!)
                }
                "miniProgram" -> {
                    openMiniProgram(clickEvent.miniProgramEvent!!)
                }
            }
        }

        fun jumpNative(nativeEvent: NativeEvent) {
            LightRouter.navigation(nativeEvent)
        }

        fun jumpWeb(webEvent: JWebEvent) {
            // This is set on every web jump, before the URL is checked.
            AppConstants.intoType = "2"
            if (webEvent.url.isNotEmpty() && webEvent.url.contains("channel_source=1")) {
                // The token is joined with '&', so "...?channel_source=1" becomes
                // "...?channel_source=1&token=<token>", and the edited URL is written back into
                // the passed event.
                webEvent.url += "&token=" + UserManager.getToken()
            }
            // URLs on this path always get showTitle false, whatever the payload said.
            if (webEvent.url.contains("gospirit_webview/evaluation/entry")) {
                webEvent.showTitle = false
            }
            LightRouter.navigation(
                "/app/webview", linkedMapOf(
                    "shareActivity" to webEvent.shareActivity,
                    "url" to webEvent.url,
                    "showTitle" to webEvent.showTitle,
                    "canShare" to webEvent.canShare
                )
            )
        }

        @JvmStatic
        fun openMiniProgram(miniProgramEvent: MiniProgramEvent) {
            LogUtils.b("打开小程序path", miniProgramEvent.path)
            if (miniProgramEvent.originId.isNullOrEmpty()) {
                miniProgramEvent.originId = "YOUR_MINI_PROGRAM_ORIGIN_ID"
            }
            val api = WXAPIFactory.createWXAPI(Utils.getApp(), AppConstants.WX_APID)
            // If WeChat is not installed, a toast is shown and no request is sent.
            if (!api.isWXAppInstalled) {
                ToastUtils.c("请先安装微信APP")
                return
            }
            val req = WXLaunchMiniProgram.Req()
            req.userName = miniProgramEvent.originId
            req.path = miniProgramEvent.path
            // environment 1 opens the release build, others the preview build
            if (EnvironmentManager.getEnv() == 1) {
                req.miniprogramType = 0
            } else {
                req.miniprogramType = 2
            }
            api.sendReq(req)
        }
    }
}
