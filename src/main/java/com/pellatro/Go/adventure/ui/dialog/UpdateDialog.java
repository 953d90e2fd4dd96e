/*
 * Shows an app update prompt filled from an UpdateDataBean. When the user taps update and the
 * storage permission is granted, it downloads the APK to a cache file named after the target
 * version and passes the file to install. Each progress callback moves the progress bar and
 * re-arms a one-minute restart message on the handler; a failure also arms it, so a stalled or
 * failed download calls download again. On completion the version is passed to c1.c().b under
 * KEY_DOWN_FINISH_VERSION, and download compares the value read under that key to decide whether
 * to skip straight to install.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.c0;
import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.l1;
import com.blankj.utilcode.util.t0;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.UpdateDataBean;
import com.pellatro.Go.adventure.constant.AppConstants;
import com.pellatro.Go.adventure.permission.PermissionManager;
import com.pellatro.Go.adventure.utils.VersionUtils;
import com.pellatro.Go.adventure.widget.ProgressBar;

import java.io.File;

import org.cocos2dx.javascript.network.downlond.DownloadListener;
import org.cocos2dx.javascript.network.downlond.FileDownload;

/**
 * app更新弹框
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView tvContent;
    private TextView tvSize;
    private TextView tvVersion;
    private TextView tvUpdate;
    private TextView tvCancel;
    private LinearLayout llOperate;
    private ProgressBar progressBar;
    private UpdateDataBean updateDataBean;
    /**
     * Set in the constructor to AppConstants.CACHAPATH plus "pellatro" + version + ".apk"; for
     * version "1.2.0" the file name is "pellatro1.2.0.apk", so each version gets its own file.
     */
    private String filePath = "";
    private boolean downLoading = false;
    private String KEY_DOWN_FINISH_VERSION = "keyDownFinishVersion";
    /**
     * Message code used only by the restart watchdog below.
     */
    private final int MSG_RESTART_DOWN = 0x0B;
    /**
     * Watchdog delay in milliseconds: 60000 ms is one minute without progress or after a failure.
     */
    private final int RE_DOWNLOAD_TIME = 60000;
    /**
     * Set to true only in onFinish; onBackPressed will not close the dialog until it is true.
     */
    private boolean finish = false;


    /**
     * Handles only MSG_RESTART_DOWN and restarts the whole flow through download, which first
     * re-checks the cached file and the finished-version value.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RESTART_DOWN) {
                l0.b("超时未更新，主动重启下载...");
                download();
            }
        }
    };

    /**
     * updateDataBean must be assigned before initView, because initView reads it to fill the size,
     * version, content and cancel-button state.
     */
    public UpdateDialog(Context context, UpdateDataBean updateDataBean) {
        super(context, R.style.dialog_update);
        this.updateDataBean = updateDataBean;
        initView();
        String apkName = "pellatro" + updateDataBean.getAndroid_version()  + ".apk";
        filePath = AppConstants.CACHAPATH + File.separator + apkName;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_cancel) {
            dismiss();
        } else if (i == R.id.tv_update) {


            // download runs only from onGranted; if permission is denied, a CommonDialog is shown
            // whose right button calls t0.h.
            PermissionManager.request("更新app需要储存权限", new t0.f_2() {
                @Override
                public void onGranted() {
                    download();
                }

                @Override
                public void onDenied() {
                    ToastUtils.d("您已经拒绝了储存权限，请前往设置打开储存权限");
                    final CommonDialog commonDialog = new CommonDialog(getContext());
                    commonDialog.setTitle("提示");
                    commonDialog.setContent("是否打开设置界面去打开储存权限");
                    commonDialog.setTvLeftBtn("取消");
                    commonDialog.setTvRightBtn("去设置");
                    commonDialog.setRightBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            t0.h();
                        }
                    });
                    //弹出对话框
                    commonDialog.show();
                }
            }, "STORAGE");

        }


    }

    /**
     * The else branch, which installs the existing file without downloading, is taken only when
     * c0.x(filePath) is true and the value read under KEY_DOWN_FINISH_VERSION equals the bean's
     * version.
     */
    private void download() {
        String downLoadFileVersion = c1.c().f(KEY_DOWN_FINISH_VERSION);
        // 文件不存在 或者与最新版本不一致，则开始下载，否则已经下载过一遍了，直接安装
        if (!c0.x(filePath) || !k1.a((CharSequence) downLoadFileVersion, (CharSequence) updateDataBean.getAndroid_version())) {
            // Hiding the button row during the download removes the update button, so a second
            // download cannot be started from the UI while this one runs.
            llOperate.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            FileDownload.down(updateDataBean.getAndroid__download_url(), filePath, new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {
                    l1.a(() -> {
                        progressBar.update(progress);
                        l0.b("下载进度==" + progress);
                        // Removing the pending message before posting a new one keeps at most one
                        // restart queued, so the restart fires only after a full minute with no
                        // progress.
                        handler.removeMessages(MSG_RESTART_DOWN);
                        handler.sendEmptyMessageDelayed(MSG_RESTART_DOWN, RE_DOWNLOAD_TIME);
                    });

                }

                @Override
                public void onFail(String des) {
                    // On failure the retry is scheduled rather than run at once, giving a
                    // one-minute pause between attempts.
                    handler.removeMessages(MSG_RESTART_DOWN);
                    l0.b("下载失败==" + des);
                    handler.sendEmptyMessageDelayed(MSG_RESTART_DOWN, RE_DOWNLOAD_TIME);
                }

                @Override
                public void onFinish(String path) {
                    // Installs the path given by the callback and cancels the watchdog. It then
                    // brings back the button row with install text and hides cancel, so a later
                    // tap on update goes through download again and, with the version now
                    // matching, calls install(filePath).
                    progressBar.update(100);
                    c1.c().b(KEY_DOWN_FINISH_VERSION, updateDataBean.getAndroid_version());
                    install(path);
                    finish = true;
                    handler.removeMessages(MSG_RESTART_DOWN);
                    llOperate.setVisibility(View.VISIBLE);
                    tvUpdate.setText("下载完成，点击安装");
                    tvCancel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            install(filePath);
        }
    }

    /**
     * Taps outside the dialog are ignored because of setCanceledOnTouchOutside(false); it closes
     * only through cancel or back.
     */
    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_update);
        progressBar = findViewById(R.id.update_progress);
        tvCancel = findViewById(R.id.tv_cancel);
        tvUpdate = findViewById(R.id.tv_update);
        llOperate = findViewById(R.id.ll_operate);
        tvSize = findViewById(R.id.tv_size);
        tvVersion = findViewById(R.id.tv_version);
        tvContent = findViewById(R.id.tv_content);
        tvCancel.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);


        tvSize.setText(String.format(k1.a(R.string.size_str, updateDataBean.getAndroid_apk_size())));
        tvVersion.setText(String.format(k1.a(R.string.version_str, updateDataBean.getAndroid_version())));
        tvContent.setText(updateDataBean.getAndroid_update_content());
        // Cancel is hidden when the min-version check says an update is needed or the bean's
        // mandatory flag is set.
        tvCancel.setVisibility(VersionUtils.isNeedUpdate(updateDataBean.getAndroid_min_version()) || updateDataBean.isAndroid_mandatory_update_new() ? View.GONE : View.VISIBLE);

    }


    /*安装*/
    private void install(String path) {
        l0.b("安装文件path", path);
        d_2.p(path);
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog only when the update is not forced and a download has finished;
        // before that, including before any download starts, back is ignored.
        if (!isForceUpdate() && finish) {
            super.onBackPressed();
        }
    }

    /**
     * Forced means only VersionUtils.isNeedUpdate on the minimum version; unlike the cancel-button
     * check in initView, the mandatory flag is not considered here.
     */
    public boolean isForceUpdate() {
        return VersionUtils.isNeedUpdate(updateDataBean.getAndroid_min_version());
    }
}
