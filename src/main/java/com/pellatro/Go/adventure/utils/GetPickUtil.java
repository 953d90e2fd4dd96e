package com.pellatro.Go.adventure.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Helpers for pictures taken or picked by the user.
 */
public class GetPickUtil {

    /**
     * Asks the media scanner to index the file at path, so galleries show it.
     */
    public static void updateMediaStore(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
