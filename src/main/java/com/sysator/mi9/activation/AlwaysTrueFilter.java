/*
 * Error filter whose isIgnorable returns true for every throwable, including null.
 */
package com.sysator.mi9.activation;

import com.sysator.mi9.json.provider.util.api.ErrorFilter;

public final class AlwaysTrueFilter implements ErrorFilter {
  @Override
  public final boolean isIgnorable(Throwable throwable) {
    return true;
  }
}
