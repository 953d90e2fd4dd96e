/*
 * Declares the personal-center contract between view, model and presenter. Each model call takes a
 * request map and an optional INetCallback. User, ad and message-count results are nullable, while
 * the teacher code list is a non-null mutable list.
 */
package com.pellatro.Go.adventure.ui.activity.contract

import com.pellatro.Go.adventure.base.framework.m.IModel
import com.pellatro.Go.adventure.base.framework.p.IPresenter
import com.pellatro.Go.adventure.base.framework.v.IView
import com.pellatro.Go.adventure.bean.PersonalAdResponseBean
import com.pellatro.Go.adventure.bean.TeacherActivityBean
import com.pellatro.Go.adventure.bean.UnReadMessage
import com.pellatro.Go.adventure.bean.UserBean
import org.cocos2dx.javascript.network.http.INetCallback

 interface IPersonContract {
     /**
      * Every method here takes a non-null value, so null results from the model have to be
      * filtered out before they reach the view.
      */
     interface View : IView {
         fun getAdSuccess(personalAdResponseBean: PersonalAdResponseBean)

         fun setUserData(userBean: UserBean)

         fun setTeacherCodeList(list: MutableList<TeacherActivityBean>)

         fun getMessageCountSuccess(list: UnReadMessage)
     }

    interface Model : IModel {
        //获取个人中心数据
        fun getUserData(map: Map<String,Any>, callback: INetCallback<UserBean?>?)
        //获取老师激活码数据
        fun getTeacherCodeList(map: Map<String,Any>, callback : INetCallback<MutableList<TeacherActivityBean>>?)
        //获取广告数据
        fun getAdList(map: Map<String,Any>, callback : INetCallback<PersonalAdResponseBean?>?)
        //获取消息数
        fun getMessageCount(map: Map<String,Any>, callback : INetCallback<UnReadMessage?>?)
    }

    /**
     * Only getLevelIcon takes an argument, so request parameters for the other calls have to come
     * from inside the presenter implementation.
     */
    interface Presenter : IPresenter<View> {
        fun getDate()
        fun getMessageCount()
        fun getLevelIcon(gender: Int): Int
        fun getActivityList()
        fun getAd()
    }
}
