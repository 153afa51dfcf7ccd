/*
 * Empty StatusMarker subtype with no members, kept separate from PrimaryStatus.
 */
package com.sysator.mi9.e.state;

public interface SecondaryStatus extends StatusMarker {
}
