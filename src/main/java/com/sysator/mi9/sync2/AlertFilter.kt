/*
 * Predicate returning true only for outcomes that are OutcomeSuccess.
 */
package com.sysator.mi9.sync2

import com.sysator.mi9.model.Outcome
import com.sysator.mi9.model.OutcomeSuccess

internal object AlertFilter : Function1<Outcome, Boolean> {
   override fun invoke(outcome: Outcome): Boolean = outcome is OutcomeSuccess
}
