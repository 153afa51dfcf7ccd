/*
 * Value holder for one boolean that Gson maps to the JSON key attributes; two instances are equal
 * exactly when their flags match, and the hash follows the same rule.
 */
package com.sysator.mi9.i.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the {@code attributes} flag.
 *
 */
public final class AttributeFlag {
  /**
   * Defaults to false, and the no-arg constructor leaves it so.
   */
  @SerializedName("attributes") public boolean flag;

  public AttributeFlag() { }

  /**
   * Creates a new instance of {@link AttributeFlag}.
   * @param flag A boolean.
   */
  public AttributeFlag(boolean flag) {
    this.flag = flag;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof AttributeFlag)) return false;

    AttributeFlag other = (AttributeFlag) obj;
    return this.flag == other.flag;
  }

  @Override
  public int hashCode() {
    int result;
    result = (flag ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
