/*
 * Abstract base that joins AbstractItem with SecondaryStatus and Observer. Both constructors pass
 * a marker byte up to AbstractItem.
 */
package com.sysator.mi9.commands;

import com.sysator.mi9.placeselection.lambdas.AbstractItem;
import com.sysator.mi9.model.Observer;
import com.sysator.mi9.e.state.SecondaryStatus;

public abstract class BaseLocationRequest
  extends AbstractItem
  implements SecondaryStatus, Observer
{
  private BaseLocationRequest()
  {
    super((byte) 0);
  }
  
  // Marker constructor for subclasses.
  public BaseLocationRequest(byte marker)
  {
    this();
  }
}
