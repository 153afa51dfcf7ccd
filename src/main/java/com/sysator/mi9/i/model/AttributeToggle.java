/*
 * Same shape as AttributeFlag but a separate type: one public boolean under the JSON key
 * attributes, compared by value in equals and hashCode.
 */
package com.sysator.mi9.i.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the {@code attributes} flag.
 *
 */
public final class AttributeToggle {
  @SerializedName("attributes") public boolean flag;

  public AttributeToggle() { }

  public AttributeToggle(boolean flag) {
    this.flag = flag;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    // instanceof also rejects null, and the class is final, so equality stays symmetric.
    if (!(obj instanceof AttributeToggle)) return false;

    AttributeToggle other = (AttributeToggle) obj;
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
