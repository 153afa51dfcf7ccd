/*
 * Location task tied to a LocationClient with a fixed interval in milliseconds. Its listener can
 * be replaced and starts as DiscardResult.INSTANCE. Its type id sets it apart from the other task
 * types.
 */
package com.sysator.mi9.location.callback;

import com.sysator.mi9.location.BaseLocationTask;
import com.sysator.mi9.location.LocationClient;

public final class TimedLocationTask
  extends BaseLocationTask
{
  private kotlin.jvm.a.b_2 listener;
  private final long intervalMillis;
  public final LocationClient client;
  
  public TimedLocationTask(LocationClient client, long intervalMillis)
  {
    super((byte) 0);
    this.client = client;
    this.intervalMillis = intervalMillis;
    this.listener = DiscardResult.INSTANCE;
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
    return 84940L;
  }
}
