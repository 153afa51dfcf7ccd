/*
 * Empty marker subtype of StatusMarker with no members of its own.
 */
package com.sysator.mi9.e.state;

public interface PrimaryStatus extends StatusMarker {
}
