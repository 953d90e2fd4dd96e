/*
 * Error value handed to callbacks, reusing the response bean's fields; the message-only
 * constructors default the code to SERVER_FAILED, which is 0.
 */
package org.cocos2dx.javascript.network.http;

import com.blankj.utilcode.util.f0;

public class NetError extends BaseResponseBean<String> {

    public static final int SERVER_FAILED = 0;

    public NetError() {
        this("");
    }

    public NetError(String msg) {
        this(msg, SERVER_FAILED);
    }

    public NetError(String msg, int code) {
        setMessage(msg);
        setCode(code);
    }

    /**
     * A null bean leaves every field at its default; otherwise code, message and timestamp are
     * copied, and non-null data is passed through f0.a before it is stored.
     */
    public NetError(BaseResponseBean bean) {
        if (bean == null) {
            return;
        }
        setCode(bean.getCode());
        setMessage(bean.getMessage());
        setTimestamp(bean.getTimestamp());
        setData(bean.getData() == null ? null : f0.a(bean.getData()));
    }

}
