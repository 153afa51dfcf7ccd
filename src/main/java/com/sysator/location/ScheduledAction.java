/*
 * Keeps a fixed source and delay together with a callback that can be swapped. ErrorDispatcher
 * delivers failures through that callback field, and getCode returns this class's own constant.
 */
package com.sysator.location;

import com.sysator.mi9.keys.base.Base;
import com.sysator.mi9.addon.BaseAction;
import kotlin.jvm.functions.Function1;

/** Action with a source, a delay and a result callback. */
public final class ScheduledAction extends BaseAction {
  public final Base source;
  public final long delayMillis;
  /**
   * Defaults to UnitLambda.INSTANCE and must stay non-null, because ErrorDispatcher
   * invokes it without checking.
   */
  public Function1 callback = UnitLambda.INSTANCE;

  public ScheduledAction(final Base source, final long delayMillis) {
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
    return 73158L;
  }
}
