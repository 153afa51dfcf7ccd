/*
 * Immutable point with float x and y that writes itself as a cor3 value tagged "C" followed by x
 * then y, while toString prints y before x.
 */
package com.sysator.cor3sdk.format;

import java.io.Serializable;

public final class Coordinate implements Formattable, Serializable {
    public final float x, y;

    public Coordinate(final float x, final float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final String toString() {
        return y + "," + x;
    }

    @Override
    public final void appendTo(final StringBuilder sb, final int indent) {
        // The indent is ignored.
        appendTo(sb);
    }

    @Override
    public final void appendTo(final StringBuilder sb) {
        JsonArray2.create(new JsonString("C"), x, y).appendTo(sb);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Coordinate)) {
            return false;
        }

        final Coordinate that = (Coordinate) o;
        // Float.compare agrees with floatToIntBits in hashCode, so NaN equals NaN while 0.0 and
        // -0.0 are unequal.
        return Float.compare(this.x, that.x) == 0 && Float.compare(this.y, that.y) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(x) * 31 + Float.floatToIntBits(y);
    }
}
