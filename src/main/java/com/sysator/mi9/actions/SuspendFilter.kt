/*
 * Predicate that returns true only when the outcome is an `OutcomeSuccess` instance.
 */
package com.sysator.mi9.actions

import com.sysator.mi9.model.Outcome
import com.sysator.mi9.model.OutcomeSuccess

private object SuspendFilter : (Outcome) -> Boolean {
    override operator fun invoke(note: Outcome): Boolean {
        return note is OutcomeSuccess
    }
}
