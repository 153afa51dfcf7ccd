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
) : StateHandle<ServiceBase, Unit> {
    
    override fun handle(value: ServiceBase) {
        // The when has no else branch, so it compiles only because Success and Failure together
        // cover every ServiceBase.
        val result: ActivationResult = when (value) {
            is Success -> {
                // For example, a TierMid success yields ActivationSource.ACCOUNT, and MediumWeight
                // then yields AlertType.ACCIDENT.
                val service = when (value.data.tier()) {
                    TierLow -> ActivationSource.ALERT_OBSERVER_OBJECT
                    TierMid -> ActivationSource.ACCOUNT
                    TierHigh -> ActivationSource.ALARM
                }
                val type = when (value.data.weight()) {
                    NoWeight -> AlertType.ADD_ON
                    LightWeight -> AlertType.ACTIVE_SIGNPOSTS
                    MediumWeight -> AlertType.ACCIDENT
                    HeavyWeight -> AlertType.ADD_ITEM
                }
                val actions = ActionListMapper.toActionList(value.data.statuses())
                ActivationSuccess(service, type, actions)
            }
            is Failure -> ActivationFailure(value.error)
        }
        // The listener is called synchronously, exactly once per handle call, on the caller's
        // thread.
        listener.onResult(result)
    }
    
}
