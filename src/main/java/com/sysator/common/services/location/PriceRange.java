/*
 * A place's price level (1 = cheapest) with the currency symbol the level is drawn with, e.g. 2 and
 * "$" for "$$", and an optional text from the source.
 */
package com.sysator.common.services.location;

import java.io.Serializable;

public final class PriceRange implements Serializable {
    public final int level;
    public final String symbol;
    public final String text;

    public PriceRange(int level, String symbol, String text) {
        this.level = level;
        this.symbol = symbol;
        this.text = text;
    }
}
