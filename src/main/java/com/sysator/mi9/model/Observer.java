/*
 * Marker interface: an Observer is a Configurable and declares no further members.
 */
package com.sysator.mi9.model;

import com.sysator.mi9.model2.Configurable;

public interface Observer extends Configurable {
}
