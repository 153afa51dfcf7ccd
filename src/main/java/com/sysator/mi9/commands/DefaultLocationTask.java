/*
 * Location request with a public, replaceable listener that starts as NoOpCallback.INSTANCE. It
 * extends BaseLocationRequest rather than BaseLocationTask.
 */
package com.sysator.mi9.commands;

public final class DefaultLocationTask
  extends BaseLocationRequest
{
  public kotlin.jvm.a.b_2 listener;
  
  public DefaultLocationTask()
  {
    super((byte) 0);
    this.listener = NoOpCallback.INSTANCE;
  }
  
  @Override
  public final kotlin.jvm.a.b_2 getListener()
  {
    return this.listener;
  }
  
  @Override
  public final void setListener(kotlin.jvm.a.b_2 listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final long getTypeId()
  {
    return 91203L;
  }
}
