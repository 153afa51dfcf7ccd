/*
 * Checks that ActionListMapper.toActionList turns an array of StatusSource, each giving a bound,
 * into a list of ActivationOption. The list has one entry per status, in the same order, with
 * repeats kept.
 */
package com.sysator.mi9.location.tracking;

import static org.junit.Assert.assertEquals;

import com.sysator.activation.ActivationOption;
import com.sysator.mi9.e.state.StatusSource;
import com.sysator.mi9.model.LimitBound;
import com.sysator.mi9.model.MaxBound;
import com.sysator.mi9.model.MinBound;
import com.sysator.mi9.model.RetryBound;
import com.sysator.mi9.model.StepBound;
import com.sysator.mi9.model.TimeoutBound;

import java.util.Arrays;

import org.junit.Test;

/** Each status's bound picks its activation option, in order and with repeats kept. */
public class ActionListMapperTest {

    @Test
    public void everyBoundPicksItsOption() {
        // Six bound types, with RetryBound both first and last, so a dropped repeat changes the
        // length and a reordering changes the order of the expected list.
        StatusSource[] statuses = {
            () -> RetryBound.INSTANCE, () -> MinBound.INSTANCE, () -> TimeoutBound.INSTANCE,
            () -> StepBound.INSTANCE, () -> MaxBound.INSTANCE, () -> LimitBound.INSTANCE, () -> RetryBound.INSTANCE,
        };
        assertEquals(Arrays.asList(ActivationOption.ABANDON, ActivationOption.ACTIVATION_TYPE, ActivationOption.ALLOW_MOTORWAYS,
                ActivationOption.ALL_FILES, ActivationOption.ACTIVE_DIRECTIONS, ActivationOption.ACTION, ActivationOption.ABANDON),
            ActionListMapper.INSTANCE.toActionList(statuses));
    }
}
