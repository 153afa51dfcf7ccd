/*
 * Abstract base for the add-on actions: a CommandBase that is also an Observer, and it always
 * passes 0 to CommandBase.
 */
package com.sysator.mi9.addon;

import com.sysator.location.CommandBase;
import com.sysator.mi9.model.Observer;

public abstract class BaseAction extends CommandBase implements Observer {
    private BaseAction() {
        super((byte) 0);
    }

    // The byte parameter only marks the constructor that subclasses may call.
    public BaseAction(byte b) {
        this();
    }
}
