/*
 * Checks and submits a user's nickname, gender and optional icon through the model, and also
 * offers a helper that turns a file's bytes into Base64 text. updateUserInfo returns early when
 * k1.a flags the nickname or StringUtils.checkName rejects it. In either case it first records the
 * failure and its message with TrackManager.saveUserInfo(false, ...). Only after both checks pass
 * does it build the request, and it calls the view only when the response body is non-null.
 */
package com.pellatro.Go.adventure.ui.activity.presenter

import android.util.Base64
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.k1
import com.pellatro.Go.adventure.base.framework.MvpNetCallback
import com.pellatro.Go.adventure.base.framework.p.BasePresenter
import com.pellatro.Go.adventure.bean.EmptyBean
import com.pellatro.Go.adventure.ui.activity.contract.IAddUserInfoContract
import com.pellatro.Go.adventure.ui.activity.model.AddUserInfoModel
import com.pellatro.Go.adventure.utils.StringUtils
import com.pellatro.Go.adventure.utils.TrackManager
import java.io.File
import java.io.FileInputStream

class AddUserInfoPresenter : BasePresenter<IAddUserInfoContract.Model, IAddUserInfoContract.View>(), IAddUserInfoContract.Presenter {
    /**
     *将文件转换成base64位的字符串
     */
    fun encodeBase64File(file: File): String? {
        return try {
            val fos = FileInputStream((file))
            // The buffer is sized from file.length() converted to Int, and the file is read into
            // it with one read call.
            val bt = ByteArray(file.length().toInt())
            fos.read(bt)
            fos.close()
            Base64.encodeToString(bt, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun updateUserInfo(nickName: String, gender: Int, icon: String) {
        if (k1.a(nickName.toString())) {
            TrackManager.saveUserInfo(false,"宝贝名称不能为空")
            ToastUtils.c("宝贝名称不能为空")
            return
        }
        if (!StringUtils.checkName(nickName)){
            TrackManager.saveUserInfo(false,"昵称不可输入特殊符号哦")
            ToastUtils.c("昵称不可输入特殊符号哦")
            return
        }

        // The linked map keeps the keys in insertion order, so nickName and gender come before
        // icon.
        val params = linkedMapOf<String, Any>()
        params["nickName"] = nickName
        params["gender"] = gender
        // An empty icon is left out of the request rather than being sent as a blank value.
        if(icon.isNotEmpty()){
            params["icon"] = icon
        }
        model.updateUserInfo(params, object : MvpNetCallback<EmptyBean>(view, true) {
            override fun onExcute(result: EmptyBean?) {
                result?.let {
                    view.updateSuccess()
                }
            }
        })
    }

    override fun createModel(): IAddUserInfoContract.Model {
        return AddUserInfoModel()
    }

}
