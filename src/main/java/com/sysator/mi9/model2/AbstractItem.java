/*
 * Abstract StatusMarker base. The byte argument is ignored and only serves to pick the public
 * constructor.
 */
package com.sysator.mi9.model2;

import com.sysator.mi9.e.state.StatusMarker;

public abstract class AbstractItem implements StatusMarker {

	private AbstractItem() {
	}

	public AbstractItem(byte marker) {
		this();
	}
}
