/*
 * Shows the user's personal center: avatar and name, a level label and icon, an unread-message
 * badge, a logistics red dot, an ad grid, a holiday banner and a list of teacher QR codes. The
 * fragment is the view side of PersonPresenter. initView wires the click routes and adapters, then
 * asks the presenter for data. The presenter answers through setUserData, setTeacherCodeList,
 * getAdSuccess and getMessageCountSuccess. The red-dot check and the popup query skip the
 * presenter and call NetUtils directly, and most callbacks dereference view with !!, so they must
 * arrive while the fragment still has a view.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.c1
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.f0
import com.blankj.utilcode.util.k1
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.q
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.HolidayAdAdapter
import com.pellatro.Go.adventure.adapter.ParentCenterAdapter
import com.pellatro.Go.adventure.adapter.PersonAdAdapter
import com.pellatro.Go.adventure.base.framework.v.BaseMvpFragment
import com.pellatro.Go.adventure.bean.ActivityPopBaseBean
import com.pellatro.Go.adventure.bean.HomePopBean
import com.pellatro.Go.adventure.bean.PersonalAdResponseBean
import com.pellatro.Go.adventure.bean.PersonalHolidayBean1
import com.pellatro.Go.adventure.bean.RedDotBean
import com.pellatro.Go.adventure.bean.TeacherActivityBean
import com.pellatro.Go.adventure.bean.UnReadMessage
import com.pellatro.Go.adventure.bean.UserBean
import com.pellatro.Go.adventure.pop.TeacherQrCodePop
import com.pellatro.Go.adventure.router.LightRouter
import com.pellatro.Go.adventure.share.ShareBean
import com.pellatro.Go.adventure.share.ShareManager
import com.pellatro.Go.adventure.ui.activity.WebViewActivity
import com.pellatro.Go.adventure.ui.activity.contract.IPersonContract
import com.pellatro.Go.adventure.ui.activity.presenter.PersonPresenter
import com.pellatro.Go.adventure.ui.dialog.CommonDialog
import com.pellatro.Go.adventure.ui.view.HomeGetBeanPopViewNew
import com.pellatro.Go.adventure.ui.view.HomePopView
import com.pellatro.Go.adventure.ui.view.WebShareView
import com.pellatro.Go.adventure.utils.DebugUtils
import com.pellatro.Go.adventure.utils.TrackManager
import com.pellatro.Go.adventure.utils.UserManager
import com.pellatro.Go.adventure.widget.RoundShadowLayout
import com.zhpan.bannerview.BannerViewPager
import h.a.a.a.f.a
import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError

class PersonFragment : BaseMvpFragment<PersonPresenter>(), IPersonContract.View {

    /**
     * Keeps the popup opened from the teacher list so that a later tap can close it before a new
     * one replaces it.
     */
    private var teacherQrCodePop :TeacherQrCodePop?=null
    /**
     * Assigned in initView from inside llContent. getAdSuccess uses it unchecked, so ad results
     * must not arrive before initView has run.
     */
    private lateinit var bannerView :BannerViewPager<PersonalHolidayBean1>
    /**
     * Starts true and initView clears it. onResume re-requests the profile, red dot, ads and popup
     * only once it is false.
     */
    var firstInit = true

    override fun getLayoutResId(): Int = R.layout.frag_person
    override fun createPresenter(): PersonPresenter {
        return PersonPresenter()
    }

    /**
     * Adapter for the two-column ad grid, filled by getAdSuccess.
     */
    var adAdapter: PersonAdAdapter = PersonAdAdapter()

    /**
     * The debug row is shown and routed only when DebugUtils reports debug mode; otherwise its
     * visibility is left as the layout set it. It is called from setUserData, so it runs again
     * each time user data arrives.
     */
    fun initDebug(){
        if(DebugUtils.isDebugModelOpen()){
            view!!.findViewById<LinearLayout>(R.id.ll_debug).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_debug).setOnClickListener {
                a.f().a("/app/debug").navigation()
            }
            view!!.findViewById<TextView>(R.id.tv_title).setOnClickListener {
            }
        }


    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        view!!.findViewById<ImageView>(R.id.iv_edit_info).setOnClickListener {
            LightRouter.navigation("/app/update_user_info")
        }
        view!!.findViewById<LinearLayout>(R.id.ll_myorder).setOnClickListener {
            LightRouter.navigation("/app/order")
        }

        view!!.findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener {
            LightRouter.navigation("/app/coupon")
            TrackManager.track("coupon_page_show")
        }

        view!!.findViewById<LinearLayout>(R.id.ll_convert).setOnClickListener {
            LightRouter.navigation("/app/convert")
        }
        view!!.findViewById<LinearLayout>(R.id.ll_address).setOnClickListener {
            LightRouter.navigation("/app/address")
        }
        view!!.findViewById<LinearLayout>(R.id.ll_set).setOnClickListener {
            LightRouter.navigation("/app/set")
        }
        view!!.findViewById<ImageView>(R.id.ivMessage).setOnClickListener {
            LightRouter.navigation("/app/messageCenter")
        }
        view!!.findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            shareApp()
        }

        bannerView = view!!.findViewById<LinearLayout>(R.id.llContent).findViewById(R.id.bannerView)
        view!!.findViewById<LinearLayout>(R.id.ll_baby_grow).setOnClickListener {
            // The album URL is built on each tap from BaseUrl1 and the current token, so the token
            // is read when the user taps, not when the view is built.
            val url = String.format("%s/web/operation-h5/#/pages/album/index?token=%s&channel_source=1",NetUtils.BaseUrl1, UserManager.getToken())
            WebViewActivity.start(context, url, "", false)
            TrackManager.track("person_grow_up_album")
        }

        firstInit = false

        // Nested scrolling is turned off so the list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        view!!.findViewById<RecyclerView>(R.id.rvActivity).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.rvActivity).layoutManager = LinearLayoutManager(context)
        // Starts empty; setTeacherCodeList fills it when the activity list comes back.
        adapter = ParentCenterAdapter(R.layout.item_teacher_qrcode, ArrayList())
        view!!.findViewById<RecyclerView>(R.id.rvActivity).adapter = adapter
        adapter!!.setOnItemClickListener { _, _, position ->
            TrackManager.track("parentcenter_addteacher_clicked")
            // only one teacher QR code popup at a time
            if (teacherQrCodePop != null && teacherQrCodePop!!.isShowing) {
                teacherQrCodePop!!.dismiss()
            }
            teacherQrCodePop = null
            // The new popup gets the tapped row's teacher_qr and the source tag parentcenter.
            teacherQrCodePop = TeacherQrCodePop(activity, adapter!!.data[position].teacher_qr, "parentcenter")
            teacherQrCodePop!!.showAtLocation(view!!.findViewById<RecyclerView>(R.id.rvActivity), Gravity.BOTTOM, 0, 0)
        }
        // Results come back through the IPersonContract.View callbacks, and none of them reads
        // another's data, so their arrival order does not matter.
        mPresenter.getDate()
        mPresenter.getActivityList()
        getRedDot()
        mPresenter.getAd()
        mPresenter.getMessageCount()
        val manager = GridLayoutManager(context, 2)
        view!!.findViewById<RecyclerView>(R.id.rvAd).layoutManager = manager
        view!!.findViewById<RecyclerView>(R.id.rvAd).adapter = adAdapter
        // bottom padding scales with the shorter screen side
        val minSide = if (d1.b() > d1.a()) d1.a() else d1.b()
        // If the smaller of the two d1 values is 1080, the padding is 1080 * 0.255 = 275.4,
        // truncated to 275.
        view!!.findViewById<NestedScrollView>(R.id.nsView).setPadding(0, 0, 0, (minSide * 0.255).toInt())
    }

    override fun onPause() {
        super.onPause()
        l0.b("onPause")
    }

    override fun onResume() {
        super.onResume()

        // Skipped until initView has cleared firstInit. After that, each resume reloads the
        // profile, red dot and ads and asks for the popup, which initView never requests.
        if(!firstInit){
            mPresenter.getDate()
            getRedDot()
            mPresenter.getAd()
            getPersonPop()
        }

        // The unread count is refreshed on every resume, including the first one.
        mPresenter.getMessageCount()
        l0.b("onResume")
    }

    /**
     * Nullable, but setTeacherCodeList and the item click use it with !!, so initView must create
     * it first.
     */
    var adapter: ParentCenterAdapter? = null

    @SuppressLint("SetTextI18n")
    override fun setUserData(userBean: UserBean) {
        initDebug()
        Glide.with(this)
            .load(userBean.icon)
            .circleCrop()
            .into(view!!.findViewById<ImageView>(R.id.ivAvator))

        view!!.findViewById<TextView>(R.id.tv_name).text = userBean.name
        // If isGrade is the string 1, the label shows curPower; for example, curPower 350 gives
        // the power label followed by 350. Otherwise k1.a on playGradename picks between the
        // unrated text and the grade-name label.
        val levelStr = if ("1" == userBean.isGrade) "战力:" + userBean.curPower else if (k1.a(userBean.playGradename)) "暂未定级" else "棋士品级:" + userBean.playGradename
        view!!.findViewById<TextView>(R.id.tv_level).text = levelStr
       setLevelImg(userBean)
        // Stores the received user in UserManager as well as showing it.
        UserManager.getInstance().setUser(userBean)
        // The two growth tips exclude each other: isNewGrowthAlbum shows the new tip and hides the
        // old one, and the reverse when it is false.
        view!!.findViewById<TextView>(R.id.tvGrowTip).visibility = if (userBean.isNewGrowthAlbum) View.GONE else View.VISIBLE
        view!!.findViewById<TextView>(R.id.tvGrowTipNew).visibility = if (userBean.isNewGrowthAlbum) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(R.id.tvAddInfoTip).visibility = if (userBean.isNewer) View.VISIBLE else View.GONE
    }

   /**
    * Posts the user id with popLocation 56 and shows each part of the answer on its own: an
    * activity popup, a reward dialog only when isPrompt is set, and one HomeGetBeanPopViewNew for
    * each entry in listUserRewardDO.
    */
   private fun getPersonPop() {
       var params= mutableMapOf<String,Any>()
       params["userId"] = UserManager.getInstance().id
       params["popLocation"] = 56
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/activity/web/v3/activity/getActivityStatusV2", params,
            object : MyNetCallBack<String>() {
                override fun onExcute(t: String?) {
                    super.onExcute(t)
                    super.onExcute(t)
                    try{
                        // The body arrives as a raw String and is parsed with an explicit generic
                        // type token, because the nested ActivityPopBaseBean<HomePopBean> type
                        // cannot be passed as a plain class.
                        var responData = f0.a<ActivityPopBaseBean<HomePopBean>>(t,object : h.g.d.b0.a<ActivityPopBaseBean<HomePopBean>>(){}.type) as ActivityPopBaseBean<HomePopBean>
                        // A null result ends handling with nothing shown.
                        if(responData.result==null) return
                        if(responData.result!!.activityPopVO !=null){
                            var popView = HomePopView(context!!,responData.result!!.activityPopVO!! ,"person",)
                            popView.boomShow()
                        }
                        if(responData.result!!.rewardPointVO!=null){
                            if(responData.result!!.rewardPointVO!!.isPrompt){
                                var commdiaDialog = CommonDialog(context!!)
                                commdiaDialog.setContent(responData.result!!.rewardPointVO!!.rewardMsg)
                                commdiaDialog.setTvRightBtn("我知道了")
                                commdiaDialog.setTitle("棋豆奖励")

                                commdiaDialog.show()
                            }
                        }
                        if(responData.result!!.listUserRewardDO !=null){
                            // Each reward entry gets its own popup, so three entries show three
                            // popups one after another.
                            for (item in responData.result!!.listUserRewardDO!!){
                                val view  = HomeGetBeanPopViewNew(context!!,item!!)
                                view.boomShow()
                            }
                        }

                    }catch (t:Exception){
                        l0.b(t.toString())
                    }

                }

                override fun onError(error: NetError): Boolean {
                    return super.onError(error)
                }

                // Overridden with an empty body, so the base onPreLoad does not run for this
                // request.
                override fun onPreLoad() {
                }
            }, String::class.java
        )
    }

    /**
     * Sends a GET with no parameters and shows view_dot only when has_logistic_message is true.
     */
    private fun getRedDot(){
        val hashMap: MutableMap<String, Any> = HashMap()
        NetUtils.getInstance().request(
            NetUtils.GET,
            NetUtils.BaseUrl1,
            "/api/web/order/logistics_msg",
            hashMap,
            object : MyNetCallBack<RedDotBean>() {
                override fun onExcute(t: RedDotBean) {
                    super.onExcute(t)
                    // Uses safe calls, unlike most of this file, so a reply that arrives after the
                    // view is destroyed does nothing instead of throwing.
                    view?.findViewById<View>(R.id.view_dot)?.visibility = if(t.has_logistic_message)  View.VISIBLE  else View.GONE
                    // dismissLoading runs only on success; onError defers to the base callback.
                    dismissLoading()
                }

                override fun onError(error: NetError): Boolean {
                    return super.onError(error)

                }

                override fun onPreLoad() {}


            },
            RedDotBean::class.java
        )

    }

    /**
     * A remote icon is used when defaultIsle is 2 and curPowerIcon is non-empty. Otherwise a
     * non-zero grade maps to a drawable through the presenter; for example, defaultIsle 1 and
     * grade 3 show getLevelIcon(3). Grade 0 sets the image INVISIBLE, which keeps its space so the
     * header does not shift.
     */
    private fun setLevelImg(bean :UserBean){
        if (bean.defaultIsle == 2 && !bean.curPowerIcon.isNullOrEmpty()){
            view!!.findViewById<ImageView>(R.id.ivLevel).visibility = View.VISIBLE
            Glide.with(this)
                .load(bean.curPowerIcon)
                .into(view!!.findViewById<ImageView>(R.id.ivLevel))

        }else{
            if (bean.grade != 0) {
                view!!.findViewById<ImageView>(R.id.ivLevel).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.ivLevel).setImageResource(presenter.getLevelIcon(bean.grade))
            } else {
                view!!.findViewById<ImageView>(R.id.ivLevel).visibility = View.INVISIBLE
            }

        }

    }

    override fun getAdSuccess(personalAdResponseBean : PersonalAdResponseBean) {
        // rsGrow is shown for any userType other than 3 but is never hidden here, so for type 3 it
        // keeps whatever visibility it already has.
        if(personalAdResponseBean.userType !=3)view!!.findViewById<RoundShadowLayout>(R.id.rsGrow).visibility = View.VISIBLE
        // A null imgList and an empty one both hide the ad grid.
        if (personalAdResponseBean?.imgList !=null){
            if(personalAdResponseBean.imgList!!.size >0){
                view!!.findViewById<RecyclerView>(R.id.rvAd).visibility = View.VISIBLE
                adAdapter.setNewInstance(personalAdResponseBean.imgList)
            }else{
                view!!.findViewById<RecyclerView>(R.id.rvAd).visibility = View.GONE
            }
        }else{
            view!!.findViewById<RecyclerView>(R.id.rvAd).visibility = View.GONE
        }
        // The banner is shown and given the holiday list only when the list is non-empty;
        // otherwise it is hidden.
        if(personalAdResponseBean!!.holidayListVoList !=null && personalAdResponseBean.holidayListVoList!!.size!=0)
        {
            bannerView.visibility = View.VISIBLE
            bannerView.apply {
                this.i(View.GONE)
                p(40)
                this.a(HolidayAdAdapter())
                this.a(lifecycle)
                this.a()
                this.c(personalAdResponseBean.holidayListVoList)
            }
        }
        else{
            bannerView.visibility = View.GONE
        }

    }

    override fun getMessageCountSuccess(message: UnReadMessage) {
        // The count is also passed to c1 under key_unread_count before the badge text is set.
        c1.c().a("key_unread_count",message.notReadCount,true)
        view!!.findViewById<TextView>(R.id.tvMessage).text = "${message.notReadCount}"
        // The comparison is on the string, so the badge is hidden only when notReadCount is
        // exactly 0.
        if(message.notReadCount !="0"){
            view!!.findViewById<TextView>(R.id.tvMessage).visibility =View.VISIBLE
        }else{
            view!!.findViewById<TextView>(R.id.tvMessage).visibility =View.GONE

        }
    }

    override fun setTeacherCodeList(list: MutableList<TeacherActivityBean>) {
        // Replaces the teacher list with the presenter's result and needs initView to have created
        // adapter.
        adapter!!.setNewInstance(list)
    }

    @SuppressLint("CheckResult")
    fun shareApp(){
        TrackManager.track("pellatro_recommend_click")
        var shareBean = ShareBean()
        shareBean.shareType="link"
        shareBean.content = "星河对弈"
        shareBean.url="https://download.example/web/gospirit_webview/download"
        shareBean.title=""
        // weShareView is null when there is no context, and the !! below would then throw.
        var weShareView: WebShareView? =context?.let {  WebShareView(it) }
        weShareView!!.setShareListener(object :WebShareView.ShareListener{
            override fun shareFriend() {
                TrackManager.track("recommend_wechat_friend")
                shareBean.title= "星河对弈App，开启益智围棋之旅"
                shareBean.content= "点击下载星河对弈App"
                // The friend share sets its own content and scene 0. The timeline share below sets
                // scene 1 and keeps whatever content the bean already holds.
                shareBean.scene = 0
                ShareManager.share(shareBean)
            }

            override fun shareTimeLine() {
                TrackManager.track("recommend_wechat_timeline")
                shareBean.title= "星河对弈App，开启益智围棋之旅"
                shareBean.scene = 1
                ShareManager.share(shareBean)
            }

            override fun copyLink() {
                TrackManager.track("recommend_copy_link")
                // Copy passes the url to q.a and shows a toast; ShareManager is not called.
                q.a(shareBean.url)
                ToastUtils.c("链接已复制到剪切板")
            }
        })
        weShareView.show()
        weShareView.showLink()



    }

}
