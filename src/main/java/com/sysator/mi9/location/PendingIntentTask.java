/*
 * Location task that carries a LocationFix config and the PendingIntent that updates go to. Its
 * listener can be replaced and starts as NoOpLocationCallback.INSTANCE, so it is never null unless
 * set to null.
 */
package com.sysator.mi9.location;

import android.app.PendingIntent;

import com.sysator.mi9.model.LocationFix;

public final class PendingIntentTask
  extends BaseLocationTask
{
  private kotlin.jvm.functions.Function1 listener;
  public final LocationFix config;
  public final PendingIntent pendingIntent;
  
  public PendingIntentTask(LocationFix config, PendingIntent pendingIntent)
  {
    super((byte) 0);
    this.config = config;
    this.pendingIntent = pendingIntent;
    this.listener = NoOpLocationCallback.INSTANCE;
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
    // This fixed id differs from the ids of TimedLocationTask, PendingIntentRequest and
    // DefaultLocationTask.
    return 86643L;
  }
}
