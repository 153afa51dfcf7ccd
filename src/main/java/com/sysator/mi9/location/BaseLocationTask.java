/*
 * Abstract request task that is also an Observer. Both constructors end in BaseRequestTask's
 * marker constructor, and the byte value is ignored.
 */
package com.sysator.mi9.location;

import com.sysator.mi9.commands.BaseRequestTask;
import com.sysator.mi9.model.Observer;

public abstract class BaseLocationTask
  extends BaseRequestTask
  implements Observer
{
  private BaseLocationTask()
  {
    super((byte) 0);
  }
  
  // Marker constructor for subclasses.
  public BaseLocationTask(byte marker)
  {
    this();
  }
}
