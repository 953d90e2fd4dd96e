/*
 * Lets the user edit the child profile: avatar, nickname, gender and offline rank level, with the
 * phone number shown and the birthday editable through a date dialog. onCreate runs initView,
 * which binds the views and then calls initData to copy the cached user from UserManager into
 * them. Edits are kept in fields (isboy, imageFile, cityLevelBean, levelBean, userSelectUnRank)
 * until the confirm button checks the name and posts them through changeUserInfo. On success that
 * call also updates the EMClient nickname and closes the screen. Leaving with pending edits, by
 * the back key or the back icon, first asks for confirmation based on isModify.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.k0;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.q1;
import com.blankj.utilcode.util.u;
import com.bumptech.glide.Glide;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.CityLevelBean;
import com.pellatro.Go.adventure.bean.EmptyBean;
import com.pellatro.Go.adventure.bean.LevelBean;
import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.ui.dialog.DateDialog;
import com.pellatro.Go.adventure.ui.dialog.GetPictureDialog;
import com.pellatro.Go.adventure.ui.view.LevelDetailView;
import com.pellatro.Go.adventure.utils.FileUtils;
import com.pellatro.Go.adventure.utils.GetPickUtil;
import com.pellatro.Go.adventure.utils.StringUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.sl.utakephoto.c.b;
import com.sl.utakephoto.crop.f_2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

@Route(path = "/app/update_user_info")
public class BabyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only by a city pick in the level dialog. A non-null value counts as a change in isModify
     * and adds the area fields in changeUserInfo.
     */
    private CityLevelBean cityLevelBean;
    private ImageView ivAvator;
    /**
     * Set together with cityLevelBean by the city pick; when it is non-null, its outDuan values
     * are sent.
     */
    private LevelBean levelBean;
    private LinearLayout llName;
    private LinearLayout llOfflineLevel;
    /**
     * Cached user loaded in initData; it stays null when UserManager has none.
     */
    private UserBean mUserBean;
    private TextView tvBirthday;
    private TextView tvBoy;
    private TextView tvGirl;
    private TextView tvLevel;
    private TextView tvName;
    private TextView tvNickName;
    private TextView tvNumber;
    /**
     * true maps to gender 1 and false to gender 2, both when comparing in isModify and when
     * sending. It starts true until initData reads the stored gender.
     */
    private boolean isboy = true;
    private GetPictureDialog mSelectPhotoDia = null;
    /**
     * Non-null only after a picture is picked. It marks the avatar as changed and is sent under
     * the icon key through FileUtils.encodeBase64File.
     */
    private File imageFile = null;
    /**
     * Set by the un-rank choice and cleared by a city choice; while it is true, changeUserInfo
     * sends isRatingOffline 0.
     */
    private boolean userSelectUnRank = false;

    /**
     * The null check comes first because isModify reads mUserBean. With pending edits, a leave
     * dialog appears: its positive button finishes the screen and its negative button only closes
     * the dialog. With no edits, the screen finishes at once.
     */
    private void back() {
        if (this.mUserBean == null) {
            return;
        }
        if (isModify()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("确定离开？");
            builder.setMessage("已修改的信息将不会保存");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    BabyInfoActivity.this.finish();
                }
            });
            builder.setNegativeButton("取消", (DialogInterface.OnClickListener) null);
            builder.show();
            return;
        }
        finish();
    }

    /**
     * Builds the request body from the current edits. nickName and gender are always sent, icon
     * only when an image was picked, the area fields with isRatingOffline 1 only when a city was
     * chosen, and the outDuan fields only when a level was chosen.
     */
    private void changeUserInfo() {
        String nickName = this.tvName.getText().toString();
        HashMap params = new HashMap();
        File file = this.imageFile;
        if (file != null) {
            params.put("icon", FileUtils.encodeBase64File(file));
        }
        params.put("nickName", nickName);
        params.put("gender", Integer.valueOf(this.isboy ? 1 : 2));
        CityLevelBean cityLevel = this.cityLevelBean;
        if (cityLevel != null) {
            params.put("areaId", cityLevel.getAreaId());
            params.put("areaName", this.cityLevelBean.getAreaName());
            params.put("isRatingOffline", 1);
        }
        LevelBean level = this.levelBean;
        if (level != null) {
            params.put("outDuan", level.getOutDuan());
            params.put("outDuanName", this.levelBean.getOutDuanName());
        }
        // This check runs last so it overrides the flag set above. For example, after picking a
        // city and then un-rank, cityLevelBean is still set, so areaId is sent together with
        // isRatingOffline 0.
        if (this.userSelectUnRank) {
            params.put("isRatingOffline", 0);
        }
        // onPreLoad shows the loading view and both outcomes dismiss it. On error the failure is
        // tracked and the screen stays open. On success the nickname is pushed to EMClient before
        // finish is called.
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/usercenter/web/v3/register/MYSELF/completeUserInfo",(Map) params, new MyNetCallBack<EmptyBean>() {
            public boolean onError(NetError netError) {
                BabyInfoActivity.this.dismissLoading();
                TrackManager.saveUserInfo(false, netError.getMessage());
                return super.onError(netError);
            }

            public void onPreLoad() {
                BabyInfoActivity.this.showLoading();
            }

            public void onExcute(EmptyBean emptyBean) {
                super.onExcute(emptyBean);
                BabyInfoActivity.this.dismissLoading();
                ToastUtils.d("宝宝信息修改成功");
                TrackManager.saveUserInfo(true, "");
                BabyInfoActivity.this.setHXNickName();
                BabyInfoActivity.this.finish();
            }
        }, EmptyBean.class);
    }

    private void commitInfo() {
        changeUserInfo();
    }

    /**
     * Returns early when there is no cached user, leaving the views at their layout defaults. Any
     * stored gender other than 1 is shown as girl.
     */
    private void initData() {
        this.mUserBean = UserManager.getInstance().getUser();
        if (this.mUserBean == null) {
            return;
        }
        if (!k1.a((CharSequence) this.mUserBean.getIcon())) {
            Glide.with(this).load(this.mUserBean.getIcon()).circleCrop().into(this.ivAvator);
        }
        this.isboy = this.mUserBean.getGender() == 1;
        setGender();
        this.tvName.setText(this.mUserBean.getName());
        this.tvBirthday.setText(this.mUserBean.getBirthday());
        this.tvNumber.setText(UserManager.getInstance().getPhoneNum());
        // The level label is bolded and darkened only when the stored text is not 未填写 ("not filled
        // in"); otherwise it keeps its layout style.
        if (!this.mUserBean.getOfflineDuanName().equals("未填写")) {
            this.tvLevel.setTypeface(Typeface.DEFAULT_BOLD);
            this.tvLevel.setTextColor(u.a(R.color.black33));
        }
        this.tvLevel.setText(this.mUserBean.getOfflineDuanName());
    }

    /**
     * The back icon gets its own listener so it runs the same confirm check as the back key. The
     * name field's focus listener colors the nickname label as active while the field has focus.
     * initData runs last because it writes into the views bound above.
     */
    private void initView() {
        this.tvLevel = (TextView) findViewById(R.id.tvLevel);
        this.llOfflineLevel = (LinearLayout) findViewById(R.id.llOfflineLevel);
        this.llOfflineLevel.setOnClickListener(this);
        this.tvNickName = (TextView) findViewById(R.id.tv_nick_name);
        this.llName = (LinearLayout) findViewById(R.id.ll_name);
        this.tvNumber = (TextView) findViewById(R.id.tv_number);
        this.tvName = (TextView) findViewById(R.id.tv_name);
        this.tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        this.ivAvator = (ImageView) findViewById(R.id.iv_avator);
        this.tvGirl = (TextView) findViewById(R.id.tv_girl);
        this.tvBoy = (TextView) findViewById(R.id.tv_boy);
        this.ivAvator.setOnClickListener(this);
        this.tvBoy.setOnClickListener(this);
        this.tvGirl.setOnClickListener(this);
        findViewById(R.id.ll_birthday).setOnClickListener(this);
        findViewById(R.id.btn_confim).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BabyInfoActivity.this.back();
            }
        });
        this.tvName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean z) {
                if (z) {
                    BabyInfoActivity.this.tvNickName.setTextColor(u.a(R.color.colorPrimary));
                } else {
                    BabyInfoActivity.this.tvNickName.setTextColor(u.a(R.color.black_dark));
                }
            }
        });
        initData();
    }

    /**
     * Checks, in this order, gender, picked image, name text, chosen city and the un-rank choice,
     * and returns true at the first one found. Example: stored gender 1 with girl selected gives 2
     * != 1, so the first check returns true.
     */
    private boolean isModify() {
        if ((!this.isboy ? 2 : 1) != this.mUserBean.getGender()) {
            return true;
        }
        if (this.imageFile != null) {
            return true;
        }
        if (!this.tvName.getText().toString().equals(this.mUserBean.getName())) {
            return true;
        }
        if (this.cityLevelBean != null) {
            return true;
        }
        if (!this.userSelectUnRank) {
            return false;
        }
        return true;
    }

    /**
     * Styles the two gender buttons as a pair from isboy. The selected button gets the select
     * shape and white text; the other gets the unselected shape and black_49 text.
     */
    private void setGender() {
        this.tvBoy.setBackgroundResource(this.isboy ? R.drawable.shape_sex_select : R.drawable.shape_sex_unselect);
        this.tvBoy.setTextColor(this.isboy ? u.a(R.color.white) : u.a(R.color.black_49));
        this.tvGirl.setBackgroundResource(this.isboy ? R.drawable.shape_sex_unselect : R.drawable.shape_sex_select);
        this.tvGirl.setTextColor(!this.isboy ? u.a(R.color.white) : u.a(R.color.black_49));
    }

    /**
     * Copies the current name text onto the EMClient user's own info. Both callbacks are empty, so
     * the outcome does not affect this screen.
     */
    private void setHXNickName() {
        EMUserInfo userInfo = new EMUserInfo();
        userInfo.setUserId(EMClient.getInstance().getCurrentUser());
        userInfo.setNickName(this.tvName.getText().toString());
        EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
            public void onSuccess(String str) {
            }

            public void onError(int i, String str) {
            }
        });
    }

    /**
     * Builds crop options from f_2.b with the fixed values 1, 1, 300, 300 and true, then creates
     * the picture dialog with a result callback. Cancel and failure leave the current avatar and
     * imageFile unchanged.
     */
    private void showSelectDialog() {
        f_2 cropArgs = new f_2.b().a();
        cropArgs.a(1);
        cropArgs.b(1);
        cropArgs.c(300);
        cropArgs.d(300);
        cropArgs.a(true);
        this.mSelectPhotoDia = new GetPictureDialog(this, new b() {
            public void takeCancel() {
            }

            public void takeFailure(com.sl.utakephoto.b.a error) {
            }

            // Only the first Uri is used. The media store entry for temp.jpg on external storage
            // is refreshed, the dialog is closed if it is still showing, and the preview is
            // replaced. imageFile is then set from q1.c so that isModify and changeUserInfo see
            // the new image.
            public void takeSuccess(List<Uri> list) {
                GetPickUtil.updateMediaStore(BabyInfoActivity.this, Environment.getExternalStorageDirectory() + "/temp.jpg");
                if (BabyInfoActivity.this.mSelectPhotoDia != null && BabyInfoActivity.this.mSelectPhotoDia.isShowing()) {
                    BabyInfoActivity.this.mSelectPhotoDia.dismiss();
                }
                Glide.with(BabyInfoActivity.this).load(list.get(0)).circleCrop().into(BabyInfoActivity.this.ivAvator);
                BabyInfoActivity.this.imageFile = q1.c(list.get(0));
            }
        }, cropArgs);
    }

    public static void start(Context context) {
        // The page event is recorded before launching, so each entry through start is tracked
        // once.
        TrackManager.track("eidt_baby_info_page");
        context.startActivity(new Intent(context, BabyInfoActivity.class));
    }

    private void uploadAvator(File file) {
        String path = "/api/web/user/icon/update?uid=" + UserManager.getInstance().getId();
        NetUtils.getInstance().uploadFile(path, file, new HashMap(), new MyNetCallBack<String>() {
            public boolean onError(NetError netError) {
                BabyInfoActivity.this.dismissLoading();
                return super.onError(netError);
            }

            public void onPreLoad() {
                BabyInfoActivity.this.showLoading();
            }

            public void onExcute(String result) {
                BabyInfoActivity.this.dismissLoading();
                BabyInfoActivity.this.changeUserInfo();
                super.onExcute(result);
            }
        }, String.class);
    }

    public void onBackPressed() {
        back();
    }

    /**
     * Every click first moves focus to the name row, taking it off the name field, and resets the
     * nickname label color.
     */
    public void onClick(View view) {
        this.llName.requestFocus();
        this.tvNickName.setTextColor(u.a(R.color.black_dark));
        switch (view.getId()) {
            case R.id.btn_confim:
                // On confirm, visitors get a tip. A name that k1.a flags, or one that fails
                // StringUtils.checkName, is rejected with a toast and a tracked failure. Only a
                // name that passes both reaches commitInfo.
                if (!UserManager.getInstance().isVisitor()) {
                    if (!k1.a((CharSequence) this.tvName.getText().toString())) {
                        if (!StringUtils.checkName(this.tvName.getText().toString())) {
                            TrackManager.saveUserInfo(false, "昵称不可输入特殊符号哦");
                            ToastUtils.d("昵称不可输入特殊符号哦");
                            break;
                        } else {
                            commitInfo();
                            break;
                        }
                    } else {
                        TrackManager.saveUserInfo(false, "宝贝名称不能为空");
                        ToastUtils.d("宝贝名称不能为空");
                        return;
                    }
                } else {
                    ToastUtils.k(R.string.visitor_tip);
                    return;
                }
            case R.id.iv_avator:
                showSelectDialog();
                return;
            case R.id.llOfflineLevel:
                // The level dialog opens with the current label text.
                final LevelDetailView levelDetailView = new LevelDetailView(this, this.tvLevel.getText().toString());
                levelDetailView.show();
                // A city pick stores both beans, clears the un-rank choice and shows "area-level"
                // in the label; for example, area X and level Y give "X-Y". The same text is
                // written into mUserBean's offline level name.
                levelDetailView.setCityClickListener((levelBean, cityLevelBean) -> {
                    BabyInfoActivity.this.cityLevelBean = cityLevelBean;
                    BabyInfoActivity.this.userSelectUnRank = false;
                    BabyInfoActivity.this.levelBean = levelBean;
                    BabyInfoActivity.this.tvLevel.setText(cityLevelBean.getAreaName() + "-" + BabyInfoActivity.this.levelBean.getOutDuanName());
                    BabyInfoActivity.this.mUserBean.setOfflineDuanName(cityLevelBean.getAreaName() + "-" + BabyInfoActivity.this.levelBean.getOutDuanName());
                    BabyInfoActivity.this.tvLevel.setTypeface(Typeface.DEFAULT_BOLD);
                    BabyInfoActivity.this.tvLevel.setTextColor(u.a(R.color.black33));
                    levelDetailView.dismiss();
                });
                // userSelectUnRank is cleared again when a city is chosen later.
                levelDetailView.setOnUnRankClickListener(unRankView -> {
                    // Sets only the flag and changes the label to 暂未定级 ("not yet rated"); any
                    // previously chosen city and level beans stay set.
                    BabyInfoActivity.this.userSelectUnRank = true;
                    BabyInfoActivity.this.tvLevel.setText("暂未定级");
                    levelDetailView.dismiss();
                });
                return;
            case R.id.ll_birthday:
                // The chosen date only updates the birthday label.
                new DateDialog(this, this.tvBirthday.getText().toString(), new DateDialog.OnDateSelectListener() {
                    public void onSelect(String str) {
                        BabyInfoActivity.this.tvBirthday.setText(str);
                    }
                }).show();
                return;
            case R.id.tv_boy:
                this.isboy = true;
                setGender();
                return;
            case R.id.tv_girl:
                this.isboy = false;
                setGender();
                return;
            default:
                return;
        }
    }

    protected void onCreate(@k0 Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_baby_info);
        initView();
        setStatusBarColor(R.color.white);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stay time is whole seconds since baseStartTime from BaseActivity, cut down by the int
        // cast: 95,800 ms gives 95, which is sent as the string "95".
        TrackManager.track("eidt_baby_info_back_clicked", "stay_time", "" + ((int) ((System.currentTimeMillis() - this.baseStartTime) / 1000)));
    }
}
