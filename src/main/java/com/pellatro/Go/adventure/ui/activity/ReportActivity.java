/*
 * Shows the class report for one step, whose id arrives as the "stepId" extra set by start.
 * onCreate binds all views, then getReportData sends a GET to /api/web/step/report and branches on
 * the response Status. A still-generating status shows a refresh panel whose button repeats the
 * request. Status 0 parses Data into a ReportDetailBean and fills the stars, texts, avatars and
 * both lists, and any other status shows the no-report view. A scroll listener records whether the
 * user reached the bottom, and onDestroy sends that flag and the seconds since the last onStart to
 * TrackManager.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.k0;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.f0;
import com.bumptech.glide.Glide;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ReportProgressAdapter;
import com.pellatro.Go.adventure.adapter.ReportSubjectAdapter;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.ReportDetailBean;
import com.pellatro.Go.adventure.bean.ReportModuleBean;
import com.pellatro.Go.adventure.bean.ReportPropertyBean;
import com.pellatro.Go.adventure.utils.AnimaUtils;
import com.pellatro.Go.adventure.utils.TrackManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {


    private ImageView ivStartTitle1, ivStartTitle2, ivStartTitle3, ivAvator;
    private TextView tvTitleEvaluation, tvClassProgress, tvThinkPoint, tvTeacherLevel, tvTeacherEvaluate, tvClassStatus, btnClassStatus;
    private LinearLayout llNoReport, llStatusContent;
    private RecyclerView recyclerViewSubject;
    private ReportSubjectAdapter reportSubjectAdapter;
    private ReportProgressAdapter reportProgressAdapter;
    private ImageView ivTeacherAvatar;
    private RecyclerView rvProgress;
    private NestedScrollView nestedScrollView;

    private int stepId;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Static entry point; onCreate reads the step id back with -1 as the default.
     */
    public static void start(Context context, int stepId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("stepId", stepId);
        context.startActivity(intent);
    }

    /**
     * initView must run before getReportData, because the response callback writes into the views
     * and adapters that initView creates.
     */
    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_report);
        stepId = getIntent().getIntExtra("stepId", -1);
        initView();
        getReportData();
    }

    /**
     * Shows loading and queries by step_id; the refresh button calls this again, so each call
     * issues a new request.
     */
    private void getReportData() {
        showLoading();
        Map map = new HashMap();
        map.put("step_id", stepId);

        NetUtils.getInstance().request(NetUtils.GET,
                NetUtils.BaseUrl1, "/api/web/step/report", map,
                new MyNetCallBack<String>() {
                    @Override
                    public boolean onError(NetError error) {
                        // Hides loading before handing the error to the default handling.
                        dismissLoading();
                        return super.onError(error);
                    }

                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }

                    @Override
                    public void onExcute(String response) {
                        // The body must be a JSON object with an integer Status. A JSONException,
                        // such as a missing Status or Data key, is only printed, which leaves the
                        // views as they were with loading already dismissed.
                        super.onExcute(response);
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("Status");
                            // report is still being generated
                            if (status == 99039) {
                                llStatusContent.setVisibility(View.VISIBLE);
                            } else if (status == 0) {
                                // Status 0 is the success case: the refresh panel is hidden and
                                // Data is deserialised into a ReportDetailBean.
                                llStatusContent.setVisibility(View.GONE);
                                String dataStr = jsonObject.getString("Data");
                                ReportDetailBean reportDetailBean = f0.a(dataStr, ReportDetailBean.class);
                                List<ReportModuleBean> modules = reportDetailBean.getModule();


                                // Modules with no quizzes are dropped, so three modules with 2, 0
                                // and 5 quizzes leave two. Removing through the iterator avoids a
                                // ConcurrentModificationException.
                                if (modules != null && modules.size() > 0) {
                                    Iterator<ReportModuleBean> iterator = modules.iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next().getQuizs().size() == 0) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                // A null module list becomes an empty one, so the subject adapter
                                // is still given a list.
                                if (modules == null) {
                                    modules = new ArrayList<>();
                                }
                                reportSubjectAdapter.setNewInstance(modules);
                                initData(reportDetailBean);
                            } else {
                                // Any status other than the generating one and 0 shows the
                                // no-report view.
                                showNoReport();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new h.g.d.b0.a<String>() {
                }.getType());
    }

    /**
     * Runs only for status 0; it plays report.mp3 and reveals the scroll view before filling it.
     */
    private void initData(ReportDetailBean reportDetailBean) {
        AudioManager.getInstance().openAssetMusics("report.mp3");
        nestedScrollView.setVisibility(View.VISIBLE);
        // Stars light up cumulatively: a star value of 2 lights the first two icons and leaves the
        // third gray, and 0 or less leaves all three gray.
        ivStartTitle1.setImageResource(reportDetailBean.getStar() >= 1 ? R.mipmap.icon_star_normal : R.mipmap.icon_star_gray);
        ivStartTitle2.setImageResource(reportDetailBean.getStar() >= 2 ? R.mipmap.icon_star_normal : R.mipmap.icon_star_gray);
        ivStartTitle3.setImageResource(reportDetailBean.getStar() >= 3 ? R.mipmap.icon_star_normal : R.mipmap.icon_star_gray);
        // The encouragement text and a sentence that embeds getDefeat() as a percentage are joined
        // by a newline.
        tvTitleEvaluation.setText(reportDetailBean.getEncourage() + "\n" + String.format("成绩击败了%d", reportDetailBean.getDefeat()) + "%的同龄小朋友！");
        // The user avatar falls back to a default image on a load error; the teacher avatar below
        // has no fallback.
        Glide.with(this).load(reportDetailBean.getUserIcon()).circleCrop().error(R.mipmap.image_default_avator).into(ivAvator);
        tvClassProgress.setText("" + reportDetailBean.getLessonIndex());
        Glide.with(this).load(reportDetailBean.getTeacherIcon()).circleCrop().into(ivTeacherAvatar);
        tvTeacherLevel.setText(reportDetailBean.getTeacherName());
        tvTeacherEvaluate.setText(reportDetailBean.getTeacherMessage());
        // The same property list feeds the progress adapter and the total below.
        reportProgressAdapter.setNewInstance(reportDetailBean.getProperty());
        // Sums each property's added value: added values 2, 0 and 3 give 5, while a total of 0
        // leaves the text empty instead of showing 0.
        int additionTotal = 0;
        for (ReportPropertyBean reportPropertyBean : reportDetailBean.getProperty()) {
            additionTotal += reportPropertyBean.getAdded();
        }
        tvThinkPoint.setText(additionTotal == 0 ?
                "" : (additionTotal + ""));

    }

    /**
     * Binds the views, sets up the refresh panel and both RecyclerViews, and must finish before
     * any network callback uses them.
     */
    private void initView() {
        tvClassStatus = findViewById(R.id.tv_class_status);
        llStatusContent = findViewById(R.id.rl_status_content);
        ((ImageView) findViewById(R.id.iv_class_status)).setImageResource(R.mipmap.image_3);
        btnClassStatus = findViewById(R.id.btn_class_status);
        tvClassStatus.setText("报告生成中,刷新试试吧~");
        btnClassStatus.setText("刷新试试");
        // Refresh repeats the same request with the same stepId.
        btnClassStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReportData();
            }
        });

        nestedScrollView = findViewById(R.id.scrollview);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        // Back plays its sound and finishes when the icon's animation ends.
        AnimaUtils.addScan(ivBack, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AudioManager.getInstance().openAssetMusics("back.mp3");
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        ivStartTitle1 = findViewById(R.id.iv_star_title_1);
        ivStartTitle2 = findViewById(R.id.iv_star_title_2);
        ivStartTitle3 = findViewById(R.id.iv_star_title_3);
        ivAvator = findViewById(R.id.iv_avator);
        tvTitleEvaluation = findViewById(R.id.tv_title_evaluation);
        tvClassProgress = findViewById(R.id.tv_class_progress);
        tvThinkPoint = findViewById(R.id.tv_think_point);
        llNoReport = findViewById(R.id.ll_noreport);
        recyclerViewSubject = findViewById(R.id.recycle_subject);
        reportSubjectAdapter = new ReportSubjectAdapter(R.layout.item_report, new ArrayList<>());
        recyclerViewSubject.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSubject.setAdapter(reportSubjectAdapter);

        ivTeacherAvatar = findViewById(R.id.iv_teacher_avator);
        Glide.with(this).load("").centerCrop().into(ivTeacherAvatar);
        tvTeacherLevel = findViewById(R.id.tv_teacher_level);
        tvTeacherEvaluate = findViewById(R.id.tv_teacher_evaluate);

        rvProgress = findViewById(R.id.recycle_progress);
        rvProgress.setLayoutManager(new LinearLayoutManager(this));
        reportProgressAdapter = new ReportProgressAdapter(R.layout.item_report_progress, new ArrayList<>());
        rvProgress.setAdapter(reportProgressAdapter);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices isBottom
        // stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//API 23:Android 6.0
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom counts as reached when the scroll offset plus the viewport height
                    // covers the child's full height: a child of 2000, a viewport of 800 and a
                    // scrollY of 1200 give 2000 <= 2000.
                    int svScrolY = nestedScrollView.getScrollY();
                    int svMeasuredHeight = nestedScrollView.getChildAt(0).getHeight();
                    int height = nestedScrollView.getHeight();
                    if (svMeasuredHeight <= svScrolY + height) {
                        isBottom = true;
                    }
                }
            });
        }
    }

    private void showNoReport() {
        llNoReport.setVisibility(View.VISIBLE);
    }

    /**
     * Set to true by the scroll listener, never set back to false, and reported once in onDestroy.
     */
    private boolean isBottom = false;
    /**
     * Reset on every onStart, so the reported stay time counts from the last return to the
     * foreground, not from creation.
     */
    private long startTime = 0l;

    /**
     * Sends two tracking events: whether the report was scrolled to the bottom, and the whole
     * seconds since startTime, so 65400 ms gives 65.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Map map = new HashMap();
        map.put("is_bottom", isBottom ? "浏览触底" : "浏览未触底");
        TrackManager.track("classroom_report_detail", map);
        TrackManager.track("classroom_report_back", "stay_time", "" + (int) ((System.currentTimeMillis() - startTime) / 1000L));
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }
}
