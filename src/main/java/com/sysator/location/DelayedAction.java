/*
 * Holds one action's source and delay in final fields. The callback stays mutable so the receiver
 * can attach its result handler through setFormatter, and ErrorDispatcher reads the field directly
 * to deliver failures.
 */
package com.sysator.location;

import com.sysator.mi9.keys.base.Base;
import com.sysator.mi9.addon.BaseAction;
import kotlin.jvm.functions.Function1;

/** Action with a source, a delay and a result callback. */
public final class DelayedAction extends BaseAction {
  public final Base source;
  public final long delayMillis;
  /**
   * Starts as the shared UnitLambda instance and must stay non-null, since ErrorDispatcher invokes
   * it without a check.
   */
  public Function1 callback = UnitLambda.INSTANCE;

  public DelayedAction(final Base source, final long delayMillis) {
    super((byte) 0);
    this.source = source;
    this.delayMillis = delayMillis;
  }

  @Override
  public final Function1 getFormatter() {
    return callback;
  }

  @Override
  public final void setFormatter(Function1 value) {
    callback = value;
  }

  @Override
  public final long getCode() {
    return 69955L;
  }
}
