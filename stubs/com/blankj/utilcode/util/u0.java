// Small replacement for utilcode's PhoneUtils, under the shrunk name u0 the app calls: members called
// by the app only.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;

public class u0 {
    /** dial: opens the dialer with the number filled in. */
    public static void b(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
