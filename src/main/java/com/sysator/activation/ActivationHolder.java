/*
 * Holds the ActionBase session for one activation; Activation supplies an EmptyAction here.
 */
package com.sysator.activation;

import com.sysator.location.ActionBase;

public final class ActivationHolder {
    final ActionBase session;

    public ActivationHolder(ActionBase session) {
        this.session = session;
    }
}
