/*
 * Binds classroom rows and turns their buttons into server requests. Each row shows one of three
 * layouts, chosen by classroom type: 2, 999, or any other value. getToken, getVideoStaus and
 * getQuizList share the clickitem flag, so while any one request is in flight, taps that would
 * start another are ignored. Each callback clears the flag when it finishes or errors. The status
 * button picks a request from the classroom status and recording state. trackClick records a
 * "classroom_list_item_clicked" analytics event after a successful token or quiz response.
 */
package com.pellatro.Go.adventure.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.u;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ClassroomBean;
import com.pellatro.Go.adventure.bean.VideoDetailBean;
import com.pellatro.Go.adventure.bean.VideoDetailBean2;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n.b.a.d_2;
import n.b.a.e_2;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomAdapter extends r<ClassroomBean, BaseViewHolder> {

    private Activity activity;
    /**
     * This adapter-wide guard is set before a request is sent and cleared in that request's
     * callbacks. If neither callback runs, every later tap is ignored.
     */
    private boolean clickitem = false;
    public ClassroomAdapter(Activity activity, int layoutResId, @e_2 List<ClassroomBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Requests classroom_agora for the current user and classroom. On a response it reads appId
     * and channel from the Data field and logs them.
     */
    private void getToken(ClassroomBean classroomBean) {
        if (clickitem) {
            return;
        }
        clickitem = true;
        Map map = new HashMap();
        // The current user must be non-null, or this line throws before the request is sent.
        map.put("uid", UserManager.getInstance().getUser().getId());
        map.put("classroomId", classroomBean.getClassroomId());
        int method = 1;
        NetUtils.getInstance().request(method, NetUtils.BaseUrl1, "/api/web/user/classroom_agora", map,
                new MyNetCallBack<String>() {
                    @Override
                    public void onPreLoad() {

                    }

                    @Override
                    public void onExcute(String o) {
                        try {
                            // Tracking runs before parsing, so the click is recorded even when the
                            // body cannot be parsed.
                            trackClick(classroomBean);
                            JSONObject jsonObject = new JSONObject(o);
                            // The Data value is turned back into text and handed to f0.a with
                            // Map.class to read its fields.
                            String dataStr = jsonObject.get("Data").toString();
                            Map map = f0.a(dataStr, Map.class);
                            String appId = (String) map.get("appId");
                            String channel = (String) map.get("channel");
                            l0.b("appId" + appId, "channel" + channel);
                        } catch (JSONException | RuntimeException e) {
                            e.printStackTrace();
                        }
                        clickitem = false;
                    }

                    @Override
                    public boolean onError(NetError error) {
                        // The guard is released before delegating, so a failed request does not
                        // block later taps.
                        clickitem = false;
                        return super.onError(error);
                    }
                }, String.class);
    }


    /**
     * Asks for the video progress of this classroom's video. It only shows a toast when the result
     * is missing or its video_status is not 2. With status 2, nothing further happens in this
     * method.
     */
    private void getVideoStaus(ClassroomBean classroomBean) {
        if (clickitem) {
            return;
        }
        clickitem = true;
        Map map = new HashMap();
        // Here the uid is sent as a string built by concatenation, whereas getToken sends the raw
        // id value.
        String uid = "" + UserManager.getInstance().getUser().getId();
        map.put("uid", uid);
        map.put("video_classroom_Id", classroomBean.getVideo_id());
        int method = 1;
        NetUtils.getInstance().request(method, NetUtils.BaseUrl1, "/api/web/video/progress/get", map,
                new MyNetCallBack<VideoDetailBean2>() {
                    @Override
                    public void onPreLoad() {

                    }

                    @Override
                    public boolean onError(NetError error) {
                        clickitem = false;
                        ToastUtils.d("网络错误请点击重试");
                        return super.onError(error);
                    }

                    @Override
                    public void onExcute(VideoDetailBean2 o) {
                        super.onExcute(o);
                        // The guard is cleared before the result is checked, so both toasts leave
                        // the row clickable again.
                        clickitem = false;
                        if (o == null) {
                            ToastUtils.d("网络错误请点击重试");
                        } else if (o.getVideo_status() != 2) {
                            ToastUtils.d("视频还没有准备好哦~再等等吧");
                        }
                    }
                }, new h.g.d.b0.a<VideoDetailBean2>() {
                }.getType());
    }

    /**
     * Requests the quiz list for this classroom. A non-null result is only tracked. A null result
     * shows the "network error, tap to retry" toast.
     */
    private void getQuizList(ClassroomBean classroomBean) {
        if (clickitem) {
            return;
        }
        clickitem = true;
        Map map = new HashMap();
        String uid = "" + UserManager.getInstance().getUser().getId();
        map.put("uid", uid);
        map.put("classroomId", classroomBean.getClassroomId());
        int method = 1;
        NetUtils.getInstance().request(method, NetUtils.BaseUrl1, "/api/web/interaction/quiz_list", map,
                new MyNetCallBack<VideoDetailBean>() {
                    @Override
                    public void onPreLoad() {

                    }

                    @Override
                    public void onExcute(VideoDetailBean o) {
                        super.onExcute(o);
                        if (o != null) {
                            trackClick(classroomBean);
                        } else {
                            ToastUtils.d("网络错误请点击重试");
                        }
                        // This reset runs on both the success and the null branch.
                        clickitem = false;
                    }

                    @Override
                    public boolean onError(NetError error) {
                        clickitem = false;
                        ToastUtils.d("网络错误请点击重试");
                        return super.onError(error);
                    }
                }, new h.g.d.b0.a<VideoDetailBean>() {
                }.getType());
    }


    /**
     * item_type is "recorded class" when recordStatus is 1, and "standing classroom" for any other
     * value.
     */
    private void trackClick(ClassroomBean classroomBean) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("classroom_id", classroomBean.getClassroomId());
        properties.put("classroom_name", classroomBean.getName());
        properties.put("classroom_starttime", classroomBean.getStartTime());
        properties.put("item_type", classroomBean.getRecordStatus() == 1 ? "录像课" : "站立式课堂");
        TrackManager.track("classroom_list_item_clicked", properties);
    }

    /**
     * Listeners are reassigned on every bind, so a recycled row's handlers capture the bean it
     * currently shows.
     */
    @Override
    protected void convert(@d_2 BaseViewHolder helper, ClassroomBean classroomBean) {

        RelativeLayout id_type1 = helper.getView(R.id.rl_type1);
        RelativeLayout id_type2 = helper.getView(R.id.rl_type2);
        LinearLayout id_type999 = helper.getView(R.id.ll_type999);
        // Exactly one of the three containers is visible: type 2, type 999, or any other type,
        // which falls back to rl_type1.
        if (classroomBean.getClassroomType() == 2) {
            id_type2.setVisibility(View.VISIBLE);
            id_type1.setVisibility(View.GONE);
            id_type999.setVisibility(View.GONE);
        } else if (classroomBean.getClassroomType() == 999) {
            id_type2.setVisibility(View.GONE);
            id_type1.setVisibility(View.GONE);
            id_type999.setVisibility(View.VISIBLE);
        } else {
            id_type2.setVisibility(View.GONE);
            id_type1.setVisibility(View.VISIBLE);
            id_type999.setVisibility(View.GONE);
        }
        // The "more" button sends a "click_to_course" event from classroom_list_more, then opens
        // the course center route.
        helper.getView(R.id.ll_btn_go_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackManager.track("click_to_course", "from", "classroom_list_more");
                LightRouter.navigation("/app/class/center");
            }
        });
        TextView tvTitle = helper.getView(R.id.tv_room_title);
        TextView tvTitle1 = helper.getView(R.id.tv_room_title1);

        TextView tvName = helper.getView(R.id.tv_room_name);
        TextView tvName1 = helper.getView(R.id.tv_room_name1);

        TextView tvTitmer = helper.getView(R.id.tv_start_time);
        TextView tvStatus = helper.getView(R.id.tv_status);
        LinearLayout llStatus = helper.getView(R.id.ll_btn);
        // A tap on the type-2 container only checks whether the video is ready, through
        // getVideoStaus.
        id_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVideoStaus(classroomBean);
            }
        });

        llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Statuses 0, 1 and 2 request a token. Status 3 calls getQuizList when
                // recordStatus is 1 and the record URL passes the !k1.a check, and otherwise calls
                // getToken. Any other status matches no case, leaves toLive false and sends
                // nothing.
                boolean toLive = false;
                //根据状态判断去直播还是回看
                switch (classroomBean.getClassroomStatus()) {
                    case 0:
                        //未开始
                        toLive = true;
                        break;
                    case 1:
                        toLive = true;
                        break;
                    case 2:
                        toLive = true;
                        break;
                    case 3:
                        //已结束；如果有回看，回看
                        if (classroomBean.getRecordStatus() == 1 && !k1.a((CharSequence) classroomBean.getRecordUrl())) {
                            getQuizList(classroomBean);
                        } else {
                            //拿令牌
                            getToken(classroomBean);
                        }
                        break;
                }
                if (toLive) {
                    getToken(classroomBean);
                }
            }
        });

        // The report button always sends its analytics event first. For status below 3 it then
        // shows "view the report after class ends". For status 3 or higher it does nothing more.
        helper.getView(R.id.tv_watch_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> properties = new HashMap<>();
                properties.put("classroom_id", classroomBean.getClassroomId());
                properties.put("classroom_name", classroomBean.getName());
                properties.put("classroom_starttime", classroomBean.getStartTime());
                TrackManager.track("classroom_report_clicked", properties);
                if (classroomBean.getClassroomStatus() < 3) {
                    ToastUtils.d("课堂结束后查看报告");
                    return;
                }
            }
        });
        LinearLayout content = helper.getView(R.id.ll_content);
        ImageView iv = helper.getView(R.id.iv_yes);
        // Backgrounds, the check icon and the name colour are reset on every bind, so a recycled
        // row never keeps styling from its previous item.
        tvTitle.setBackgroundResource(R.mipmap.bg_title_normal);
        llStatus.setBackgroundResource(R.mipmap.btn_finish);
        content.setBackgroundResource(R.mipmap.bg_choose_normal);
        iv.setVisibility(View.GONE);

        tvName.setTextColor(u.a(R.color.btn_brown));
        tvName.setText(classroomBean.getName());
        tvName1.setText(classroomBean.getName());
        tvTitle.setText(classroomBean.getBelong());
        tvTitle1.setText(classroomBean.getBelong());
        tvTitmer.setText(classroomBean.getStartTime());
        // Statuses 1 and 2 both read "in progress". Status 3 reads "replay" under the same
        // recording test as the click handler, and otherwise "ended". Any unlisted value reads
        // "cancelled".
        switch (classroomBean.getClassroomStatus()) {
            case 0:
                tvStatus.setText("未开始");
                break;
            case 1:
                tvStatus.setText("进行中");
                break;
            case 2:
                tvStatus.setText("进行中");
                break;
            case 3:
                if (classroomBean.getRecordStatus() == 1 && !k1.a((CharSequence) classroomBean.getRecordUrl())) {
                    tvStatus.setText("课程回放");
                } else {
                    tvStatus.setText("已结束");
                }
                break;
            default:
                tvStatus.setText("已取消");
                break;
        }
        tvStatus.setTextColor(u.a(R.color.btn_brown));
    }
}
