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
  private kotlin.jvm.a.b_2 listener;
  PendingIntent pendingIntent;
  
  protected PendingIntentRequest()
  {
    super((byte) 0);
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
    return 87126L;
  }
}
