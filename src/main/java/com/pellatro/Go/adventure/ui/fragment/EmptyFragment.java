/*
 * Shows a placeholder with an image, a caption and an optional button for one of three empty
 * states: no orders, no coupons, or a network error. The state code is stored in the arguments
 * Bundle and read back in initView, which fills the three views of the view_empty layout; an
 * unknown code leaves the layout as inflated.
 */
package com.pellatro.Go.adventure.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    public static final int NO_ORDER = 1;
    public static final int NO_COUPON = 2;
    public static final int NET_ERROR = 3;
    /**
     * Stays -1 until initView reads the arguments. The same -1 is the fallback given to getInt, so
     * a Bundle without "type" reaches the default case and changes nothing.
     */
    private int type = -1;

    private ImageView ivEmpty;
    private TextView tvEmpty;
    private TextView btnEmpty;

    public EmptyFragment() {
    }

    /**
     * The type goes into the arguments Bundle, which Android restores when it recreates the
     * fragment through the no-arg constructor.
     */
    public EmptyFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivEmpty = getView().findViewById(R.id.iv_empty);
        tvEmpty = getView().findViewById(R.id.tv_empty_text);
        btnEmpty = getView().findViewById(R.id.btn_empty);
        // The field's current value doubles as the default, so only a stored "type" can select one
        // of the three cases.
        type = getArguments().getInt("type", type);
        switch (type) {
            case NO_ORDER:
                ivEmpty.setImageResource(R.mipmap.img_no_order);
                tvEmpty.setText("暂时还没有订单哦~");
                // The no-order and network-error states share the same button label and both
                // attach a click listener with an empty body.
                btnEmpty.setText("去选课中心");
                btnEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case NO_COUPON:
                ivEmpty.setImageResource(R.mipmap.img_no_coupon);
                tvEmpty.setText("暂时还没有优惠券哦~");
                // The coupon state has no action, so the button is removed from the layout rather
                // than just made invisible.
                btnEmpty.setVisibility(View.GONE);
                break;
            case NET_ERROR:
                ivEmpty.setImageResource(R.mipmap.img_neterror);
                tvEmpty.setText("找不到信号哦，正在努力链接哦~");
                btnEmpty.setText("去选课中心");
                btnEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        // All three states share this one layout and differ only in the image, the text and the
        // button setup.
        return R.layout.view_empty;
    }
}
