/*
 * Value class with one boolean, named attributes for Gson's annotation-based mapping;
 * AttributeAdapter instead writes it under id 89. Equality and hash depend on the flag alone.
 */
package com.sysator.mi9.i.model.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the {@code attributes} flag.
 *
 */
public final class ToggleAttributes {
  @SerializedName("attributes") public boolean flag;

  public ToggleAttributes() { }

  /**
   * Creates a new instance of {@link ToggleAttributes}.
   * @param flag A boolean.
   */
  public ToggleAttributes(boolean flag) {
    this.flag = flag;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ToggleAttributes)) return false;

    ToggleAttributes other = (ToggleAttributes) obj;
    return this.flag == other.flag;
  }

  @Override
  public int hashCode() {
    int result;
    // true hashes to 1 and false to 0, so equal flags always give equal hashes.
    result = (flag ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
