/*
 * Carries a successful activation outcome: the source that started it, its alert type and the
 * options chosen for it.
 */
package com.sysator.activation;

import java.util.List;

public final class ActivationSuccess extends ActivationResult {
    final ActivationSource source;
    final AlertType alertType;
    final List<ActivationOption> options;

    public ActivationSuccess(ActivationSource source, AlertType alertType, List<? extends ActivationOption> options) {
        // Passes the marker byte to reach ActivationResult's public constructor.
        super((byte) 0);
        this.source = source;
        this.alertType = alertType;
        this.options = (List<ActivationOption>) options;
    }
}
