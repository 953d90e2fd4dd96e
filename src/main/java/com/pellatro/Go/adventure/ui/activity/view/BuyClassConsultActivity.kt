/*
 * Runs a scripted purchase-consultation chat: a greeting bubble, then question lists and answers
 * fetched through the presenter, appended as items to one list that backs the recycler view. A
 * question picked in the chat arrives as an EventBus Message. A level 1 question loads its child
 * questions, and a level 2 question loads its answer text; each result is appended and scrolled
 * into view. Buttons beside the chat open a WeChat mini program page carrying the current user's
 * id or show a call dialog.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.os.Message
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.n1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.BuyClassConsultAdapter
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.BuyClassConsultItemBean
import com.pellatro.Go.adventure.bean.QuestionBean
import com.pellatro.Go.adventure.bean.event.MiniProgramEvent
import com.pellatro.Go.adventure.constant.MessageConstants
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.pop.TeacherQrCodePop
import com.pellatro.Go.adventure.ui.activity.contract.IBuyClassConsultContract
import com.pellatro.Go.adventure.ui.activity.presenter.BuyClassConsultPresenter
import com.pellatro.Go.adventure.ui.dialog.CallDialog
import com.pellatro.Go.adventure.utils.UserManager

import kotlinx.android.synthetic.main.activity_buy_class_consult.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/class/consult")
class BuyClassConsultActivity : BaseMvpActivity<BuyClassConsultPresenter>(), IBuyClassConsultContract.View {

    override fun createPresenter(): BuyClassConsultPresenter {
        return BuyClassConsultPresenter()
    }

    override fun getLayoutId() = R.layout.activity_buy_class_consult
    private var teacherQrCodePop: TeacherQrCodePop? = null

    override fun initView() {
        initTitle("购课咨询")
        time.text = n1.d()
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = consultAdapter
        // Items are only ever appended to itemDataList followed by notifyDataSetChanged, so this
        // relies on the adapter displaying this very list.
        consultAdapter.setNewInstance(itemDataList)

        itemDataList.add(BuyClassConsultItemBean(BuyClassConsultItemBean.TYPE_LEFT_MESSAGE, "您好，欢迎来到星弈app，客服小棋为您服务。"))
        consultAdapter.notifyDataSetChanged()
        // The first question list is requested with id 0, and the reply arrives in
        // getQuestionSuccess.
        mPresenter.getQuestionList(0)
        ivWechat.setOnClickListener {
            ClickEventDispatcher.openMiniProgram(
                MiniProgramEvent(
                    "/pages/qrcode/index?type=3&userId=${UserManager.getInstance().getId()}",
                    "gh_placeholder", 0
                )
            )

        }
        llPhone.setOnClickListener {
            CallDialog(this).show()
        }

    }

    val itemDataList: MutableList<BuyClassConsultItemBean> = ArrayList()
    val consultAdapter = BuyClassConsultAdapter()
    override fun getQuestionSuccess(list: List<QuestionBean>) {
        // A question list becomes one bubble with empty text, and its questions are carried in the
        // bean's list field.
        val bean = BuyClassConsultItemBean(BuyClassConsultItemBean.TYPE_LEFT_QUESTION, "")
        bean.list = list
        itemDataList.add(
            bean
        )
        consultAdapter.notifyDataSetChanged()
        // Scrolls to the last item. The greeting added in initView keeps this index from being
        // negative.
        recycleView.scrollToPosition(consultAdapter.data.size - 1)

    }

    override fun getQuestionDetailSuccess(bean: QuestionBean) {
        itemDataList.add(
            BuyClassConsultItemBean(
                BuyClassConsultItemBean.TYPE_LEFT_MESSAGE,
                bean.content
            )
        )
        consultAdapter.notifyDataSetChanged()
        recycleView.scrollToPosition(consultAdapter.data.size - 1)

    }

    /**
     * Delivered on the main thread, so presenter calls and scrolling here need no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(messageEvent: Message) {
        when (messageEvent.what) {
            MessageConstants.MSG_QUESTION_DETAIL -> {
                recycleView.scrollToPosition(consultAdapter.data.size - 1)
                val bean = messageEvent.obj as QuestionBean
                // Level 1 drills into child questions by id, and level 2 fetches that question's
                // answer; any other level does nothing.
                when (bean.level) {
                    1 -> {
                        mPresenter.getQuestionList(bean.id)
                    }
                    2 -> {
                        mPresenter.getQuestionDetail(bean.id)

                    }
                }
            }
        }
    }
}
