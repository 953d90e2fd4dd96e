/*
 * Popup window that owns a LoadingDialog built from the same context. Its show and dismiss helpers
 * act only when the dialog's showing state would change.
 */
package com.pellatro.Go.adventure.base;

import android.content.Context;
import android.widget.PopupWindow;

import com.pellatro.Go.adventure.ui.dialog.LoadingDialog;

public class BasePopWindow extends PopupWindow {
    public LoadingDialog loadingDialog;

    public BasePopWindow(Context context) {
        super(context);
        loadingDialog = new LoadingDialog(context);
    }


    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


}
