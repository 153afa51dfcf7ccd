/*
 * Session source for provider operations. Each method takes a Continuation and returns Object, the
 * compiled form of a Kotlin suspend function, so the value returned is either the result or a
 * suspension marker.
 */
package com.sysator.location;

import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.activation.service.SessionSource;

/** Generic action provider interface. */
public interface ActionProvider extends SessionSource {

  public abstract Object delay(long millis, kotlin.coroutines.Continuation continuation);

  public abstract Object awaitValue(RouteDetails details, kotlin.coroutines.Continuation continuation);

  public abstract Object pollNext(kotlin.coroutines.Continuation continuation);

  public abstract Object peek(kotlin.coroutines.Continuation continuation);

  public abstract Object cancel(kotlin.coroutines.Continuation continuation);

  public abstract Object complete(kotlin.coroutines.Continuation continuation);
}
