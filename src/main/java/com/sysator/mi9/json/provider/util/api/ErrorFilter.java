/*
 * Decides for each Throwable whether it may be ignored.
 */
package com.sysator.mi9.json.provider.util.api;

public interface ErrorFilter {

	boolean isIgnorable(Throwable throwable);

}
