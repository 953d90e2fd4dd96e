/*
 * Screen for redeeming a course gift code. The submit button is enabled only while the code field
 * is non-empty. Submitting strips dashes from the code and sends it to the gift code info
 * endpoint. The response Status picks the outcome: 99071 opens ConvertTipDialog, 0 turns Data into
 * a ConvertBean and routes to the convert flow screen with it, and any other value hands Message
 * to ToastUtils.c. A CONVERT_CLEAR message, handled on the main thread, empties the code field.
 */
package com.pellatro.Go.adventure.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.f0
import com.blankj.utilcode.util.y0
import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.base.BaseActivity
import com.pellatro.Go.adventure.bean.ConvertBean
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.ui.dialog.ConvertTipDialog
import kotlinx.android.synthetic.main.activity_convert_class.*
import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 课程兑换
 */
@Route(path = "/app/convert")
class ConvertClassActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_convert_class)
        initView()
    }

    /**
     * 获取优惠券详情
     *
     * **/
    private fun getCourseList(code: String) {
        // The GET request carries only the "code" parameter.
        val map: MutableMap<String, String> = hashMapOf(
                "code" to code
        )
        NetUtils.getInstance().request(NetUtils.GET,
                NetUtils.BaseUrl1,
                "/api/web/gift_code/info",
                map,
                object : MyNetCallBack<String>() {
                    // Dismisses loading before the default error handling, so a failed request
                    // does not leave the indicator shown.
                    override fun onError(error: NetError): Boolean {
                        dismissLoading()
                        return super.onError(error)
                    }

                    // Loading is shown before the request, and both onExcute and onError dismiss
                    // it.
                    override fun onPreLoad() {
                        showLoading()
                    }

                    override fun onExcute(response: String) {
                        dismissLoading()
                        // JSONObject and getInt throw if the response is not a JSON object or
                        // lacks an integer Status.
                        val jsonObject = JSONObject(response)
                        // Status 99071 is checked before the success code and gets its own dialog
                        // instead of the server message.
                        if(jsonObject.getInt("Status") == 99071){
                           val dialog = ConvertTipDialog(this@ConvertClassActivity)
                            dialog.show()
                        }else{
                            if (jsonObject.getInt("Status") == 0) {
                                val data = jsonObject.getString("Data")
                                // Data is read as a string and handed with ConvertBean's class to
                                // f0.a, and the result is the bean that is forwarded.
                                val convertBean: ConvertBean = f0.a(data, ConvertBean::class.java)
                                // The bean travels as a Serializable extra under "convertBean", so
                                // the flow screen has to read that key.
                                ARouter.getInstance().build("/app/convert/flow")
                                        .withSerializable("convertBean", convertBean).navigation()
                            } else {
                                ToastUtils.c(jsonObject.getString("Message"))
                            }
                        }

                    }
                },
                (object : TypeToken<String?>() {}).type
        )

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(messageEvent: Message) {
        // Only CONVERT_CLEAR is acted on; any other message is ignored.
        if (messageEvent.what == MessageConstants.CONVERT_CLEAR) {
            etConvertCode.setText("")
        }
    }

    fun initView() {
        initTitle("课程兑换")
        // Banner height is 0.426 times the width, and both come from d1.b(); for example, a width
        // of 1080 gives a height of 460 after truncation.
        val layoutParams = ivBanner.layoutParams
        layoutParams.width = d1.b()
        layoutParams.height = (d1.b() * 0.426).toInt()
        ivBanner.layoutParams = layoutParams

        tvSubmit.setOnClickListener {
            // Dashes are removed, so a code typed as "ABCD-EFGH" is sent as "ABCDEFGH".
            val convertCode = etConvertCode.text.toString().replace("-", "")
            getCourseList(convertCode)
        }

        etConvertCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val code = etConvertCode.text
                // Button state follows the field length after every edit; any non-empty text
                // enables submit, including text made only of dashes, which is sent as an empty
                // code.
                if (code.length > 0) {
                    tvSubmit.background = y0.a(R.drawable.shape_btn_submit_enable)
                    tvSubmit.isEnabled = true
                } else {
                    tvSubmit.background = y0.a(R.drawable.shape_btn_submit_unable_grey)
                    tvSubmit.isEnabled = false
                }

            }
        })

    }


    companion object {

        /**
         * Launches by class with no extras, without using the route path.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ConvertClassActivity::class.java)
            context.startActivity(intent)
        }
    }

}
