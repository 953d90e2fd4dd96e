/*
 * Supplies the personal page: it loads user data, the unread message count, the current user's
 * TeacherActivityBean list and the ad list. Each goes through the PersonModel from createModel,
 * and each non-null result is handed to its own view method. getLevelIcon is the only method that
 * returns a value, mapping a number to a level image resource without touching the model.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.PersonalAdResponseBean
import com.pellatro.Go.adventure.bean.TeacherActivityBean
import com.pellatro.Go.adventure.bean.UnReadMessage
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.ui.activity.contract.IPersonContract
import com.pellatro.Go.adventure.ui.activity.model.PersonModel
import com.pellatro.Go.adventure.utils.UserManager

/**
 * @description: 个人
 */
class PersonPresenter : BasePresenter<IPersonContract.Model, IPersonContract.View?>(),IPersonContract.Presenter {
    override fun createModel(): IPersonContract.Model {
        return PersonModel()
    }

    override fun getDate() {
        model.getUserData(hashMapOf<String, Any>(),object:MvpNetCallback<UserBean?>(view,true){
            override fun onExcute(t: UserBean?) {
                t?.let { view.setUserData(it) }
            }
        })
    }

    override fun getMessageCount() {
        model.getMessageCount(hashMapOf<String, Any>(),object:MvpNetCallback<UnReadMessage?>(view,true){
            override fun onExcute(t: UnReadMessage?) {
                t?.let {view.getMessageCountSuccess(it) }
            }
        })
    }

    /**
     * Values 1 through 9 pick the level image of the same rank, so 3 gives img_level_three. Zero,
     * negatives and anything above 9 return 0, which matches none of these resources.
     */
    override fun getLevelIcon(gender: Int): Int {
        return when(gender){
            1 ->R.mipmap.img_level_one
            2 ->R.mipmap.img_level_two
            3 ->R.mipmap.img_level_three
            4 ->R.mipmap.img_level_four
            5 ->R.mipmap.img_level_five
            6 ->R.mipmap.img_level_six
            7 ->R.mipmap.img_level_seven
            8 ->R.mipmap.img_level_eight
            9 ->R.mipmap.img_level_nine
            else -> 0
        }
    }

    override fun getActivityList() {
        // The uid is read from the UserManager singleton when getActivityList runs, so the request
        // carries whichever user it holds at that moment.
        model.getTeacherCodeList(hashMapOf<String,Any>("uid" to UserManager.getInstance().id),object:MvpNetCallback<MutableList<TeacherActivityBean>>(view,true){
            override fun onExcute(t: MutableList<TeacherActivityBean>?) {
                t?.let {   view.setTeacherCodeList(t) }
            }
        })
    }

    override fun getAd() {
        model.getAdList(hashMapOf<String,Any>("adLocation" to 1),object:MvpNetCallback<PersonalAdResponseBean?>(view,true){
            override fun onExcute(t: PersonalAdResponseBean?) {
                t?.let { view.getAdSuccess(it) }
            }
        })
    }
}
