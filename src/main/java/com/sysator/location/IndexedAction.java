/*
 * Pairs a fixed source with an int index and keeps a replaceable callback. The callback is exposed
 * through getFormatter and setFormatter, and ErrorDispatcher reads it directly on failure.
 */
package com.sysator.location;

import com.sysator.mi9.keys.base.Base;
import com.sysator.mi9.addon.BaseAction;
import kotlin.jvm.functions.Function1;

/** Action with a source, an index and a result callback. */
public final class IndexedAction extends BaseAction {
  public final Base source;
  public final int index;
  /**
   * Starts as UnitLambda.INSTANCE and must stay non-null for ErrorDispatcher's direct invoke.
   */
  public Function1 callback = UnitLambda.INSTANCE;

  public IndexedAction(final Base source, final int index) {
    super((byte) 0);
    this.source = source;
    this.index = index;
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
    return 72988L;
  }
}
