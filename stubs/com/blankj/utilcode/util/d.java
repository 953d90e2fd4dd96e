// Small replacement for utilcode's ActivityUtils.startHomeActivity, under the shrunk name d the app
// calls: members called by the app only.
package com.blankj.utilcode.util;

import android.content.Intent;

public class d {
    /** Sends the user to the launcher home screen, leaving the app's activities as they are. */
    public static void a() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.startActivity(home);
    }
}
