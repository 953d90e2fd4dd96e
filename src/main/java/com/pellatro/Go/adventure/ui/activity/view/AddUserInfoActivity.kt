/*
 * Collects a nickname, a gender and an optional avatar for a new user and submits them through
 * AddUserInfoPresenter. initView wires the widgets: nickname edits and avatar picks refresh the
 * save button, the gender rows flip the boy flag and repaint, and an avatar tap asks for storage
 * permission before showSelectDialog opens the picker. The picked picture is shown with Glide and
 * kept in imageFile, which the save handler passes through encodeBase64File. Skip, back and a
 * successful update all leave through finishToHome.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.net.Uri
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.q1
import com.blankj.utilcode.util.t0
import com.blankj.utilcode.util.u
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.permission.PermissionManager
import com.pellatro.Go.adventure.ui.activity.contract.IAddUserInfoContract
import com.pellatro.Go.adventure.ui.activity.presenter.AddUserInfoPresenter
import com.pellatro.Go.adventure.ui.dialog.CommonDialog
import com.pellatro.Go.adventure.ui.dialog.GetPictureDialog
import com.pellatro.Go.adventure.utils.GetPickUtil
import com.pellatro.Go.adventure.utils.TrackManager
import com.sl.utakephoto.c.b
import com.sl.utakephoto.crop.f_2
import java.io.File

@Route(path = "/app/user/add_user_info")
class AddUserInfoActivity : BaseMvpActivity<AddUserInfoPresenter>(), IAddUserInfoContract.View {

    override fun getLayoutId(): Int {
        return R.layout.activity_add_user_info
    }

    /**
     * The back arrow is hidden and the skip text is shown, so skip, save and the overridden back
     * press all end in finishToHome.
     */
    override fun initView() {
        initTitle("完善信息")
        findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        showTitleSkip()
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            var nickName = findViewById<EditText>(R.id.etNickName).text.toString()
            // Gender is sent as 1 for boy and 0 otherwise; boy starts true, so a form left
            // untouched sends 1.
            var gender = if (boy) 1 else 0
            // With no picked picture the avatar field is an empty string; otherwise the file goes
            // through encodeBase64File, and the !! throws if that returns null.
            var imageContext = if (imageFile == null) "" else mPresenter.encodeBase64File(
                imageFile!!
            )!!

            mPresenter.updateUserInfo(nickName, gender, imageContext)
        }
        // Only afterTextChanged acts: every edit re-runs textChange, so the save button follows
        // whether the nickname is empty.
        findViewById<EditText>(R.id.etNickName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                textChange()
            }
        })
        findViewById<LinearLayout>(R.id.llBoy).setOnClickListener {
            boy = true
            changeGender()
        }
        findViewById<LinearLayout>(R.id.llGirl).setOnClickListener {
            boy = false
            changeGender()
        }

        findViewById<ImageView>(R.id.ivAvator).setOnClickListener {
            // Storage permission is requested first; if granted, showSelectDialog runs, and if
            // denied, a toast and a dialog appear, whose right button calls t0.h().
            PermissionManager.request("更换头像需要请求储存权限", object : t0.f_2 {
                override fun onGranted() {
                    try {
                        showSelectDialog()
                    } catch (e: Exception) {
                        TrackManager.track("修剪上传图片发生异常", "Exception", e.toString())
                    }
                }

                override fun onDenied() {
                    ToastUtils.c("您已经拒绝了储存权限，请前往设置打开储存权限")
                    val dialog = CommonDialog(this@AddUserInfoActivity)
                    dialog.setTitle("提示")
                        .setContent("是否打开设置界面去打开储存权限")
                        .setTvLeftBtn("取消")
                        .setTvRightBtn("去设置")
                        .setRightBtnClickListener { t0.h() }
                    dialog.show()
                }
            }, "STORAGE")
        }
    }

    /**
     * Sets up the crop options given to GetPictureDialog and registers the result callbacks; only
     * takeSuccess acts, so cancel and failure leave the shown avatar and imageFile unchanged.
     */
    internal fun showSelectDialog() {
        val cropOptions = f_2.b().a()
        cropOptions.a(1)
        cropOptions.b(1)
        cropOptions.c(300)
        cropOptions.d(300)
        cropOptions.a(true)
        mSelectPhotoDia = GetPictureDialog(this, object : b() {
            override fun takeSuccess(result: List<Uri>) {
                GetPickUtil.updateMediaStore(
                    this@AddUserInfoActivity, Environment
                        .getExternalStorageDirectory().toString() + "/temp.jpg"
                )
                // Dismiss is called only when the dialog exists and is still showing.
                if (mSelectPhotoDia != null) {
                    val dia: GetPictureDialog? = mSelectPhotoDia
                    if (dia != null) {
                        if (dia.isShowing()) {
                            dia.dismiss()
                        }
                    }
                }
                // Only the first Uri is used; an empty result list would throw at result[0].
                Glide.with(this@AddUserInfoActivity)
                    .load(result[0])
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.ivAvator))
                imageFile = q1.c(result[0])
                // Re-run after a pick, but the save button still depends only on the nickname.
                textChange()
            }

            override fun takeCancel() {

            }

            override fun takeFailure(ex: com.sl.utakephoto.b.a) {

            }
        }, cropOptions)
    }

    /**
     * Save is enabled with white text once the nickname has at least one character, whitespace
     * included, and disabled with black_99 text when it is empty.
     */
    private fun textChange() {
        var nickName = findViewById<EditText>(R.id.etNickName).text
        if (nickName.length > 0) {
            findViewById<Button>(R.id.btnSave).isEnabled = true
            findViewById<Button>(R.id.btnSave).setTextColor(u.a(R.color.white))
        } else {
            findViewById<Button>(R.id.btnSave).setTextColor(u.a(R.color.black_99))
            findViewById<Button>(R.id.btnSave).isEnabled = false
        }
    }


    var boy = true
    /**
     * Repaints both gender rows from boy alone, so it must run after boy is set; in each pair of
     * views one takes the selected state and the other the unselected state.
     */
    fun changeGender() {
        findViewById<LinearLayout>(R.id.llBoy).setBackgroundResource(
            if (boy) R.drawable.shape_bg_gender_select
            else R.drawable.shape_bg_gender_unselect
        )
        findViewById<LinearLayout>(R.id.llGirl).setBackgroundResource(
            if (boy) R.drawable.shape_bg_gender_unselect
            else R.drawable.shape_bg_gender_select
        )
        findViewById<ImageView>(R.id.ivBoySelect).visibility = if (boy) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivGirlSelect).visibility = if (boy) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tvBoy).setTextColor(
            if (boy) u.a(R.color.text_orange)
            else u.a(R.color.black33)
        )
        findViewById<TextView>(R.id.tvGirl).setTextColor(
            if (boy) u.a(R.color.black33)
            else u.a(R.color.text_orange)
        )
    }

    /**
     * Kept so that takeSuccess can dismiss the dialog the result came from.
     */
    private var mSelectPhotoDia: GetPictureDialog? = null
    /**
     * Null until a picture is picked; decides whether save sends an empty avatar string.
     */
    private var imageFile: File? = null
    /**
     * Back does not return to the previous screen; it goes home, as skip does.
     */
    override fun onBackPressed() {
        finishToHome()

    }

    fun showTitleSkip() {
        findViewById<TextView>(R.id.tv_skip).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            finishToHome()
        }
    }

    /**
     * Routes to /app/home and then finishes, so this screen does not remain under home.
     */
    fun finishToHome() {
        ARouter.getInstance().build("/app/home").navigation()
        finish()
    }

    override fun createPresenter(): AddUserInfoPresenter {
        return AddUserInfoPresenter()
    }

    override fun updateSuccess() {
        finishToHome()
    }

}
