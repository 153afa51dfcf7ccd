/*
 * Three-way int comparison that returns exactly -1, 0 or 1, e.g. compareInts(2, 7) is -1 and
 * compareInts(7, 7) is 0.
 */
package com.sysator.util;

public final class Comparisons {


    public static int compareInts(int a, int b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }
}
