/*
 * Fixes its source and delay at construction and keeps a replaceable callback. getFormatter and
 * setFormatter expose that callback, and ErrorDispatcher reads it to report a failure.
 */
package com.sysator.location;

import com.sysator.mi9.commands.NoOpCallback;
import com.sysator.mi9.keys.base.Base;
import com.sysator.mi9.addon.BaseAction;
import kotlin.jvm.functions.Function1;

/** Action with a source, a delay and a result callback. */
public final class TimedAction extends BaseAction {
  public final Base source;
  public final long delayMillis;
  /**
   * Defaults to NoOpCallback.INSTANCE and must not be set to null, because ErrorDispatcher calls
   * invoke on it directly.
   */
  public Function1 callback = NoOpCallback.INSTANCE;

  public TimedAction(final Base source, final long delayMillis) {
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
    return 68010L;
  }
}
