/*
 * Subclass of Base that always passes zero to Base's byte constructor.
 */
package com.sysator.mi9.keys;

import com.sysator.mi9.keys.base.Base;

public class KeyBase extends Base {
    public KeyBase() {
        super((byte) 0);
    }
}
