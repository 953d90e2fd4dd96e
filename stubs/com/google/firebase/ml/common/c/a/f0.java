package com.google.firebase.ml.common.c.a;

import h.g.a.a.p.l_2;

/** Stand-in for the ML library's model task under the shrunk name f0, which the first commit's TaskContinuation hands on to: g() the task. */
public interface f0 {

    l_2<?> g();
}
