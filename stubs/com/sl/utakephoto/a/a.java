package com.sl.utakephoto.a;

/**
 * Small replacement for uTakePhoto's CompressConfig under the shrunk name a: pictures above the
 * size limit are re-encoded as JPEG until they fit. b is the Builder, whose a() creates the
 * config with the library's default limit of 200 KB.
 */
public class a {

    private final int maxSizeKb;

    a(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
    }

    public int getMaxSizeKb() {
        return maxSizeKb;
    }

    /**
     * uTakePhoto's CompressConfig.Builder.
     */
    public static class b {

        public a a() {
            return new a(200);
        }
    }
}
