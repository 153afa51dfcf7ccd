/*
 * Checks how one map offer is treated by the licence filters and by the full-offer check. It
 * builds offers that differ only in the purchased flag and the install state, wraps each in a
 * LicensedOffer, and feeds it to the singleton predicates directly or through one-item Flowables.
 */
package com.sysator.common.services.licensing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysator.common.services.store.model.LicensedOffer;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.ProductOffer;

import io.reactivex.Flowable;

import java.util.Collections;

import org.junit.Test;

public class LicensedOfferTest {

    /**
     * Builds a fixed map offer (id 7, named Spain, no children, no files), so that only the
     * purchased flag and the install state change between cases.
     */
    private static LicensedOffer offer(boolean purchased, ProductOffer.InstallState state) {
        return new LicensedOffer(new ProductOffer(7, "Spain", ProductOffer.OfferType.MAP, ProductOffer.GroupType.NONE,
                ProductOffer.Category.MAP, Collections.<ProductOffer>emptyList(), null, false, 10, Collections.<File>emptyList(),
                state, ProductOffer.State.AVAILABLE, purchased, Collections.<ProductOffer>emptyList()));
    }

    /** Job 1: an offer the library has not sold stays unlicensed, and the licence-gated install flow refuses it. */
    @Test
    public void unpurchasedOfferIsRefused() throws Exception {
        LicensedOffer unsold = offer(false, ProductOffer.InstallState.NOT_INSTALLED);
        assertFalse(unsold.isLicensed());
        // The filter drops the only item, so the test subscriber sees completion with no values.
        Flowable.just(unsold).filter(LicensedFilter.INSTANCE).test().assertNoValues();
        // doOnNext runs the check as a side effect; the check throws, so the stream ends in an
        // error with this message instead of emitting the offer.
        Flowable.just(unsold).doOnNext(FullOfferLicenseCheck.INSTANCE).test().assertErrorMessage("Full Offer not licensed");

        // an installed offer with complete install info is not offered again; an installing one (info incomplete) is
        LicensedOffer sold = offer(true, ProductOffer.InstallState.INSTALLED);
        assertTrue(sold.isLicensed());
        assertFalse(NotLicensedFilter.INSTANCE.test(sold));
        assertTrue(NotLicensedFilter.INSTANCE.test(offer(true, ProductOffer.InstallState.INSTALLING)));
        assertTrue(NotLicensedFilter.INSTANCE.test(unsold));
        assertTrue(UnlicensedDependencyFilter.INSTANCE.test(unsold));
    }
}
