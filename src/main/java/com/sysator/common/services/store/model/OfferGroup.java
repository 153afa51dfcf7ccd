/*
 * A group the store lists offers under; its type tells the ad-removal group (ADS) from the map,
 * voice, locator and resource groups.
 */
package com.sysator.common.services.store.model;

public final class OfferGroup {
    public enum Type { MAP, VOICE, LOCATOR, RESOURCE, ADS }

    public final Type type;

    public OfferGroup(Type type) {
        this.type = type;
    }
}
