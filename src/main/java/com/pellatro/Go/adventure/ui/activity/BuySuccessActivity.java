/*
 * Shows the screen after a course purchase. onCreate reads the order bean and order id from the
 * Intent that start() builds, then initView picks one of three panels from the bean's flags and
 * records a page event. onClick reads the same bean, so the bean must be read before initView
 * runs, and it stays fixed for the activity's life. Buttons either open a mini program page, pass
 * the QR image to g0.a, or go to the home route and start the Cocos "home" scene. onCreate also
 * builds a Message with what 60003, the value ChooseClassActivity.getMessge checks before
 * reloading its list.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.g0;
import com.bumptech.glide.Glide;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.OrderSuccessBean;
import com.pellatro.Go.adventure.bean.event.MiniProgramEvent;
import com.pellatro.Go.adventure.event.ClickEventDispatcher;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BuySuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_go;
    private TextView tv_go_class;
    private OrderSuccessBean orderSuccessBean;
    private ImageView iv_qrcode;
    private ImageView iv_qrcode_jump;
    private LinearLayout llReduceFee;
    private TextView reduceFee;
    private LinearLayout llTeacher;
    private LinearLayout llNormal;
    private LinearLayout llTeacherJump;
    private TextView tv_text_jump;
    private TextView tv_teacher_name_jump;
    private TextView tv_save_open_jump;
    private TextView tv_go_home_jump;
    private Bitmap bitmap;
    private String orderId;
    private TextView tvText;
    private TextView tv_content_2;

    /**
     * True when level_two contains the substring "tiyanke" anywhere; a null level_two counts as
     * false. initView and onClick both call this, so the experience-class layout and the tv_go
     * mini program route always agree.
     */
    private boolean experienceClass() {
        return orderSuccessBean.getLevel_two() != null && orderSuccessBean.getLevel_two().contains("tiyanke");
    }

    /**
     * Binds views and fills them from orderSuccessBean, which must already be set. The four-way
     * branch below is ordered, so a bean with both has_class_teacher and has_teacher true gets
     * only the class teacher panel.
     */
    private void initView() {

        tv_go = findViewById(R.id.tv_go);
        tv_go_class = findViewById(R.id.tv_go_class);
        tv_go_class.setOnClickListener(this);
        findViewById(R.id.tv_save_open).setOnClickListener(this);
        findViewById(R.id.tv_go_home).setOnClickListener(this);
        findViewById(R.id.tv_go_home_jump).setOnClickListener(this);
        findViewById(R.id.tv_go).setOnClickListener(this);
        findViewById(R.id.tv_save_open_jump).setOnClickListener(this);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        reduceFee = findViewById(R.id.reduceFee);
        llReduceFee = findViewById(R.id.llReduceFee);
        llNormal = findViewById(R.id.ll_normal);
        llTeacher = findViewById(R.id.ll_teacher);
        tv_text_jump = findViewById(R.id.tv_text_jump);
        tv_teacher_name_jump = findViewById(R.id.tv_teacher_name_jump);
        iv_qrcode_jump = findViewById(R.id.iv_qrcode_jump);
        llTeacherJump = findViewById(R.id.ll_teacher_jump);
        tv_save_open_jump = findViewById(R.id.tv_save_open_jump);
        tvText = findViewById(R.id.tv_text);
        tv_content_2 = findViewById(R.id.tv_content_2);
        // Only the first success_content entry is used, and it is copied into both text views; a
        // null or empty list leaves their layout text.
        if (orderSuccessBean.getSuccess_content() != null && orderSuccessBean.getSuccess_content().size() > 0) {
            tvText.setText(orderSuccessBean.getSuccess_content().get(0));
            tv_content_2.setText(orderSuccessBean.getSuccess_content().get(0));
        }
        if (orderSuccessBean.isHas_random_reduce()) {
            llReduceFee.setVisibility(View.VISIBLE);
        }
        // The fee text is set whether or not has_random_reduce is true; the panel is only ever
        // made visible above and never hidden here, so otherwise its visibility comes from the
        // layout.
        reduceFee.setText(orderSuccessBean.getRandom_reduce_fee());

        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        // add_teacher reflects has_teacher alone, even when has_class_teacher or an experience
        // class wins the branch below.
        map.put("add_teacher", orderSuccessBean.isHas_teacher() ? "引导添加辅导老师" : "不引导添加辅导老师");
        TrackManager.track("pay_succeed_page", map);
        // Class teacher panel: hides the other two panels and fills the icon and name from
        // class_teacher_info, which must be present whenever has_class_teacher is true.
        if (orderSuccessBean.isHas_class_teacher()) {
            llTeacher.setVisibility(View.GONE);
            llNormal.setVisibility(View.GONE);
            llTeacherJump.setVisibility(View.VISIBLE);
            Glide.with(this).load(orderSuccessBean.getClass_teacher_info().getIcon()).into(iv_qrcode_jump);
            tv_teacher_name_jump.setText(orderSuccessBean.getClass_teacher_info().getName());
            if (orderSuccessBean.getSuccess_content() != null && orderSuccessBean.getSuccess_content().size() > 0) {
                tv_text_jump.setText(orderSuccessBean.getSuccess_content().get(0));
            }
        } else if (experienceClass()) {
            llTeacher.setVisibility(View.GONE);
            llTeacherJump.setVisibility(View.GONE);
            llNormal.setVisibility(View.VISIBLE);
            // In the experience branch tv_go is relabelled and shown only when experience_qr_flag
            // is set, while tv_go_class is always shown.
            tv_go.setText("点击添加班主任");
            if (orderSuccessBean.isExperience_qr_flag()) {
                tv_go.setVisibility(View.VISIBLE);
            } else {
                tv_go.setVisibility(View.GONE);
            }
            tv_go_class.setVisibility(View.VISIBLE);
        } else if (orderSuccessBean.isHas_teacher()) {
            llTeacher.setVisibility(View.VISIBLE);
            llNormal.setVisibility(View.GONE);
            llTeacherJump.setVisibility(View.GONE);
            // Loads only the first teacher_qr URL; if that leaves iv_qrcode without a drawable,
            // tv_save_open stops at its guard.
            if (orderSuccessBean.getTeacher_qr() != null && orderSuccessBean.getTeacher_qr().size() > 0) {
                Glide.with(this).load(orderSuccessBean.getTeacher_qr().get(0)).into(iv_qrcode);
            }
        } else {
            llTeacher.setVisibility(View.GONE);
            llNormal.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The extra keys "orderSuccessBean" and "orderid" must match the reads in onCreate; the bean
     * is read back with getSerializableExtra, so it travels as a Serializable.
     */
    public static void start(Context context, String orderId, OrderSuccessBean orderSuccessBean) {
        Intent starter = new Intent(context, BuySuccessActivity.class);
        starter.putExtra("orderSuccessBean", orderSuccessBean);
        starter.putExtra("orderid", orderId);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_open:
                // Guard before the cast below: with no image loaded there is nothing to pass to
                // g0.a, so the click ends without recording an event.
                if (iv_qrcode.getDrawable() == null) {
                    ToastUtils.d("二维码加载失败");
                    return;
                }
                BitmapDrawable bitmapDrawable = (BitmapDrawable) iv_qrcode.getDrawable();
                File file = g0.a(bitmapDrawable.getBitmap(), Bitmap.CompressFormat.PNG);
                // The d_2 calls run whatever g0.a returned, so the package check and open happen
                // even when the image step failed.
                if (com.blankj.utilcode.util.d_2.s("com.tencent.mm")) {
                    com.blankj.utilcode.util.d_2.v("com.tencent.mm");
                } else {
                    ToastUtils.d("未安装微信");
                }

                Map<String, String> map = new HashMap<>();
                map.put("order_id", orderId);
                // save_result depends only on the returned File being non-null and existing on
                // disk.
                map.put("save_result", file != null && file.exists() ? "保存成功" : "保存失败");
                TrackManager.track("pay_succeed_save_qr_clicked", map);
                break;

            case R.id.tv_go_home:
            // Both home buttons share one path and one event name; tv_go_class below takes the
            // same route but records a different event.
            case R.id.tv_go_home_jump:
                LightRouter.navigation("/app/home");
                CallCocos.startCocos("home");
                TrackManager.track("pay_succeed_go_mainland_characters");
                break;
            case R.id.tv_go_class:
                LightRouter.navigation("/app/home");
                CallCocos.startCocos("home");
                TrackManager.track("pay_succeed_go_mainland_clicked");
                break;
            case R.id.tv_go:
                // For an experience class, tv_go opens a mini program page instead of going home.
                // For example, user id 42 with is_zero_based_activity true gives
                // "/pages/qrcode/index?type=7&userId=42&courseType=1", and false gives
                // courseType=2. No event is recorded on this path.
                if (experienceClass()) {
                    ClickEventDispatcher.openMiniProgram(new MiniProgramEvent("/pages/qrcode/index?type=7&userId=" + UserManager.getInstance().getUser().getId() + "&courseType=" + (orderSuccessBean.isIs_zero_based_activity() ? "1" : "2"), "YOUR_MINI_PROGRAM_ID", 0));
                    break;
                }
                // Orders that are not experience classes fall back to the same home route and
                // event as tv_go_class.
                LightRouter.navigation("/app/home");
                CallCocos.startCocos("home");
                TrackManager.track("pay_succeed_go_mainland_clicked");
                break;
            case R.id.tv_save_open_jump:
                // Reads class_teacher_info, so it needs that object to be present, as in the class
                // teacher panel of initView.
                ClickEventDispatcher.openMiniProgram(new MiniProgramEvent("/pages/teacher_wxcode/index?id=" + orderSuccessBean.getClass_teacher_info().getId(), "YOUR_MINI_PROGRAM_ID", 0));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_success);
        initTitle("报名成功");
        // Both extras are read before initView, which reads the bean in its first conditional.
        orderSuccessBean = (OrderSuccessBean) getIntent().getSerializableExtra("orderSuccessBean");
        orderId = getIntent().getStringExtra("orderid");
        //刷新用用户信息
        UserManager.getInstance().notifyUserInfo(null);
        initView();
        // Message.obtain takes a pooled Message; what 60003 is the value
        // ChooseClassActivity.getMessge checks before reloading its product list.
        Message message = Message.obtain();
        message.what = 60003;
        org.greenrobot.eventbus.c.f().c(message);
        // Tapping the title root records a back event and closes the screen.
        findViewById(R.id.cl_title_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackManager.track("pay_succeed_back_clicked");
                finish();
            }
        });
    }
}
