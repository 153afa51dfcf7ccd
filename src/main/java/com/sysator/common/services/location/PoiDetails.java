/*
 * A point of interest as the place providers return it: where it is shown and where routing
 * should lead, its texts, contacts, pictures and hours, the source and id it was found under
 * (original*), its category, price range, labels, payment options and whether the source reports
 * it open.
 */
package com.sysator.common.services.location;

import com.sysator.common.places.base.PlaceBase;

import java.util.Collections;
import java.util.List;

/**
 * Holds one point of interest as a search result. The constructor hands the provider, id, display
 * location and distance to the base class, then fills the inherited public fields (title, name,
 * address summary, texts, contact lists, main image) and this class's own final fields. Most
 * getters return those fields as they are. Three of them fall back when their field is empty: the
 * original location falls back to the display location, and the web URL and image keys fall back
 * to the base class's answer.
 */
public final class PoiDetails extends PlaceBase {
    public final GeoPoint routingLocation;
    public final String address;
    public final String detailedAddress;
    public final List<ImageKey> gallery;
    public final String webUrl;
    public final String brand;
    public final String alias;
    public final String label;
    public final LocationProvider originalProvider;
    public final GeoPoint originalLocation;
    public final String city;
    public final String street;
    public final String originalName;
    public final String originalId;
    public final Accuracy accuracyLevel;
    public final String categoryId;
    public final boolean favorite;
    public final OpeningHours openingHours;
    public final String categoryName;
    public final PoiKind poiKind;
    public final PriceRange priceRange;
    public final List<String> labels;
    public final List<String> paymentOptions;
    public final boolean open;
    public final String yextId;

    public PoiDetails(String id, LocationProvider provider, GeoPoint location, GeoPoint routingLocation,
                      Float distance, String name, String address, String detailedAddress,
                      String description, String note, List<String> phones, List<String> websites,
                      List<String> emails, List<ImageKey> gallery, String webUrl, String brand,
                      String alias, ImageRef mainImage, String label, LocationProvider originalProvider,
                      GeoPoint originalLocation, String city, String street, String originalName,
                      String originalId, Accuracy accuracyLevel, String categoryId, boolean favorite,
                      OpeningHours openingHours, String categoryName, PoiKind poiKind,
                      PriceRange priceRange, List<String> labels, List<String> paymentOptions,
                      boolean open, String yextId) {
        // Every POI is registered with the base class as a PLACE result, with the same two
        // trailing arguments for all of them.
        super(provider, id, location, distance, ResultType.PLACE, null, 0);
        this.location = location;
        this.routingLocation = routingLocation;
        // The same name fills both title and name, so the two start equal; both are public fields
        // and can diverge later.
        this.title = name;
        this.name = name;
        this.address = address;
        // The address also becomes the inherited address summary, while getAddress returns this
        // class's own copy.
        this.addressSummary = address;
        this.detailedAddress = detailedAddress;
        this.description = description;
        this.note = note;
        // The elements of the given lists are copied into the inherited lists, and the caller's
        // list object is not kept. A null list is skipped: phones null with websites ["a.com"]
        // gives no phones and one website.
        if (phones != null) this.phones.addAll(phones);
        if (websites != null) this.websites.addAll(websites);
        if (emails != null) this.emails.addAll(emails);
        // A non-null gallery is kept as the same list object. Null becomes an immutable empty
        // list, which lets getImageKeys call isEmpty without a null check.
        this.gallery = gallery != null ? gallery : Collections.emptyList();
        this.webUrl = webUrl;
        this.brand = brand;
        this.alias = alias;
        this.imageRef = mainImage;
        this.label = label;
        this.originalProvider = originalProvider;
        this.originalLocation = originalLocation;
        this.city = city;
        this.street = street;
        this.originalName = originalName;
        this.originalId = originalId;
        this.accuracyLevel = accuracyLevel;
        this.categoryId = categoryId;
        this.favorite = favorite;
        this.openingHours = openingHours;
        this.categoryName = categoryName;
        this.poiKind = poiKind;
        this.priceRange = priceRange;
        // Labels and payment options are stored as given, so they may be null.
        this.labels = labels;
        this.paymentOptions = paymentOptions;
        this.open = open;
        this.yextId = yextId;
    }

    public LocationProvider getOriginalProvider() {
        return originalProvider;
    }

    /** Where the source put the place; its display location when the source gave no other. */
    public GeoPoint getOriginalLocation() {
        return originalLocation != null ? originalLocation : location;
    }

    @Override
    public String getOriginalId() {
        return originalId;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public Accuracy getAccuracyLevel() {
        return accuracyLevel;
    }

    @Override
    public PoiKind getPoiKind() {
        return poiKind;
    }

    @Override
    public OpeningHours getOpeningHours() {
        return openingHours;
    }

    @Override
    public PriceRange getPriceRange() {
        return priceRange;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getStreet() {
        return street;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getWebUrl() {
        // A URL given to the constructor wins; without one, the base class's answer is used.
        return webUrl != null ? webUrl : super.getWebUrl();
    }

    @Override
    public List<ImageKey> getImageKeys() {
        // A non-empty gallery replaces the base's answer entirely, so the main image is not added
        // to it; a gallery of two keys gives just those two. Only an empty or missing gallery
        // falls back to the base's image keys.
        return gallery.isEmpty() ? super.getImageKeys() : gallery;
    }
}
