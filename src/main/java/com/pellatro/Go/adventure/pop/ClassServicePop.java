/*
 * Shows the services of one product in a vertical list, closable from the close button or the top
 * strip. Showing it dims the host activity's window to half opacity, and dismissing restores full
 * opacity.
 */
package com.pellatro.Go.adventure.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ServicePopAdapter;
import com.pellatro.Go.adventure.bean.ClassChooseBean;

public class ClassServicePop extends PopupWindow {
    private Activity mContext;
    private ClassChooseBean productInfo;
    private RecyclerView rvService;

    /**
     * productInfo must be non-null; initView reads its service list during construction.
     */
    public ClassServicePop(Activity context, ClassChooseBean productInfo) {
        this.mContext = context;
        this.productInfo = productInfo;
        init(context);
    }

    private void init(Activity context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_service, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        // 关闭弹窗
        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 点击顶部的View，关闭弹窗
        view.findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // rv初始化
        rvService = view.findViewById(R.id.rv_service);
        rvService.setLayoutManager(new LinearLayoutManager(mContext));
        // The service list is read once here, so the popup reflects productInfo only as it was at
        // construction.
        ServicePopAdapter adapter = new ServicePopAdapter(R.layout.item_pop_service, productInfo.getService());
        rvService.setAdapter(adapter);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores the host window to full opacity after closing.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        // The transparent background is applied after each show.
        setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
    }
}
