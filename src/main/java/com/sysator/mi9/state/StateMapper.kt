/*
 * Turns a service outcome into an ActivationResult and passes it to the listener given at
 * construction. A success is translated field by field: its tier picks the activation source, its
 * weight picks the alert type, and its statuses become an option list through ActionListMapper. A
 * failure passes its error straight into ActivationFailure.
 */
package com.sysator.mi9.state

import com.sysator.activation.ActivationFailure
import com.sysator.activation.ActivationResult
import com.sysator.activation.ActivationSource
import com.sysator.activation.ActivationSuccess
import com.sysator.activation.AlertType
import com.sysator.activation.ResultListener
import com.sysator.mi9.model.HeavyWeight
import com.sysator.mi9.model.LightWeight
import com.sysator.mi9.model.MediumWeight
import com.sysator.mi9.model.NoWeight
import com.sysator.mi9.model.TierHigh
import com.sysator.mi9.model.TierLow
import com.sysator.mi9.model.TierMid
import com.sysator.activation.service.Failure
import com.sysator.activation.service.ServiceBase
import com.sysator.activation.service.Success
import com.sysator.mi9.b.states.StateHandle
import com.sysator.mi9.location.tracking.ActionListMapper

class StateMapper(
        private val listener: ResultListener
) : StateHandle {
    
    override fun transform(input: Any?): Any {
        val value = input as ServiceBase
        // Success and Failure are the two ServiceBase kinds; anything else throws.
        val result: ActivationResult = when (value) {
            is Success -> {
                // For example, a TierMid success yields ActivationSource.ACCOUNT, and MediumWeight
                // then yields AlertType.ACCIDENT.
                val service = when (value.data.settings) {
                    TierLow.INSTANCE -> ActivationSource.ALERT_OBSERVER_OBJECT
                    TierMid.INSTANCE -> ActivationSource.ACCOUNT
                    TierHigh.INSTANCE -> ActivationSource.ALARM
                    else -> throw NoWhenBranchMatchedException()
                }
                val type = when (value.data.asData()) {
                    NoWeight.INSTANCE -> AlertType.ADD_ON
                    LightWeight.INSTANCE -> AlertType.ACTIVE_SIGNPOSTS
                    MediumWeight.INSTANCE -> AlertType.ACCIDENT
                    HeavyWeight.INSTANCE -> AlertType.ADD_ITEM
                    else -> throw NoWhenBranchMatchedException()
                }
                val actions = ActionListMapper.toActionList(value.data.sources)
                ActivationSuccess(service, type, actions)
            }
            is Failure -> ActivationFailure(value.error)
            else -> throw NoWhenBranchMatchedException()
        }
        // The listener is called synchronously, exactly once per handle call, on the caller's
        // thread.
        listener.onResult(result)
        return Unit
    }
    
}
