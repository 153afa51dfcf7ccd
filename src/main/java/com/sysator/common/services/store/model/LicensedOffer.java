/*
 * A store offer as the licensing service hands it out: the native product offer (may be null for
 * a group-only entry) with the store group it was listed under. Its licence state is read from the
 * offer: licensed means purchased, installed/installing come from the offer's install state.
 */
package com.sysator.common.services.store.model;

import com.sysator.libmi9.liblicensing.objects.ProductOffer;

public final class LicensedOffer {
    public final OfferGroup group;
    public final ProductOffer offer;

    public LicensedOffer(ProductOffer offer) {
        this(null, offer);
    }

    public LicensedOffer(OfferGroup group, ProductOffer offer) {
        this.group = group;
        this.offer = offer;
    }

    public long id() {
        return offer.id;
    }

    public long getId() {
        return id();
    }

    public boolean isLicensed() {
        return offer != null && offer.isPurchased();
    }

    public boolean isInstalled() {
        return offer != null && offer.installState == ProductOffer.InstallState.INSTALLED;
    }

    /** The offer to download as this offer's update: the offer itself while an update is available, else null. */
    public ProductOffer getUpdateOffer() {
        return offer != null && offer.installState == ProductOffer.InstallState.UPDATE_AVAILABLE ? offer : null;
    }

    public boolean isInstalling() {
        return offer != null && offer.installState == ProductOffer.InstallState.INSTALLING;
    }
}
