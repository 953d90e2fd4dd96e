/*
 * Supplies an empty onPreLoad and an onPreExcute that returns false, leaving subclasses to
 * implement the remaining callbacks.
 */
package org.cocos2dx.javascript.network;

import org.cocos2dx.javascript.network.http.INetCallback;

public abstract class DefaultNetCallback<T> implements INetCallback<T> {

    @Override
    public void onPreLoad() {

    }

    @Override
    public boolean onPreExcute(String errcode) {
        return false;
    }
}
