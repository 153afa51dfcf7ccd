/*
 * Concrete item holding a Place and a formatter that starts as NoOpConsumer.INSTANCE and can be
 * replaced. getCode always returns 62648.
 */
package com.sysator.mi9.model2;

import com.sysator.mi9.bluetooth.NoOpConsumer;
import com.sysator.mi9.keys.base.Place;

public final class ItemConfig extends BaseItem {
	public final Place source;

	/**
	 * Public and mutable; setFormatter writes this same field.
	 */
	public kotlin.jvm.functions.Function1 formatter;

	public ItemConfig(Place source) {
		super((byte) 0);
		this.source = source;
		this.formatter = NoOpConsumer.INSTANCE;
	}

	@Override
	public final long getCode() {
		return 62648L;
	}

	@Override
	public final kotlin.jvm.functions.Function1 getFormatter() {
		return this.formatter;
	}

	@Override
	public final void setFormatter(kotlin.jvm.functions.Function1 formatter) {
		this.formatter = formatter;
	}


}
