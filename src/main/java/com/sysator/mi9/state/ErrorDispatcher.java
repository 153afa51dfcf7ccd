/*
 * Wraps an error message in a Throwable inside a Failure and invokes the component's callback with
 * it, only for ScanListener components; anything else, including null, is ignored.
 */
package com.sysator.mi9.state;

import com.sysator.mi9.bluetooth.ScanComponentBase;
import com.sysator.mi9.bluetooth.ScanListener;
import com.sysator.mi9.model.Failure;

public final class ErrorDispatcher
{

    public static final void dispatchError(ScanComponentBase scanComp, String errorMessageString)
    {
        if(scanComp instanceof ScanListener) {
            Failure failure = new Failure(new Throwable(errorMessageString));
            ((ScanListener)scanComp).callback.invoke(failure);
        }
        return;
    }
}
