// Small replacement for utilcode's VolumeUtils, under the shrunk name w1 the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

import android.content.Context;
import android.media.AudioManager;

public class w1 {
    /** getVolume of an AudioManager stream. */
    public static int c(int streamType) {
        AudioManager am = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        return am == null ? -1 : am.getStreamVolume(streamType);
    }
}
