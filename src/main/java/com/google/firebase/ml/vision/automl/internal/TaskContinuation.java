/*
 * Ignores the incoming value and returns whatever delegate.g() gives, so the chain continues with
 * that task.
 */
package com.google.firebase.ml.vision.automl.internal;

import com.google.firebase.ml.common.c.a.f0;

final class TaskContinuation implements h.g.a.a.p.k_2 {

  private final f0 delegate;

  TaskContinuation(f0 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final h.g.a.a.p.l_2 then(Object v) {
    return delegate.g();
  }
}
