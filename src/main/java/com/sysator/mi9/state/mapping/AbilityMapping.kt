/*
 * Converts activation options into bound wrappers by enum position, and picks the alert type whose
 * full set of required options is present in a list. Both lookups depend on enum ordinals, so
 * reordering the ActivationOption or AlertType constants silently changes the results.
 */
package com.sysator.mi9.state.mapping

import com.sysator.activation.ActivationOption
import com.sysator.activation.ActivationOptionHolder
import com.sysator.activation.AlertType
import com.sysator.mi9.model.Bound
import com.sysator.mi9.model.LimitBound
import com.sysator.mi9.model.MaxBound
import com.sysator.mi9.model.MinBound
import com.sysator.mi9.model.RetryBound
import com.sysator.mi9.model.StepBound
import com.sysator.mi9.model.TimeoutBound
import com.sysator.mi9.e.state.BoundWrapper

object AbilityMapping {
    
    /**
     * Output order and length follow the input list, and an empty list gives an empty array.
     */
    fun toWrappers(list: List<ActivationOptionHolder>): Array<BoundWrapper> {
        return list.map { holder ->
            // selected by the option's declaration position
            val bound: Bound = when (holder.option.ordinal) {
                // For example, an option declared third (ordinal 2) maps to TimeoutBound. Any
                // ordinal above 5 throws NoWhenBranchMatchedException.
                0 -> RetryBound.INSTANCE
                1 -> MinBound.INSTANCE
                2 -> TimeoutBound.INSTANCE
                3 -> StepBound.INSTANCE
                4 -> MaxBound.INSTANCE
                5 -> LimitBound.INSTANCE
                else -> throw NoWhenBranchMatchedException()
            }
            BoundWrapper(bound)
        }.toTypedArray()
    }
    
    /**
     * Checks run in a fixed order and the first group whose whole option set is contained wins.
     * The three-option set lies inside every other set, so a list holding more options can satisfy
     * several groups, and only this order decides between them. Extra or duplicate options don't
     * matter. An empty list, or one matching no set, throws IllegalStateException.
     */
    fun commonGroup(list: List<ActivationOption>)
            : AlertType = when {
        list.containsAll(actionsFor(AlertType.ADD_ITEM)) -> AlertType.ADD_ITEM
        list.containsAll(actionsFor(AlertType.ACTIVE_SIGNPOSTS)) -> AlertType.ACTIVE_SIGNPOSTS
        list.containsAll(actionsFor(AlertType.ACCIDENT)) -> AlertType.ACCIDENT
        list.containsAll(actionsFor(AlertType.ADD_ON)) -> AlertType.ADD_ON
        else -> throw IllegalStateException()
    }
    
    // selected by the group's declaration position
    private fun actionsFor(group: AlertType) : List<ActivationOption> = when (group.ordinal) {
        // Group ordinals 0 to 3 each map to a fixed option list, and any other ordinal throws.
        0 -> listOf(
                ActivationOption.ABANDON,
                ActivationOption.ALL_FILES,
                ActivationOption.ACTIVE_DIRECTIONS,
                ActivationOption.ACTION
        )
        1 -> listOf(
                ActivationOption.ABANDON,
                ActivationOption.ACTIVATION_TYPE,
                ActivationOption.ALL_FILES,
                ActivationOption.ACTION
        )
        2 -> listOf(
                ActivationOption.ABANDON,
                ActivationOption.ALL_FILES,
                ActivationOption.ACTION
        )
        3 -> listOf(
                ActivationOption.ABANDON,
                ActivationOption.ACTIVATION_TYPE,
                ActivationOption.ALL_FILES,
                ActivationOption.ACTION,
                ActivationOption.ACTIVE_DIRECTIONS
        )
        else -> throw NoWhenBranchMatchedException()
    }
    
}
