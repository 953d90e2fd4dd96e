/*
 * Lets the signed-in user set a new password using an SMS captcha. Tapping tv_getcode calls
 * sendCodeRequest, and on success the server's cool_down seconds drive a CountDownTimer that
 * disables tv_getcode and counts down on it. Each edit in the three fields runs textChange to
 * enable btnConfim; pressing it runs check() before changePwd posts the password and captcha.
 * sendCodeSuccess and onDestroy both cancel the single countDownTimer field, so only one timer
 * updates tvGetCode and none outlives the activity.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.k0;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.j1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.u;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.BaseResponse;
import com.pellatro.Go.adventure.bean.ChangePwdBean;
import com.pellatro.Go.adventure.bean.SendCodeBean;
import com.pellatro.Go.adventure.bean.SendSmsBean;
import com.pellatro.Go.adventure.utils.StringUtils;
import com.pellatro.Go.adventure.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

/**
 * Reachable through the "/app/change_pwd" route or through start().
 */
@Route(path = "/app/change_pwd")
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private String SP_KEY_LAST_TIME = "key_time";
    private EditText etCode;
    private TextView tvGetCode;
    private TextView tvPhoneNum;
    private EditText etPassword;
    private EditText etPasswordConfim;
    private Button btnConfim;
    /**
     * Null until the first successful code request; it is replaced on each new request and cleared
     * in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Sends only the new password and captcha, under the keys "pwd" and "captcha"; no phone number
     * or user id is added to this map.
     */
    private void changePwd(String pwd, String code) {

        Map<String, String> map = new HashMap<>();
        map.put("pwd", pwd);
        map.put("captcha", code);

        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1,
                "/api/usercenter/web/v3/register/MYSELF/modifyPassword",
                map, new MyNetCallBack<ChangePwdBean>() {

                    @Override
                    public void onExcute(ChangePwdBean changePwdBean) {
                        super.onExcute(changePwdBean);

                        dismissLoading();
                        finish();
                        ToastUtils.d("密码修改成功");
                    }

                    @Override
                    public boolean onError(NetError netError) {
                        // The error path also dismisses the loading started in onPreLoad, then
                        // returns the base callback's result.
                        dismissLoading();
                        return super.onError(netError);
                    }

                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }
                }, ChangePwdBean.class);

    }

    /**
     * Checks run in order and stop at the first failure: captcha shorter than 6 characters,
     * mismatched confirmation, all-digit password, then StringUtils.checkPWD. For example,
     * "123456" typed in both fields passes the match check but fails as digits only. A captcha
     * longer than 6 characters is not rejected here.
     */
    private boolean check() {
        if (etCode.getText().toString().length() < 6) {
            ToastUtils.d("验证码不足6位，请检查输入");
            return false;
        }
        if (!etPassword.getText().toString().equals(etPasswordConfim.getText().toString())) {
            ToastUtils.d("两次密码输入不一致");
            return false;
        }
        if (StringUtils.isOnlyNumber(etPassword.getText().toString())) {
            ToastUtils.d("密码必须是数字、字母或特殊符号组合，不能是纯数字");
            return false;
        }
        // Unlike the checks above, this branch passes nothing to ToastUtils here; it returns false
        // for whatever checkPWD rejects.
        if (!StringUtils.checkPWD(this.etPassword.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * 获取验证码剩余时间
     */
    private void getCodeStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", UserManager.getInstance().getPhoneNum());
        map.put("uid", UserManager.getInstance().getId() + "");
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/json/verifycode/status/v1", map, new MyNetCallBack<String>() {
            @Override
            public boolean onError(NetError netError) {
                dismissLoading();
                return super.onError(netError);
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public void onExcute(String s) {
                super.onExcute(s);
                try {
                    Type type = new h.g.d.b0.a<BaseResponse<SendCodeBean>>() {
                    }.getType();
                    BaseResponse<SendCodeBean> fromJson = f0.a(s, type);
                    if (fromJson.getData().getLeft() <= 0) {
                        sendCodeRequest();
                    } else {
                        ToastUtils.d("已经获取验证码了哦，请注意查收");
                        sendCodeSuccess(fromJson.getData().getLeft());
                    }
                } catch (Exception e) {
                    l0.c(e.toString());
                }
                dismissLoading();
            }
        }, String.class);
    }


    private void initLastTimeCode() {
        long last_time = c1.c().e(SP_KEY_LAST_TIME);
        long sub = System.currentTimeMillis() - last_time;
        if (sub < 90 * 1000) {
            sendCodeSuccess(90 - (int) sub / 1000);
        }
    }

    /**
     * Binds views and adds this activity as the TextWatcher on all three fields, so any edit
     * re-evaluates the confirm button.
     */
    private void initView() {
        btnConfim = findViewById(R.id.btn_confim);
        tvGetCode = findViewById(R.id.tv_getcode);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_confim).setOnClickListener(this);
        tvPhoneNum = findViewById(R.id.tv_phone_num);
        j1.a(tvPhoneNum).a((CharSequence) "当前绑定手机号为").a((CharSequence) UserManager.getInstance().getPhoneNum()).d().b();

        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfim = findViewById(R.id.et_password_confim);
        etCode.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPasswordConfim.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Only afterTextChanged reacts; the two earlier TextWatcher hooks are required by the
     * interface and left empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        textChange();
    }

    /**
     * Posts an empty body to ask for a captcha; the cool_down in the reply starts the countdown.
     * Loading is dismissed on both success and error, after sendCodeSuccess on success.
     */
    private void sendCodeRequest() {
        HashMap<String, String> params = new HashMap<>();
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/usercenter/web/v3/register/MYSELF/sendModifyPassWordCaptcha",
                params, new MyNetCallBack<SendSmsBean>() {
                    @Override
                    public void onExcute(SendSmsBean sendSmsBean) {
                        super.onExcute(sendSmsBean);
                        sendCodeSuccess(sendSmsBean.getCool_down());
                        dismissLoading();
                    }

                    @Override
                    public boolean onError(NetError netError) {
                        dismissLoading();
                        return super.onError(netError);
                    }

                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }
                }, SendSmsBean.class);
    }

    /**
     * Restarts the countdown for cool_down seconds, cancelling any running timer first so two
     * timers never write to tvGetCode. With cool_down 60 the timer runs 60000 ms, ticking about
     * once a second and showing the remaining whole seconds while tvGetCode is disabled. A
     * cool_down of 0 or less makes the timer finish at once.
     */
    private void sendCodeSuccess(int cool_down) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(cool_down * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Style and enabled state are reapplied on every tick; disabling the view blocks
                // further code requests until onFinish restores the normal background, white text
                // and get-again label.
                tvGetCode.setBackgroundResource(R.drawable.shape_get_code_send);
                tvGetCode.setTextColor(u.a(R.color.code_blue));
                tvGetCode.setText(l / 1000 + "");
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setBackgroundResource(R.drawable.shape_get_code);
                tvGetCode.setTextColor(u.a(R.color.white));
                tvGetCode.setText(R.string.get_code_again);
                tvGetCode.setEnabled(true);
            }
        }.start();

    }

    /**
     * Plain launcher with no extras; this screen reads nothing from its Intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(starter);
    }

    /**
     * Enables btnConfim only when all three fields are non-empty; length and content rules are
     * left to check() on click.
     */
    private void textChange() {
        if (etPassword.getText().length() > 0 && etCode.getText().length() > 0 && etPasswordConfim.getText().length() > 0) {
            btnConfim.setEnabled(true);
        } else {
            btnConfim.setEnabled(false);
        }
    }

    /**
     * initView runs before initTitle; btnConfim keeps its layout-defined enabled state until the
     * first edit triggers textChange.
     */
    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_password);
        initView();
        initTitle(getString(R.string.change_password));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confim:
                if (check()) {
                    changePwd(etPassword.getText().toString(), etCode.getText().toString());
                }
                break;
            case R.id.tv_getcode:
                // Requests a new code directly; the countdown started on success disables
                // tv_getcode, and that is what stops repeated taps.
                sendCodeRequest();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no tick or finish touches tvGetCode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
