/*
 * Checks that ForwardingLocationSink hands its listener the ActivationStatus matching each
 * provider object it receives, in call order. It also checks that a value of another type fails
 * with ClassCastException.
 */
package com.sysator.mi9.state.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sysator.activation.ActivationStatus;
import com.sysator.mi9.k.loaders.LazyProviderBravo;
import com.sysator.mi9.k.loaders.LazyProviderJuliet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ForwardingLocationSinkTest {

    @Test
    public void forwardsEachProviderAsItsStatusAndRejectsOtherValues() {
        List<ActivationStatus> seen = new ArrayList<>();
        ForwardingLocationSink sink = new ForwardingLocationSink(seen::add);
        sink.transform(LazyProviderBravo.INSTANCE);
        sink.transform(LazyProviderJuliet.INSTANCE);
        // Order matters here: Bravo was sent first and maps to ABSENT, and Juliet was sent second
        // and maps to ALL_RESOURCES.
        assertEquals(Arrays.asList(ActivationStatus.ABSENT, ActivationStatus.ALL_RESOURCES), seen);
        try {
            new ForwardingLocationSink(null).transform("not a provider");
            fail();
        } catch (ClassCastException expected) {
            // the value is cast before the missing listener is checked
        }
    }
}
