package h.j.a.a;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Small replacement for the channel reader under the shrunk name i_2 the app calls: it reads the
 * channel written into the installed APK's signing block (id 0x71777777, a JSON object with a
 * "channel" key). Members called by the app only.
 */
public final class i_2 {
    private static final int CHANNEL_ID = 0x71777777;
    private static final int EOCD_SIZE = 22;
    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private i_2() {
    }

    /** getChannel: null when the APK carries none. */
    public static String b(Context context) {
        return b(context, null);
    }

    /** getChannel, with the value to give when the APK carries none. */
    public static String b(Context context, String defaultChannel) {
        String channel = null;
        try {
            String json = read(context.getApplicationInfo().sourceDir);
            if (json != null) {
                channel = new JSONObject(json).optString("channel", null);
            }
        } catch (IOException | JSONException | RuntimeException e) {
            channel = null;
        }
        return channel != null ? channel : defaultChannel;
    }

    /** The channel value in the APK at apkPath, or null. */
    private static String read(String apkPath) throws IOException {
        if (apkPath == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long centralDirectory = centralDirectoryOffset(apk);
            if (centralDirectory < 32) {
                return null;
            }
            ByteBuffer footer = readAt(apk, centralDirectory - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || footer.getLong(16) != SIGNING_BLOCK_MAGIC_HI
                    || blockSize < 24 || blockSize > centralDirectory - 8) {
                return null;
            }
            long blockStart = centralDirectory - blockSize - 8;
            ByteBuffer pairs = readAt(apk, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (id == CHANNEL_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        }
    }

    /** Finds the end-of-central-directory record, allowing for an archive comment. */
    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long fileSize = apk.length();
        if (fileSize < EOCD_SIZE) {
            return -1;
        }
        int searchSize = (int) Math.min(fileSize, EOCD_SIZE + 0xffff);
        ByteBuffer tail = readAt(apk, fileSize - searchSize, searchSize);
        for (int commentSize = 0; commentSize <= searchSize - EOCD_SIZE; commentSize++) {
            int eocd = searchSize - EOCD_SIZE - commentSize;
            if (tail.getInt(eocd) == 0x06054b50 && (tail.getShort(eocd + 20) & 0xffff) == commentSize) {
                return tail.getInt(eocd + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer readAt(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
