/*
 * Holds a fixed source and item list together with a replaceable callback. setFormatter swaps the
 * callback, ErrorDispatcher invokes it with a Failure, and getCode returns a constant used by no
 * other action here.
 */
package com.sysator.location;

import com.sysator.mi9.keys.base.Base;
import com.sysator.mi9.addon.BaseAction;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** Action with a source, a list of items and a result callback. */
public final class ListAction extends BaseAction {
  public final Base source;
  public final List items;
  /**
   * Starts as EmptyHandler.INSTANCE and must stay non-null, because ErrorDispatcher invokes it
   * unchecked.
   */
  public Function1 callback = EmptyHandler.INSTANCE;

  public ListAction(final Base source, final List items) {
    super((byte) 0);
    this.source = source;
    this.items = items;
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
    return 76042L;
  }
}
