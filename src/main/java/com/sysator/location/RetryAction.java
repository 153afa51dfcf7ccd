/*
 * Carries an immutable source and delay plus a settable callback. ErrorDispatcher passes a Failure
 * to that callback when this action fails, and getCode returns a constant unlike the other
 * actions'.
 */
package com.sysator.location;

import com.sysator.mi9.keys.base.Base;
import com.sysator.mi9.addon.BaseAction;
import kotlin.jvm.functions.Function1;

/** Action with a source, a delay and a result callback. */
public final class RetryAction extends BaseAction {
  public final Base source;
  public final long delayMillis;
  /**
   * Begins as UnitLambda.INSTANCE and must remain non-null for ErrorDispatcher to invoke
   * it.
   */
  public Function1 callback = UnitLambda.INSTANCE;

  public RetryAction(final Base source, final long delayMillis) {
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
    return 68867L;
  }
}
