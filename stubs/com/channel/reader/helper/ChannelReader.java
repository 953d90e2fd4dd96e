package com.channel.reader.helper;

import android.content.Context;

import h.j.a.a.i_2;

/**
 * Small replacement for the second channel reader the app calls: an APK carries one channel, so
 * this reads it as i_2 does. Members called by the app only.
 */
public final class ChannelReader {
    private ChannelReader() {
    }

    /** The APK's channel, or null when it carries none. */
    public static String getChannel(Context context) {
        return i_2.b(context);
    }
}
