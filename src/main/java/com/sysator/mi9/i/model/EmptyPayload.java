/*
 * A field-less BaseJsonModel whose constructor goes through the superclass byte constructor.
 */
package com.sysator.mi9.i.model;

public class EmptyPayload extends BaseJsonModel {
  public EmptyPayload() {
    super((byte) 0);
  }
}
