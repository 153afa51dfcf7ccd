/*
 * STAND-IN for the native licensing library's package offer (outside code): an offer id, its type
 * and group, and the product offers it holds.
 */
package com.sysator.libmi9.liblicensing.objects;

import java.util.List;

public class PackageOffer {
    public final long id;
    public final ProductOffer.OfferType offerType;
    public final ProductOffer.GroupType groupType;
    public final List<ProductOffer> productOffers;

    public PackageOffer(long id, ProductOffer.OfferType offerType, ProductOffer.GroupType groupType, List<ProductOffer> productOffers) {
        this.id = id;
        this.offerType = offerType;
        this.groupType = groupType;
        this.productOffers = productOffers;
    }
}
