/*
 * Location task whose PendingIntent is a package-private field set after construction. Unlike the
 * other tasks, its listener starts as null until setListener is called.
 */
package com.sysator.mi9.commands;

import android.app.PendingIntent;

import com.sysator.mi9.location.BaseLocationTask;

public final class PendingIntentRequest
  extends BaseLocationTask
{
  private kotlin.jvm.functions.Function1 listener;
  PendingIntent pendingIntent;
  
  protected PendingIntentRequest()
  {
    super((byte) 0);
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
    return 87126L;
  }
}
