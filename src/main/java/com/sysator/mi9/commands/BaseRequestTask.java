/*
 * Abstract root for request tasks; the byte argument is ignored.
 */
package com.sysator.mi9.commands;

public abstract class BaseRequestTask {
  private BaseRequestTask() {}
  
  // Marker constructor for subclasses.
  public BaseRequestTask(byte marker)
  {
    this();
  }
}
