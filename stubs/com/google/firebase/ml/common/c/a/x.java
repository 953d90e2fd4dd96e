package com.google.firebase.ml.common.c.a;

/** Stand-in for the ML library's model type under the shrunk name x, which LocalModel.toProto writes: a() its number in the model protos (protocol.messages.k8). */
public interface x {

    int a();
}
