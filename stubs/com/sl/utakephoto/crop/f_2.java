package com.sl.utakephoto.crop;

/**
 * Small replacement for uTakePhoto's CropOptions under the shrunk name f (file f_2): the shape and
 * size of the cropped picture. Members called by the app: a(int)/b(int) aspect X/Y, c(int)/d(int)
 * output width/height, a(boolean) use the library's own crop screen; b is the Builder, whose a()
 * creates the options.
 */
public class f_2 {

    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    f_2() {
    }

    public f_2 a(int aspectX) {
        this.aspectX = aspectX;
        return this;
    }

    public f_2 b(int aspectY) {
        this.aspectY = aspectY;
        return this;
    }

    public f_2 c(int outputX) {
        this.outputX = outputX;
        return this;
    }

    public f_2 d(int outputY) {
        this.outputY = outputY;
        return this;
    }

    /**
     * Crop in the library's own screen rather than the system one. This replacement crops without
     * a screen, so both choices give the same picture.
     */
    public f_2 a(boolean useOwnCrop) {
        return this;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    /**
     * uTakePhoto's CropOptions.Builder.
     */
    public static class b {

        public f_2 a() {
            return new f_2();
        }
    }
}
