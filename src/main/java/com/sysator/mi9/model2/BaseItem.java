/*
 * Abstract Observer on AbstractItem; like its parent, the byte constructor ignores its argument.
 */
package com.sysator.mi9.model2;

import com.sysator.mi9.model.Observer;

public abstract class BaseItem extends AbstractItem implements Observer {

	private BaseItem() {
		super((byte) 0);
	}

	public BaseItem(byte marker) {
		this();
	}
}
