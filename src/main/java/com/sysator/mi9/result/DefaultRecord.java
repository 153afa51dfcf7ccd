package com.sysator.mi9.result;

import com.sysator.mi9.i.model.BaseJsonModel;

public class DefaultRecord extends BaseJsonModel {
    public DefaultRecord() {
        super((byte) 0);
    }
}
