package com.sl.utakephoto.b;

/**
 * uTakePhoto's TakeException under the shrunk name a: why taking a picture failed.
 */
public class a extends Exception {

    public a(String message) {
        super(message);
    }

    public a(String message, Throwable cause) {
        super(message, cause);
    }
}
