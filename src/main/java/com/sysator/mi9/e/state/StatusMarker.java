/*
 * Empty marker type that PrimaryStatus and SecondaryStatus both extend, declaring no members.
 */
package com.sysator.mi9.e.state;

public interface StatusMarker {
}
