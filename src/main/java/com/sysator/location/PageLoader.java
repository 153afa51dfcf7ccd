/*
 * ActionProvider that reports itself ready but never does real work, and every call returns at
 * once without using the continuation. delay, awaitValue and pollNext give an ErrorResult labelled
 * through ObjectLabels.accuracyLabel. peek and cancel give null; tick and update change nothing.
 * Callers must therefore check each result before using it.
 */
package com.sysator.location;

import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.mi9.e.network.http.ErrorResult;
import com.sysator.mi9.queue.ObjectLabelsKt;
import kotlin.NotImplementedError;

/** Provider that is always available but answers requests with error results. */
public final class PageLoader implements ActionProvider {
  @Override
  public final Object delay(long delayMillis, kotlin.coroutines.Continuation continuation) {
    return new ErrorResult(new Throwable(ObjectLabelsKt.accuracyLabel(this)));
  }

  @Override
  public final Object awaitValue(RouteDetails details, kotlin.coroutines.Continuation continuation) {
    return new ErrorResult(new Throwable(ObjectLabelsKt.accuracyLabel(this)));
  }

  @Override
  public final Object fetch(kotlin.coroutines.Continuation continuation) {
    return Boolean.TRUE;
  }

  @Override
  public final Object pollNext(kotlin.coroutines.Continuation continuation) {
    return new ErrorResult(new Throwable(ObjectLabelsKt.accuracyLabel(this)));
  }

  @Override
  public final Object peek(kotlin.coroutines.Continuation continuation) {
    return null;
  }

  @Override
  public final Object cancel(kotlin.coroutines.Continuation continuation) {
    return null;
  }

  @Override
  public final Object complete(kotlin.coroutines.Continuation continuation) {
    // Throws rather than returning, so code calling complete on this provider has to expect the
    // exception.
    throw new NotImplementedError();
  }

  @Override
  public final Object tick(kotlin.coroutines.Continuation continuation) {
    return kotlin.Unit.INSTANCE;
  }

  @Override
  public final Object update(long millis, kotlin.coroutines.Continuation continuation) {
    return kotlin.Unit.INSTANCE;
  }
}
