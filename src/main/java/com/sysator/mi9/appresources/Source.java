/*
 * Supplies a value on demand; Fetcher's keyed calls take one.
 */
package com.sysator.mi9.appresources;

public interface Source {

	Object load();
}
