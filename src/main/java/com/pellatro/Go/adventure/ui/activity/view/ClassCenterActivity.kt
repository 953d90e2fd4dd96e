/*
 * Builds a course-selection screen with a banner on top and one tabbed course list per type
 * returned by the presenter; it asks the presenter for banner and class data as soon as the view
 * is set up. The two presenter callbacks fill the screen. The data callback adds one title, one
 * tab entity and one ClassListFragment per type entry, in the same order, then binds them to the
 * tab layout and the view pager. Tab taps move the pager, and page changes restyle and select the
 * matching tab. Choosing a course level, or receiving a Message whose what is 60003, calls refresh
 * on every fragment.
 */
package com.pellatro.Go.adventure.ui.activity.view

import android.graphics.Typeface
import android.os.Message
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.s
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.c1
import com.blankj.utilcode.util.d1
import com.blankj.utilcode.util.j1
import com.blankj.utilcode.util.l0
import com.blankj.utilcode.util.u
import com.blankj.utilcode.util.v
import com.flyco.tablayout.e.b
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.ImageTitleAdapter
import com.pellatro.Go.adventure.base.framework.v.BaseMvpActivity
import com.pellatro.Go.adventure.bean.ClassCenterResponseBean
import com.pellatro.Go.adventure.bean.ImageDataBean
import com.pellatro.Go.adventure.bean.TabEntity
import com.pellatro.Go.adventure.ui.activity.contract.IClassCenterContract
import com.pellatro.Go.adventure.ui.activity.presenter.ClassCenterPresenter
import com.pellatro.Go.adventure.ui.dialog.SelectPop
import com.pellatro.Go.adventure.ui.fragment.ClassListFragment
import com.pellatro.Go.adventure.utils.TrackManager
import com.zhpan.bannerview.BannerViewPager
import kotlinx.android.synthetic.main.activity_class_center.*
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.m_2

@Route(path = "/app/class/center")
class ClassCenterActivity : BaseMvpActivity<ClassCenterPresenter>(), IClassCenterContract.View {
    /**
     * Assigned in initView before the presenter is asked for the banner, so getBannerSuccess can
     * use it.
     */
    private lateinit var bannerView: BannerViewPager<ImageDataBean>
    /**
     * mTitles, mTabEntities and mFragments grow together in getDataSuccess, so index i in each
     * refers to the same type entry.
     */
    var mTitles: MutableList<String> = ArrayList()
    val mFragments: ArrayList<ClassListFragment> = ArrayList()
    private val mTabEntities = ArrayList<com.flyco.tablayout.e.a>()
    override fun getLayoutId(): Int {
        return R.layout.activity_class_center
    }

    override fun createPresenter(): ClassCenterPresenter {
        return ClassCenterPresenter()
    }

    /**
     * Serves pages straight from the shared fragment list; a title is looked up by the same
     * position, so the titles array needs at least as many entries as there are fragments.
     */
    internal class PagerAdapter(
        fm: FragmentManager,
        mFragments: ArrayList<ClassListFragment>,
        mTitles: Array<String>
    ) : s(fm) {
        var mFragments: ArrayList<ClassListFragment>? = mFragments
        var mTitles: Array<String>? = mTitles


        override fun getCount(): Int {
            return mFragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles!![position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments!![position]
        }





    }
    /**
     * Refreshes every fragment that has been added.
     */
    private fun refreshAll() {
        for (fragment in mFragments) {
            fragment.refresh();
        }
    }
    @m_2(threadMode = ThreadMode.MAIN)
    fun getMessge(messageEvent: Message) {
        // Every other what value is ignored.
        if (messageEvent.what == 60003) {

            refreshAll();
        }
    }
    override fun initView() {
        initTitle("选课中心")
        bannerView = findViewById(R.id.bannerView) as BannerViewPager<ImageDataBean>
        mPresenter.getBanner()
        mPresenter.getClassData()
        TrackManager.track("class_center_show")

    }

    /**
     * An empty list returns early and leaves the banner's visibility as it was.
     */
    override fun getBannerSuccess(data: MutableList<ImageDataBean>) {
        if (data.isEmpty()) return
        bannerView.visibility = View.VISIBLE
        bannerView.i(8)
        bannerView.p(40)
        bannerView.a(ImageTitleAdapter("classCenter"))
        bannerView.a(lifecycle)
        bannerView.h(4)
        bannerView.e(v.a(6f))
        bannerView.d(4)
        bannerView.c(v.a(6f))
        bannerView.a(u.a(R.color.white_a), u.a(R.color.white))
        bannerView.c(v.a(6f), v.a(10f))
        bannerView.a()
        bannerView.c(data)
        // The banner height is 0.44 times the value from d1.b(); for example, 1080 gives 475.2,
        // which truncates to 475.
        val height = (d1.b() * 0.44).toInt()
        val layoutParams: ViewGroup.LayoutParams = bannerView.getLayoutParams()
        layoutParams.height = height
        l0.b("设置的高度", height)
        bannerView.setLayoutParams(layoutParams)
    }

    override fun getDataSuccess(responseBean: ClassCenterResponseBean) {

        for (bean in responseBean.type) {

            mTitles.add(bean.name)
            mTabEntities.add(TabEntity(bean.name))
            mFragments.add(ClassListFragment(bean))
        }
        // The level selector is shown only when at least one level exists. The first level is the
        // default: its name becomes the label, and its id is passed under the key
        // key_course_level.
        if(responseBean.courseLevel!=null&&responseBean.courseLevel.size>0){
            j1.a(tv_skip).a(responseBean.courseLevel?.get(0)?.name +" ").a(R.mipmap.ic_class_center_tri,ImageSpan.ALIGN_CENTER).b();
            c1.c().b("key_course_level",responseBean.courseLevel?.get(0)?.id)
            tv_skip.visibility=View.VISIBLE
            tv_skip.setOnClickListener {
                // Options are built in courseLevel order, so the popup's pos maps straight to
                // courseLevel[pos].
                var mOptionsItems=ArrayList<String>()
                for (bean in responseBean.courseLevel) {

                    mOptionsItems.add(bean.name)
                }
                val  mSelectPopWin = SelectPop(this,"请选择课程年级", mOptionsItems,object : SelectPop.OnTimeSelectListener {
                    // Updates the label, passes the chosen level id under the same key, then
                    // refreshes every list.
                    override fun onSelect( pos: Int) {

                            j1.a(tv_skip).a(responseBean.courseLevel?.get(pos)?.name +" ").a(R.mipmap.ic_class_center_tri,ImageSpan.ALIGN_CENTER).b();
                        c1.c().b("key_course_level",responseBean.courseLevel?.get(pos)?.id)
                        refreshAll()
                    }
                })


                mSelectPopWin.showAtLocation(tv_skip, Gravity.BOTTOM, 0, 0);
            }
        }

        tablayout.setTabData(mTabEntities)
        tablayout.setOnTabSelectListener(object : b {
            override fun onTabSelect(position: Int) {
                mViewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })

        // The adapter gets the fragment list itself but only a copy of the titles taken at this
        // moment.
        mViewPager.adapter = PagerAdapter(supportFragmentManager, mFragments, mTitles.toTypedArray())
        // Up to three pages on each side of the current one are kept alive instead of being
        // destroyed.
        mViewPager.offscreenPageLimit = 3
        mViewPager.currentItem = 0
        // Setting currentItem to 0 above happened before this listener existed, so it never ran
        // for the first page.
        mViewPager.a(object : ViewPager.j_2 {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Every tab is reset to normal before the selected one is made bold, so only one
                // tab stays bold.
                for (i in 0 until tablayout.tabCount) {
                    tablayout.c(i).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                tablayout.c(position).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tablayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Bolds the first tab by hand, because the page listener was not called for the first
        // page.
        tablayout.c(0).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }


}
