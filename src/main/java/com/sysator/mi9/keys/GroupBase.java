/*
 * Subclass of Base; its constructor always passes zero to the parent.
 */
package com.sysator.mi9.keys;

import com.sysator.mi9.keys.base.Base;

public class GroupBase extends Base {
    public GroupBase() {
        super((byte) 0);
    }
}
