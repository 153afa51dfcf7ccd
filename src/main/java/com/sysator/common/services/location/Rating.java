/*
 * A place's rating as a source gives it: the score as text, whether it is on the five-point scale,
 * and how many reviews it rests on.
 */
package com.sysator.common.services.location;

import java.io.Serializable;

public final class Rating implements Serializable {
    public final String value;
    public final boolean fivePointScale;
    public final int count;

    public Rating(String value, boolean fivePointScale, int count) {
        this.value = value;
        this.fivePointScale = fivePointScale;
        this.count = count;
    }
}
