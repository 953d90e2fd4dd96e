/*
 * Lets the user view and edit one shipping address (receiver, phone, province/city/district and
 * street detail) and save it to the server. onCreate reads the orderId and productId extras,
 * builds the views, then getAddress loads the stored address over GET and fills the form through
 * setAddressView. The text watchers and the region picker keep the submit button enabled only
 * while all four fields are non-empty, and they set the changed flag. Submit runs check() and then
 * setAddress, which posts JSON; a successful save returns the address as the result and finishes.
 * The back key first closes an open picker, then asks before leaving while changed is true.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.BaseResponse;
import com.pellatro.Go.adventure.bean.UserAddressBean;
import com.pellatro.Go.adventure.pop.ChooseAddressPop;
import com.pellatro.Go.adventure.ui.dialog.CommonDialog;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

@Route(path = "/app/address")
public class MyAddressActivity extends BaseActivity implements TextWatcher {

    private EditText etName;

    private TextView tvSubmit;

    private EditText etPhone;

    private EditText etAddressDetail;

    private TextView tvAddress;

    /**
     * The region parts are kept apart from tvAddress's joined text because setAddress sends these
     * fields, not the label.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    private TextView tvNameTip, tvPhoneTip, tvAddressTip, tvAddressDetailTip;

    private ChooseAddressPop chooseAddressPop;

    /**
     * When non-empty, both the load and the save are tied to this order, and the save goes to the
     * order endpoint instead of the user one.
     */
    private String order_id;

    /**
     * Read only by onBackPressed to decide whether to ask before leaving; cleared after a load or
     * a successful save.
     */
    private boolean changed = false;

    private String productId;
    @Autowired
    String isNewer = "";
    private TextView tvTip;

    public static void start(Context context) {
        // Empty ids make StringUtils.isEmpty true, so the screen loads and updates the user's own
        // address rather than an order's.
        start(context, "", "");
    }

    public static void start(Context context, String orderId, String productId) {
        Intent intent = new Intent(context, MyAddressActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        // Both values are null when the screen is opened through its route without these extras;
        // the isEmpty checks treat null like "".
        order_id = getIntent().getStringExtra("orderId");
        productId = getIntent().getStringExtra("productId");
        initTitle("收货地址");
        // initView must run before getAddress, because setAddressView writes into the views that
        // initView looks up.
        initView();
        getAddress();
    }

    private void getAddress() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getId());
        if (!StringUtils.isEmpty((CharSequence) order_id)) {
            params.put("order_id", order_id);
        }
        // onPreLoad shows the loading indicator, and both onError and onExcute hide it, so every
        // finished request clears it.
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/user/address/get", params, new MyNetCallBack<String>() {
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
            public void onExcute(String netResult) {
                super.onExcute(netResult);
                dismissLoading();
                BaseResponse resP = GsonUtils.fromJson(netResult, new TypeToken<BaseResponse<UserAddressBean>>() {
                }.getType());
                // Status 99046 leaves the form untouched; any other status fills it from the
                // response data.
                if (resP.getStatus() == 99046) {

                } else {
                    UserAddressBean userAddressBean = (UserAddressBean) resP.getData();
                    setAddressView(userAddressBean);
                    // setAddressView's setText calls fire the text watchers, which set changed to
                    // true, so it is cleared afterwards to treat a freshly loaded form as
                    // unedited.
                    changed = false;
                }
            }
        }, new TypeToken<String>() {
        }.getType());
    }

    private void setAddressView(UserAddressBean userAddressBean) {
        province = userAddressBean.getProvince();
        city = userAddressBean.getCity();
        district = userAddressBean.getDistrict();
        etName.setText(userAddressBean.getReceiver());
        etPhone.setText(userAddressBean.getPhone());
        // Uses the same full-width comma format as the picker's onSelect, so a loaded region and a
        // picked one look alike and tvAddress counts as filled.
        tvAddress.setText(userAddressBean.getProvince() + "，" + userAddressBean.getCity() + "，" + userAddressBean.getDistrict());
        etAddressDetail.setText(userAddressBean.getContent());
    }

    private void addListener() {
        etName.addTextChangedListener(this);
        etAddressDetail.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
    }

    /**
     * Any edit marks the form dirty, even one that restores the old text. The three EditTexts and
     * the region picker call this.
     */
    private void setBtnEnable() {
        changed = true;
        boolean enable = true;
        if (StringUtils.isEmpty(etName.getText())) {
            enable = false;
        }
        if (StringUtils.isEmpty(etPhone.getText())) {
            enable = false;
        }
        // tvAddress stays empty until an address is loaded or a region is picked, so submit stays
        // disabled until then.
        if (StringUtils.isEmpty(tvAddress.getText())) {
            enable = false;
        }
        if (StringUtils.isEmpty(etAddressDetail.getText())) {
            enable = false;
        }
        tvSubmit.setEnabled(enable);
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTip = findViewById(R.id.tv_tip);
        // Runs after onCreate's initTitle, so for "1" this title replaces the default one.
        if (isNewer.equals("1")) {
            tvTip.setVisibility(View.VISIBLE);
            initTitle("填写收货地址");
        }
        etName = (EditText) findViewById(R.id.et_name);
        tvSubmit = (TextView) findViewById(R.id.btn_submit);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etAddressDetail = (EditText) findViewById(R.id.et_address_detail);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvNameTip = (TextView) findViewById(R.id.tv_name_tip);
        tvPhoneTip = (TextView) findViewById(R.id.tv_phone_tip);
        tvAddressTip = (TextView) findViewById(R.id.tv_address_tip);
        tvAddressDetailTip = (TextView) findViewById(R.id.tv_address_detail_tip);
        findViewById(R.id.ll_address_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the picker is shown at the bottom of the window.
                KeyboardUtils.hideSoftInput(MyAddressActivity.this);
                // A new picker is built on each tap; the field keeps the latest one so
                // onBackPressed can dismiss it.
                chooseAddressPop = new ChooseAddressPop(MyAddressActivity.this, new ChooseAddressPop.OnDateSelectListener() {
                    @Override
                    public void onSelect(String p, String c, String d) {
                        changed = true;
                        province = p;
                        city = c;
                        district = d;
                        // Stores the three parts separately for the save and shows them joined,
                        // then recomputes the button state.
                        tvAddress.setText(p + "，" + c + "，" + d);
                        setBtnEnable();
                    }
                });
                chooseAddressPop.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
            }
        });
        // Must follow the findViewById calls above, because it attaches watchers to the EditText
        // fields.
        addListener();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs again on tap even though the button is enabled only for
                // non-empty fields, because check() also blocks visitors and checks the phone
                // number's length and format.
                if (check()) {
                    setAddress();
                }
            }
        });

    }

    private void setAddress() {
        // The bean is built from the same values as the request and is handed back to the caller
        // only when the save succeeds.
        UserAddressBean addressBean = new UserAddressBean();
        addressBean.setCity(city);
        addressBean.setContent(etAddressDetail.getText().toString());
        addressBean.setDistrict(district);
        addressBean.setPhone(etPhone.getText().toString());
        addressBean.setProvince(province);
        addressBean.setReceiver(etName.getText().toString());
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getId());
        params.put("receiver", etName.getText().toString());
        params.put("phone", etPhone.getText().toString());
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("content", etAddressDetail.getText().toString());
        String url;
        // A non-empty order id adds order_id and switches the endpoint from the user address
        // update to the order address add.
        if (!StringUtils.isEmpty((CharSequence) order_id)) {
            params.put("order_id", order_id);
            url = "/api/web/order/address/add";
        } else {
            url = "/api/web/user/address/update";
        }
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, url, params, new MyNetCallBack<String>() {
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
            public void onExcute(String netResult) {
                super.onExcute(netResult);
                dismissLoading();
                BaseResponse resP = GsonUtils.fromJson(netResult, new TypeToken<BaseResponse<UserAddressBean>>() {
                }.getType());
                if (resP.getStatus() == 99046) {

                } else if (resP.getStatus() == 0) {
                    TrackManager.track("address_save_clicked", "save_result", "地址信息保存成功");
                    // The CompleteAddress event is sent only when the screen was opened with a
                    // product id.
                    if (!StringUtils.isEmpty((CharSequence) productId)) {
                        TrackManager.trackForNet("CompleteAddress", productId);
                    }
                    ToastUtils.d("地址信息保存成功");
                    changed = false;
                    Intent intent = new Intent();
                    intent.putExtra("address", addressBean);
                    // Result code 0 equals Activity.RESULT_CANCELED, so a caller testing for
                    // RESULT_OK would not see this result; the saved address travels in the
                    // "address" extra.
                    setResult(0, intent);
                    finish();
                }
            }
        }, new TypeToken<String>() {
        }.getType());

    }

    private boolean check() {
        // Visitors are stopped before any tip is updated, so their tips keep their previous
        // visibility.
        if (UserManager.getInstance().isVisitor()) {
            ToastUtils.k(R.string.visitor_tip);
            return false;
        }
        // Each predicate runs again in the return statement, so on a failing phone number
        // showPhoneTip sets its text and sends its tracking event twice per tap.
        tvNameTip.setVisibility(showNameTip() ? View.VISIBLE : View.INVISIBLE);
        tvPhoneTip.setVisibility(showPhoneTip() ? View.VISIBLE : View.INVISIBLE);
        tvAddressTip.setVisibility(showAddressTip() ? View.VISIBLE : View.INVISIBLE);
        tvAddressDetailTip.setVisibility(showAddressDetailTip() ? View.VISIBLE : View.INVISIBLE);
        // 0 is View.VISIBLE, so this tracks only when the detail field is empty.
        if (tvAddressDetailTip.getVisibility() == 0) {
            TrackManager.track("address_save_clicked", "save_result", "请完善地址信息");
        }
        return !(showNameTip() || showPhoneTip() || showAddressTip() || showAddressDetailTip());
    }

    private boolean showNameTip() {
        return StringUtils.isEmpty((CharSequence) etName.getText().toString());
    }

    private boolean showPhoneTip() {
        // Length is tested first; for example a 10-character entry gets the too-short message, and
        // only input of 11 or more characters reaches the RegexUtils.h check.
        if (etPhone.getText().toString().length() < 11) {
            // The tip's text is set by whichever check failed, so one tvPhoneTip shows both
            // messages.
            tvPhoneTip.setText("手机号不足11位");
            TrackManager.track("address_save_clicked", "save_result", "手机号不足11位");

            return true;
        }
        if (!RegexUtils.h(etPhone.getText().toString())) {
            tvPhoneTip.setText("请输入正确的手机号");
            TrackManager.track("address_save_clicked", "save_result", "请输入正确的手机号");
            return true;
        }
        return false;
    }

    private boolean showAddressTip() {
        return StringUtils.isEmpty((CharSequence) tvAddress.getText().toString());
    }

    private boolean showAddressDetailTip() {
        return StringUtils.isEmpty((CharSequence) etAddressDetail.getText().toString());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also fires for programmatic setText calls, which is why getAddress clears changed after
        // filling the form.
        setBtnEnable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Map<String, Object> map = new HashMap<>();
        // Both events carry the same map, whose stay_time is the seconds since baseStartTime.
        map.put("stay_time", TimeUtils.getSecondTime(baseStartTime));
        TrackManager.track("address_page", map);
        TrackManager.track("address_back_clicked", map);

    }

    @Override
    public void onBackPressed() {
        // A first back press only closes an open picker and leaves the form on screen.
        if (chooseAddressPop != null && chooseAddressPop.isShowing()) {
            chooseAddressPop.dismiss();
        } else {
            // With unsaved edits, the left button finishes without saving and the right one just
            // closes the dialog; otherwise the default back handling runs.
            if (changed) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("提示").setContent("地址信息还没有保存哦，是否要离开？")
                        .setTvLeftBtn("离开").setTvRightBtn("继续填写").setLeftBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                super.onBackPressed();
            }
        }
    }


}
