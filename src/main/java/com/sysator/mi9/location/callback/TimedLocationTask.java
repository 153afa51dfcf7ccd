/*
 * Location task tied to a LocationClient with a fixed interval in milliseconds. Its listener can
 * be replaced and starts as NoOpLocationCallback.INSTANCE. Its type id sets it apart from the other task
 * types.
 */
package com.sysator.mi9.location.callback;

import com.sysator.mi9.location.BaseLocationTask;
import com.sysator.mi9.location.LocationClient;

public final class TimedLocationTask
  extends BaseLocationTask
{
  private kotlin.jvm.functions.Function1 listener;
  private final long intervalMillis;
  public final LocationClient client;
  
  public TimedLocationTask(LocationClient client, long intervalMillis)
  {
    super((byte) 0);
    this.client = client;
    this.intervalMillis = intervalMillis;
    this.listener = com.sysator.mi9.location.NoOpLocationCallback.INSTANCE;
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
    return 84940L;
  }
}
