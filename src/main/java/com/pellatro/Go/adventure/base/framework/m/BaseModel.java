/*
 * Gives models one way to run a request observable and send its single string answer to an
 * INetCallback. onPreLoad runs first, before the subscription. Each value goes to
 * ResponseDispatch, which turns it into the callback's result using the given type. Any error is
 * logged and reported to the callback as a NetError with a fixed message.
 */
package com.pellatro.Go.adventure.base.framework.m;

import com.blankj.utilcode.util.l0;

import org.cocos2dx.javascript.network.ResponseDispatch;
import org.cocos2dx.javascript.network.http.INetCallback;
import org.cocos2dx.javascript.network.http.NetError;

import java.lang.reflect.Type;

import j.a.b0;
import j.a.i0;
import j.a.u0.c;

/**
 * Runs a request off the main thread and hands its answer to the callback on the main thread, as
 * NetUtils does for the screens without a model.
 */
public abstract class BaseModel implements IModel {

    protected <T> void excuteObserver(b0<String> observable, Type type, INetCallback<T> callback) {
        // Every callback call is guarded, so a null callback still runs the request but ignores
        // its outcome.
        if (callback != null) {
            // Runs on the caller's thread before subscribing, so it always comes before any result
            // or error.
            callback.onPreLoad();
        }
        observable.subscribeOn(j.a.e1.b.b())
                .observeOn(j.a.s0.d.a.a())
                .subscribe(new i0<String>() {
                    @Override
                    public void onSubscribe(c d) {
                    }

                    @Override
                    public void onNext(String value) {
                        if (callback != null) {
                            // ResponseDispatch gets the raw string and the target type and calls
                            // the callback itself.
                            ResponseDispatch.getInstance().dealResponse(value, type, callback);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The original Throwable is only logged. The callback receives the fixed
                        // "系统错误" message whatever went wrong.
                        l0.c(e);
                        if (callback != null) {
                            NetError error = new NetError();
                            error.setMessage("系统错误");
                            callback.onError(error);
                        }
                    }

                    // Completion is not passed on, so the callback hears only through dealResponse
                    // or onError.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
