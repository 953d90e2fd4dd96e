/*
 * Gives onExcute, onError, onPreExcute and onPreLoad empty or false-returning bodies, so
 * subclasses such as the one in EnvironmentManager override only what they need.
 */
package org.cocos2dx.javascript.network;

import h.g.d.b0.a;

import java.lang.reflect.Type;

import org.cocos2dx.javascript.network.http.INetCallback;
import org.cocos2dx.javascript.network.http.NetError;

public class MyNetCallBack<T> implements INetCallback<T> {
    @Override
    public void onExcute(T baseResultBean) {

    }
    @Override
    public boolean onError(NetError code) {
        return false;
    }
    @Override
    public boolean onPreExcute(String errcode) {
        return false;
    }

    @Override
    public void onPreLoad() {

    }
    public Type getType() {
        return new a<T>() {
        }.getType();
    }

}
