/*
 * Default binding code of a dashboard Snapshot (DashboardDto.toModel, when the JSON has no
 * "bindings"): the value of StateZero, the first state StateFactory lists, so that
 * Snapshot.findByCode finds a state for it.
 */
package com.sysator.mi9.model.state

import com.sysator.mi9.e.state.StateZero

class BindingDefaults private constructor() {
    companion object {
        val VALUE: Int = StateZero.INSTANCE.value
    }
}
