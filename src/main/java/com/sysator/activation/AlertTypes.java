/*
 * Maps an ability list to an AlertType through AbilityMapping.commonGroup, and yields null rather
 * than an exception when the mapping throws.
 */
package com.sysator.activation;

import com.sysator.mi9.state.mapping.AbilityMapping;

import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;

public final class AlertTypes {
    public static final AlertType parseAlertType(List ability) {
        Object value;
        // Any Throwable is caught here, including errors, so no failure from the mapping reaches
        // the caller.
        try {
            Result.Companion companion = Result.Companion;
            value = Result.d(AbilityMapping.commonGroup(ability));
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            value = Result.d(ResultKt.createFailure(error));
        }
        // A failed lookup yields no alert type.
        if (Result.b(value)) {
            value = null;
        }
        return (AlertType) value;
    }
}
