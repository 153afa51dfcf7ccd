/*
 * Checks LicenseServiceImpl over the library's LicenseManager. Status starts unknown, null and an
 * empty Optional, and becomes false after a refused activation. Refresh then fails, and the
 * licence file queries never answer.
 */
package com.sysator.common.services.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sysator.common.base.util.Optional;
import com.sysator.libmi9.liblicensing.LicenseManager;

import java.util.Collections;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;

public class LicenseServiceImplTest {

    /** Job 1: against the refusing licensing library no key activates and the app reports no licence. */
    @Test
    public void refusingLibraryLeavesTheAppUnlicensed() {
        LicenseServiceImpl service = new LicenseServiceImpl(new LicenseManager());
        // Subscribing before activation captures the initial empty value.
        TestSubscriber<Optional<Boolean>> status = service.observeStatus().test();
        assertNull(service.getLicenseStatus());

        // A key with one file and no extra entries is refused.
        assertFalse(service.activate("KEY-1234", Collections.singletonList("map.m9"), Collections.<String>emptyList()).blockingGet());
        assertEquals(Boolean.FALSE, service.getLicenseStatus());
        status.assertValues(Optional.<Boolean>empty(), Optional.of(false));

        // no refresh succeeds, so the licence queries never answer
        assertFalse(service.refreshLicense());
        // The query stays pending, with neither a value nor completion.
        service.getLicensedFiles().test().assertNoValues().assertNotComplete();
        service.checkFiles(Collections.singletonList("map.m9"), Collections.<String>emptyList()).test().assertNoValues();
    }
}
