/*
 * Exposes a single Bound, supplied by each implementing status source.
 */
package com.sysator.mi9.e.state;

import com.sysator.mi9.model.Bound;

public interface StatusSource {
    Bound bound();
}
