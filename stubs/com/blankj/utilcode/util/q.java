// Small replacement for utilcode's ClipboardUtils, under the shrunk name q the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class q {
    /** copyText: puts the text on the system clipboard, labelled with the package name. */
    public static void a(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), text));
    }
}
