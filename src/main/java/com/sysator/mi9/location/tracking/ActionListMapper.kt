/*
 * Translates each status's bound into the matching activation option.
 */
package com.sysator.mi9.location.tracking

import com.sysator.activation.ActivationOption
import com.sysator.mi9.model.LimitBound
import com.sysator.mi9.model.MaxBound
import com.sysator.mi9.model.MinBound
import com.sysator.mi9.model.RetryBound
import com.sysator.mi9.model.StepBound
import com.sysator.mi9.model.TimeoutBound
import com.sysator.mi9.e.state.StatusSource

object ActionListMapper {
    
    fun toActionList(statuses: Array<StatusSource>)
        : List<ActivationOption> {
        
        // Order, length and duplicates are kept, so an empty array gives an empty list. For
        // example, [RetryBound, StepBound, RetryBound] becomes [ABANDON, ALL_FILES, ABANDON].
        return statuses.map { origin ->
            when (origin.bound()) {
                RetryBound.INSTANCE -> ActivationOption.ABANDON
                MinBound.INSTANCE -> ActivationOption.ACTIVATION_TYPE
                TimeoutBound.INSTANCE -> ActivationOption.ALLOW_MOTORWAYS
                StepBound.INSTANCE -> ActivationOption.ALL_FILES
                MaxBound.INSTANCE -> ActivationOption.ACTIVE_DIRECTIONS
                LimitBound.INSTANCE -> ActivationOption.ACTION
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
    
}
