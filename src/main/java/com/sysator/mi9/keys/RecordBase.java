/*
 * Subclass of Base that always hands zero to the parent constructor.
 */
package com.sysator.mi9.keys;

import com.sysator.mi9.keys.base.Base;

public class RecordBase extends Base {
    public RecordBase() {
        super((byte) 0);
    }
}
