/*
 * Bottom-anchored dialog that offers two ways to get an image, camera or album, each gated by a
 * permission request through PermissionManager. Construction builds the view, stretches the window
 * across the bottom and shows the dialog at once. On a grant, the i_2 builder is started with the
 * shared cropOptions and a callback that relays success, failure and cancel to the caller's
 * takePhotoResult. On a denial, a CommonDialog offers a settings button. setBtnOne and setBtnTwo
 * can relabel or hide the buttons after construction.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.t0;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.permission.PermissionManager;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.sl.utakephoto.b.a;
import com.sl.utakephoto.c.b;
import com.sl.utakephoto.c.i_2;
import com.sl.utakephoto.crop.f_2;

import java.util.List;

public class GetPictureDialog extends Dialog implements View.OnClickListener {
    private TextView btnOne;
    private TextView btnTwo;
    private TextView mTvCancel;
    /**
     * The caller's result receiver; each wrapper callback checks it for null before forwarding.
     */
    private b takePhotoResult;
    /**
     * Holds the constructor context cast to Activity; a context that is not an Activity throws
     * ClassCastException in init.
     */
    private Activity mContext;
    private f_2 cropOptions;

    public GetPictureDialog(Context context, b takePhotoResult, f_2 cropOptions) {
        super(context, R.style.CustomDialog);
        this.takePhotoResult = takePhotoResult;
        this.cropOptions = cropOptions;
        // init also calls show(), so the dialog is already visible when the constructor returns.
        init(context);
    }

    private void init(Context context) {
        mContext = (Activity) context;
        initView();
        initWindow();
        show();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.dia_user_select, null);
        btnOne = (TextView) view.findViewById(R.id.btn_one);
        btnOne.setOnClickListener(this);
        btnTwo = (TextView) view.findViewById(R.id.btn_two);
        btnTwo.setOnClickListener(this);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        // These default labels stay unless setBtnOne or setBtnTwo replaces them.
        btnOne.setText("相机");
        btnTwo.setText("从相册中选择");
        setContentView(view);
    }

    private void initWindow() {
        //获得window窗口的属性
        Window window = getWindow();
        //设置窗口对齐方式
        window.setGravity(Gravity.BOTTOM);
        //获得窗口的LayoutParams
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width and content height, together with bottom gravity, pin the dialog to the
        // bottom edge.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置参数
        window.setAttributes(attributes);
    }

    /**
     * The album and camera paths wrap takePhotoResult the same way. They differ only in the
     * builder chain: b() plus an extra option object here, versus c() in selectByTakePic.
     */
    private void selectByAlbum() {
        i_2.a(mContext)
                .b()
                .a(cropOptions)
                .a(new com.sl.utakephoto.a.a.b().a())
                .a(new b() {
                    @Override
                    public void takeSuccess(List<Uri> imageUriList) {
                        // A null takePhotoResult drops every result.
                        if (takePhotoResult != null) {
                            takePhotoResult.takeSuccess(imageUriList);
                        }
                    }

                    @Override
                    public void takeFailure(a exception) {
                        if (takePhotoResult != null) takePhotoResult.takeFailure(exception);
                    }

                    @Override
                    public void takeCancel() {
                        if (takePhotoResult != null) takePhotoResult.takeCancel();
                    }
                });
    }

    private void selectByTakePic() {
        i_2.a(mContext)
                .a(cropOptions)
                .c()
                .a(new b() {
                    @Override
                    public void takeSuccess(List<Uri> imageUriList) {
                        if (takePhotoResult != null) {
                            takePhotoResult.takeSuccess(imageUriList);
                        }
                    }

                    @Override
                    public void takeFailure(a exception) {
                        if (takePhotoResult != null) takePhotoResult.takeFailure(exception);
                    }

                    @Override
                    public void takeCancel() {
                        if (takePhotoResult != null) takePhotoResult.takeCancel();
                    }
                });

    }


    @Override
    public void onClick(View view) {
        // Each image action waits for PermissionManager's callback. The dialog is dismissed only
        // after a grant, so a denial leaves it open behind the CommonDialog.
        switch (view.getId()) {
            case R.id.btn_one:
                PermissionManager.request("相机权限申请",
                        "拍摄照片上传需要使用相机权限、图片访问权限", new t0.f_2() {
                            @Override
                            public void onGranted() {
                                selectByTakePic();
                                dismiss();
                            }

                            @Override
                            public void onDenied() {
                                CommonDialog dialog = new CommonDialog(mContext);
                                dialog.setTitle("权限被禁用")
                                        .setContent("请到'设置-应用-爱棋道围棋'中打开相机权限")
                                        .setTvLeftBtn("取消")
                                        .setTvRightBtn("去设置")
                                        .setRightBtnClickListener(view -> {
                                            // The right button, labelled for going to settings,
                                            // calls t0.h.
                                            t0.h();
                                        });
                                dialog.show();
                            }
                        }, "CAMERA");
                break;

            case R.id.btn_two:

                PermissionManager.request("储存权限申请",
                        "更换头像需要请求储存权限", new t0.f_2() {
                            @Override
                            public void onGranted() {
                                // An exception thrown while starting the album path is reported
                                // through TrackManager.track, and dismiss is skipped, so the
                                // dialog stays open.
                                try {
                                    selectByAlbum();
                                    dismiss();
                                } catch (Exception e) {
                                    TrackManager.track("修剪上传图片发生异常","Exception",e.toString());
                                }
                            }

                            @Override
                            public void onDenied() {
                                // Unlike the camera denial, the storage denial also shows a toast
                                // before the CommonDialog.
                                ToastUtils.d("您已经拒绝了储存权限，请前往设置打开储存权限");
                                CommonDialog dialog = new CommonDialog(mContext);
                                dialog.setTitle("提示")
                                        .setContent("是否打开设置界面去打开储存权限")
                                        .setTvLeftBtn("取消")
                                        .setTvRightBtn("去设置")
                                        .setRightBtnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                t0.h();

                                            }
                                        });
                                dialog.show();
                            }
                        }, "STORAGE");
                break;

            case R.id.tv_cancel:
                // Uses cancel() rather than dismiss(), so any cancel listener set on the dialog
                // also runs.
                cancel();
                break;

            default:
                break;

        }
    }


    /**
     * An empty or null title hides the button instead of clearing its text; returns this for
     * chaining.
     */
    public GetPictureDialog setBtnOne(String dialogTitle) {
        if (TextUtils.isEmpty(dialogTitle))
            btnOne.setVisibility(View.GONE);
        else
            btnOne.setText(dialogTitle);
        return this;
    }

    /**
     * Same rule as setBtnOne, applied to the album button.
     */
    public GetPictureDialog setBtnTwo(String btn) {
        if (TextUtils.isEmpty(btn))
            btnTwo.setVisibility(View.GONE);
        else
            btnTwo.setText(btn);
        return this;
    }




}
