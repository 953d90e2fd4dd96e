/*
 * Drives a live class screen. It supplies an Agora RTC event handler that asks the view to show
 * each remote user who joins. It fetches room data, the last interaction, the MVP list, the star
 * count and the star list through ThreePartClassLivingModel, passing each reply straight to the
 * matching view method. It also builds two rounded GradientDrawable backgrounds. The handler is
 * created once per presenter and returned by getHandler, so the caller must register it with the
 * RTC engine before onUserJoined can reach the view.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import android.graphics.drawable.GradientDrawable
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.v
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.ClassDataBean
import com.pellatro.Go.adventure.bean.GoldBean
import com.pellatro.Go.adventure.bean.LastQuestionData
import com.pellatro.Go.adventure.bean.LiveRoomDataBean
import com.pellatro.Go.adventure.bean.MvpResponseBean
import com.pellatro.Go.adventure.ui.activity.contract.IThreePartClassLivingContract
import com.pellatro.Go.adventure.ui.activity.model.ThreePartClassLivingModel
import com.pellatro.Go.adventure.utils.UserManager
import io.agora.rtc.IRtcEngineEventHandler

class ThreePartClassLivingPresenter : BasePresenter<IThreePartClassLivingContract.Model, IThreePartClassLivingContract.View>(), IThreePartClassLivingContract.Presenter {
    override fun createModel(): IThreePartClassLivingContract.Model {
        return ThreePartClassLivingModel()
    }

    /**
     * Only onUserJoined touches the view. The other callbacks just log, so this handler does not
     * remove a user's view when they go offline.
     */
    private var mRtcEventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            LogUtils.b("onJoinChannelSuccess" + uid)
        }

        /**
         * Shows the remote user's video once they join.
         */
        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            LogUtils.b("用户加入" + uid)
            // Skips the view call when no view is attached.
            if (view != null) {
                view.setRemoteView(uid)
            }

        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            LogUtils.b("onUserOffline" + uid)

        }

        override fun onError(err: Int) {
            super.onError(err)
            LogUtils.b("onError" + err)
        }
    }

    fun getHandler(): IRtcEngineEventHandler {
        return mRtcEventHandler
    }

    fun requestDate(map: Map<String, Any>) {
        // Unlike the other presenters' callbacks, the onExcute overrides in this class take a
        // non-null parameter. They pass the reply on without a null check.
        model.getLivingData(map, object : MvpNetCallback<LiveRoomDataBean>(view, false) {
            override fun onExcute(response: LiveRoomDataBean) {
                view.setLivingData(response)
            }
        })
    }

    fun getDrawable(): GradientDrawable {
        // Builds a two-stop gradient from bg_start_color to bg_end_color. Shape 0 and gradientType
        // 0 are the GradientDrawable constants RECTANGLE and LINEAR_GRADIENT, and the corner
        // radius is the result of v.a(8f) converted to Float.
        val colors = intArrayOf(ColorUtils.getColor(R.color.bg_start_color), ColorUtils.getColor(R.color.bg_end_color))
        val drawable = GradientDrawable()
        drawable.shape = 0
        drawable.colors = colors
        drawable.cornerRadius = v.a(8f).toFloat()
        drawable.gradientType = 0
        return drawable
    }

    fun getEnterDrawable(): GradientDrawable {
        // Both stops use color_enter_bg, so the fill is one flat color. The radius comes from
        // v.a(100f) instead of the 8f used in getDrawable.
        val colors = intArrayOf(ColorUtils.getColor(R.color.color_enter_bg), ColorUtils.getColor(R.color.color_enter_bg))
        val drawable = GradientDrawable()
        drawable.shape = 0
        drawable.colors = colors
        drawable.cornerRadius = v.a(100f).toFloat()
        drawable.gradientType = 0
        return drawable
    }

    fun getLastInteractData(classRoomId: Int) {
        model.getLastInteractData(mapOf("classroom_id" to classRoomId), object : MvpNetCallback<LastQuestionData>(view, false) {
            override fun onExcute(response: LastQuestionData) {

                view.getLastInteractDataSuccess(response)
            }
        })
    }

    /**
     * Both ids are Strings here and go out as activity_id and classroom_id. The star requests
     * below take an Int id and use the key classroomId.
     */
    fun getMvpList(activity_id: String, classRoomId: String) {
        model.getMvpList(mapOf("activity_id" to activity_id, "classroom_id" to classRoomId), object : MvpNetCallback<MvpResponseBean>(view, false) {
            override fun onExcute(response: MvpResponseBean) {

                view.getMvpListSuccess(response)
            }
        })
    }

    fun getStarCount(classRoomId: Int) {
        // The star count and star list requests both add the current user's id from UserManager as
        // uid, next to classroomId.
        model.getStarCount(mapOf("classroomId" to classRoomId, "uid" to UserManager.getInstance().id), object : MvpNetCallback<ClassDataBean>(view, false) {
            override fun onExcute(response: ClassDataBean) {

                view.getStarCountSuccess(response)
            }
        })
    }

    fun getStarData(classroomId: Int) {
        model.getStarList(mapOf("classroomId" to classroomId, "uid" to UserManager.getInstance().id), object : MvpNetCallback<List<GoldBean>>(view, false) {
            override fun onExcute(response: List<GoldBean>) {
                view.getStarListSuccess(response)
            }
        })
    }
}
