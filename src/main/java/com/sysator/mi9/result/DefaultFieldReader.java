/*
 * BaseJsonModel subtype with no members, built with a zero byte argument.
 */
package com.sysator.mi9.result;

import com.sysator.mi9.i.model.BaseJsonModel;

public class DefaultFieldReader extends BaseJsonModel {

    public DefaultFieldReader() {
        super((byte) 0);
    }

}
