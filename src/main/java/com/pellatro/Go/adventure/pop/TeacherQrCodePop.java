/*
 * Popup that shows a QR code image and, on save, writes it to a PNG file, launches another app
 * when its package check passes, and records the save outcome. Construction dims the host activity
 * window to half alpha, fills the width, inflates the layout and logs a show event. The overridden
 * dismiss restores full alpha, so closing by cancel or by save undoes the dim.
 */
package com.pellatro.Go.adventure.pop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.v;
import com.bumptech.glide.Glide;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.utils.TrackManager;

import java.io.File;

public class TeacherQrCodePop extends PopupWindow {
    /**
     * Kept so dismiss can reach the same window that init dimmed.
     */
    private Activity mContext;
    private String qrCodeUrl;
    private String from;

    public TeacherQrCodePop(Activity context, String qrCodeUrl, String from) {
        super(context);
        this.qrCodeUrl = qrCodeUrl;
        this.from = from;
        init(context);
    }

    private void init(Activity context) {
        mContext = context;
        // The dim happens at construction, not when the popup is shown, so the host stays at 0.5
        // alpha until dismiss runs, even if the popup never appears.
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        mContext.getWindow().setAttributes(attributes);

        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(v.a(312f));

        View inflate = View.inflate(context, R.layout.pop_teacher_qrcode, null);
        setContentView(inflate);
        initView(inflate);
        // One event per construction, with the from argument passed as its from property.
        TrackManager.track("addteacher_aleart","from",from);
    }

    private void initView(View inflate) {
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageView qrCodeView = inflate.findViewById(R.id.iv_qrcode);
        // When k1.a returns true for the URL, the bundled image is used; otherwise Glide loads the
        // URL into the view.
        if (k1.a((CharSequence) qrCodeUrl)) {
            qrCodeView.setImageResource(R.drawable.img_teacher_qrcod);
        } else {
            Glide.with(mContext).load(qrCodeUrl).into(qrCodeView);
        }
        inflate.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null drawable means the view holds no image yet, so the save stops here and
                // the popup stays open.
                if (qrCodeView.getDrawable() == null) {
                    ToastUtils.d("二维码加载失败");
                    return;
                }
                //保存
                File file = g0.a(((BitmapDrawable) qrCodeView.getDrawable()).getBitmap(), Bitmap.CompressFormat.PNG);
                // The package check and launch run whether or not g0.a produced a file.
                if (d_2.s("com.tencent.mm")){
                    d_2.v("com.tencent.mm");
                }else {
                    ToastUtils.d("未安装微信");
                }

                // A null or missing file is tracked as a failed save, anything else as a success;
                // the popup closes in both cases.
                if (file == null || !file.exists()) {
                    TrackManager.track("addteacher_save","save_result","保存失败");
                }else {
                    TrackManager.track("addteacher_save","save_result","保存成功");
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The popup closes first, then the host window's alpha goes back to 1.
        super.dismiss();
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.alpha = 1f;
        mContext.getWindow().setAttributes(attributes);
    }
}
