package com.sl.utakephoto.c;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sl.utakephoto.a.a;
import com.sl.utakephoto.crop.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Small replacement for uTakePhoto's UTakePhoto under the shrunk name i (file i_2). There is no
 * camera or gallery here: the picture "taken" or "picked" is the file a test or run step handed
 * to setNextPicture, cropped and compressed as asked, and handed back as a file Uri. With no
 * picture handed in, the pick is cancelled. Members called by the app: a(Activity) with,
 * b() openAlbum, c() openCamera, a(crop options), a(compress config), a(result) build.
 */
public class i_2 {

    private static File nextPicture;

    private final Activity activity;
    private f_2 cropOptions;
    private a compressConfig;

    private i_2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Test and run entry: the picture the next album or camera pick returns (used once).
     */
    public static synchronized void setNextPicture(File picture) {
        nextPicture = picture;
    }

    private static synchronized File takeNextPicture() {
        File picture = nextPicture;
        nextPicture = null;
        return picture;
    }

    public static i_2 a(Activity activity) {
        return new i_2(activity);
    }

    /**
     * openAlbum.
     */
    public i_2 b() {
        return this;
    }

    /**
     * openCamera.
     */
    public i_2 c() {
        return this;
    }

    /**
     * setCrop; null takes the picture as it is.
     */
    public i_2 a(f_2 cropOptions) {
        this.cropOptions = cropOptions;
        return this;
    }

    /**
     * setCompress.
     */
    public i_2 a(a compressConfig) {
        this.compressConfig = compressConfig;
        return this;
    }

    /**
     * build: starts the pick. The result arrives later on the main thread, as after the library's
     * own screen.
     */
    public void a(final b result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(result);
            }
        });
    }

    private void deliver(b result) {
        File picture = takeNextPicture();
        if (picture == null) {
            result.takeCancel();
            return;
        }
        if (!picture.isFile()) {
            result.takeFailure(new com.sl.utakephoto.b.a("Picture not found: " + picture));
            return;
        }
        try {
            File output = picture;
            if (cropOptions != null) {
                output = crop(output);
            }
            if (compressConfig != null) {
                output = compress(output);
            }
            result.takeSuccess(Collections.singletonList(Uri.fromFile(output)));
        } catch (IOException ex) {
            result.takeFailure(new com.sl.utakephoto.b.a(ex.getMessage(), ex));
        }
    }

    /**
     * Cuts the largest centred part with the asked aspect and scales it to the asked size.
     */
    private File crop(File source) throws IOException {
        Bitmap bitmap = decode(source);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int aspectX = cropOptions.getAspectX();
        int aspectY = cropOptions.getAspectY();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, Math.max(width, 1), Math.max(height, 1));
        int outputX = cropOptions.getOutputX();
        int outputY = cropOptions.getOutputY();
        if (outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        File output = newOutputFile("crop");
        write(cropped, 100, output);
        return output;
    }

    /**
     * Re-encodes a picture above the size limit at falling JPEG quality until it fits.
     */
    private File compress(File source) throws IOException {
        long limit = compressConfig.getMaxSizeKb() * 1024L;
        if (source.length() <= limit) {
            return source;
        }
        Bitmap bitmap = decode(source);
        File output = newOutputFile("compress");
        int quality = 90;
        write(bitmap, quality, output);
        while (output.length() > limit && quality > 10) {
            quality -= 10;
            write(bitmap, quality, output);
        }
        return output;
    }

    private static Bitmap decode(File source) throws IOException {
        // From the bytes: decodeFile's file descriptor handling fails on the JVM host, where
        // java.io is not opened to it.
        byte[] bytes = Files.readAllBytes(source.toPath());
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + source);
        }
        return bitmap;
    }

    private File newOutputFile(String kind) throws IOException {
        File dir = new File(activity.getCacheDir(), "utakephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return new File(dir, kind + "_" + System.currentTimeMillis() + ".jpg");
    }

    private static void write(Bitmap bitmap, int quality, File output) throws IOException {
        try (OutputStream out = new FileOutputStream(output)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("Cannot write " + output);
            }
        }
    }
}
