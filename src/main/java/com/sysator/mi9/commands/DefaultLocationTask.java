/*
 * Location request with a public, replaceable listener that starts as NoOpCallback.INSTANCE. It
 * extends BaseLocationRequest rather than BaseLocationTask.
 */
package com.sysator.mi9.commands;

public final class DefaultLocationTask
  extends BaseLocationRequest
{
  public kotlin.jvm.functions.Function1 listener;
  
  public DefaultLocationTask()
  {
    super((byte) 0);
    this.listener = NoOpCallback.INSTANCE;
  }
  
  @Override
  public final kotlin.jvm.functions.Function1 getFormatter()
  {
    return this.listener;
  }
  
  @Override
  public final void setFormatter(kotlin.jvm.functions.Function1 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final long getCode()
  {
    return 91203L;
  }
}
