/*
 * Holds one integer authentication code, read from the JSON key "authentication", and resolves it
 * to one of six Bound singletons through getAuthType. Equality and hashing use that integer alone,
 * so two requests with the same code are interchangeable as map keys.
 */
package com.sysator.mi9.auth.model;

import com.google.gson.annotations.SerializedName;
import com.sysator.mi9.e.state.StatusSource;
import com.sysator.mi9.model.BoundDefaults;
import com.sysator.mi9.model.Bound;
import com.sysator.mi9.model.LimitBound;
import com.sysator.mi9.model.MaxBound;
import com.sysator.mi9.model.MinBound;
import com.sysator.mi9.model.RetryBound;
import com.sysator.mi9.model.StepBound;
import com.sysator.mi9.model.TimeoutBound;

import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

public final class AuthRequest implements StatusSource {
  @SerializedName("authentication") int authenticationType;

  @Override public final Bound bound() {
    final BoundDefaults mi9 = Bound.DEFAULTS;

    // First known type whose id matches the stored authentication value.
    for (Bound it : CollectionsKt.listOf(new Bound[] {StepBound.INSTANCE, LimitBound.INSTANCE, RetryBound.INSTANCE,
        MinBound.INSTANCE, MaxBound.INSTANCE, TimeoutBound.INSTANCE})) {
      // Candidates are tried in the listed order, so if two singletons report the same bound()
      // value, the earlier one in the array is returned.
      if (((it.bound() == authenticationType))) {
        return it;
      }
    }

    // Reached for any code none of the six matches, including the int default 0 left by the no-arg
    // constructor, unless some bound() happens to return 0.
    throw new NoSuchElementException("Collection contains no element matching the predicate.");
  }

  /**
   * Leaves authenticationType at 0 so a deserializer can fill the field afterwards.
   */
  public AuthRequest() {
  }

  public AuthRequest(final int authenticationType) {
    this.authenticationType = authenticationType;
  }

  @Override public final boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof AuthRequest)) return false;

    final AuthRequest other = (AuthRequest) o;
    if (authenticationType != other.authenticationType) return false;

    return true;
  }

  @Override public final int hashCode() {
    int result = authenticationType;

    return result;
  }

  @Override public final String toString() {
    // Object.toString uses the overridden hashCode, so code 3 prints as the class name followed by
    // "@3".
    return super.toString();
  }
}
