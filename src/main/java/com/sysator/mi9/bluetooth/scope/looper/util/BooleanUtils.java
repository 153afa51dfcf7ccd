/*
 * Tests whether every element of an Iterable of Booleans is true, stopping at the first false.
 */
package com.sysator.mi9.bluetooth.scope.looper.util;

import java.util.Collection;

public final class BooleanUtils
{

    // True when every element is true; an empty collection counts as all true.
    public static final boolean allTrue(Iterable iterable)
    {
        // The Collection check avoids creating an iterator; other empty iterables reach the loop
        // and also return true.
        if(iterable instanceof Collection && ((Collection)iterable).isEmpty())
            return true;
        java.util.Iterator iterator = iterable.iterator();
        while(iterator.hasNext())
        {
            // Elements must be Boolean: another type throws ClassCastException, and a null element
            // throws NullPointerException on unboxing.
            if(!((Boolean)iterator.next()).booleanValue())
                return false;
        }
        return true;
    }
}
