/*
 * Exposes a numeric code and a read/write formatter function.
 */
package com.sysator.mi9.model2;

public interface Configurable {
	long getCode();

	kotlin.jvm.functions.Function1 getFormatter();

	void setFormatter(kotlin.jvm.functions.Function1 formatter);
}
