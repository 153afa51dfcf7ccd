/*
 * One-method function from one value to another; EventBus takes these as listeners.
 */
package com.sysator.mi9.json.provider;

public interface Transformer {

	Object transform(Object value);
}
