package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the chat app SDK's request base: a transaction id and the request type.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
