/*
 * The app's place record: what a search source (engine, favourites, Android geocoder, online
 * providers) returns and what the screens show. It holds the source, an id and a title, the
 * position, contact lists and texts; the getters give this base's answer, and each kind of result
 * overrides those it knows better (accuracy level, POI kind, address parts, ...).
 */
package com.sysator.common.services.location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class SearchResult implements Serializable {

    /** What a result stands for: an address, a place, a place from an online source. */
    public enum PoiKind {NOT_SET, ADDRESS, PLACE, ONLINE_PLACE}

    private final LocationProvider provider;
    private final String id;
    public String title;

    /** Where the result is shown; rawPosition is where the source put it, when it differs. */
    public GeoPoint position;
    public GeoPoint rawPosition;
    public GeoPoint location;
    /** Radius of uncertainty in metres, when the source gives one. */
    public Float accuracy;
    public String addressSummary;
    public String summary;
    public Map<String, String> extras;
    public ImageRef imageRef;
    public String fax;
    public String name;
    public String note;
    public String description;
    public final List<String> phones = new ArrayList<>();
    public final List<String> emails = new ArrayList<>();
    public final List<String> websites = new ArrayList<>();

    protected SearchResult(LocationProvider provider, String id, String title) {
        this.provider = provider;
        this.id = id;
        this.title = title;
    }

    protected SearchResult(SearchResult other) {
        this(other.provider, other.id, other.title);
        position = other.position;
        rawPosition = other.rawPosition;
        location = other.location;
        accuracy = other.accuracy;
        addressSummary = other.addressSummary;
        summary = other.summary;
        extras = other.extras;
        imageRef = other.imageRef;
        fax = other.fax;
        name = other.name;
        note = other.note;
        description = other.description;
        phones.addAll(other.phones);
        emails.addAll(other.emails);
        websites.addAll(other.websites);
    }

    public LocationProvider getProvider() {
        return provider;
    }

    /** The constructor's values, whatever the getters of a subclass answer. */
    public final LocationProvider getSourceProvider() {
        return provider;
    }

    public final String getSourceName() {
        return id;
    }

    public final String getSourceCategory() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return addressSummary;
    }

    public String getSummary() {
        return summary;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getFax() {
        return fax;
    }

    public ImageRef getImageRef() {
        return imageRef;
    }

    public List<ImageKey> getImageKeys() {
        return imageRef != null ? Collections.singletonList(imageRef.key) : Collections.emptyList();
    }

    /** Where the result is: its position, or its location when no position is set. */
    public GeoPoint getPosition() {
        return position != null ? position : location;
    }

    public GeoPoint getRawPosition() {
        return rawPosition != null ? rawPosition : getPosition();
    }

    public GeoPoint getLocation() {
        return location != null ? location : position;
    }

    /** The same result shown at another position. */
    public SearchResult withLocation(GeoPoint geoPoint) {
        return new LocationSnapshot.RelocatableSnapshot(this, geoPoint);
    }

    public Accuracy getAccuracy() {
        return getAccuracyLevel();
    }

    public Accuracy getAccuracyLevel() {
        return Accuracy.UNKNOWN;
    }

    public PoiKind getPoiKind() {
        return PoiKind.NOT_SET;
    }

    public boolean isMyLocation() {
        return false;
    }

    public List<String> getPhoneNumbers() {
        return phones;
    }

    public List<String> getEmails() {
        return emails;
    }

    public List<String> getWebsites() {
        return websites;
    }

    public String getWebUrl() {
        return websites.isEmpty() ? null : websites.get(0);
    }

    /** Phones, then e-mails, then websites. */
    public List<ContactDetail> getContactDetails() {
        List<ContactDetail> details = new ArrayList<>();
        for (String phone : getPhoneNumbers()) {
            details.add(new ContactDetail.Phone(phone));
        }
        for (String email : getEmails()) {
            details.add(new ContactDetail.Email(email));
        }
        for (String website : getWebsites()) {
            details.add(new ContactDetail.Website(website));
        }
        return details;
    }

    public FavoriteType getFavoriteType() {
        return FavoriteType.NOT_FAVORITE;
    }

    // What only some kinds of result know: null, or empty, here.

    public String getCity() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getStreetName() {
        return null;
    }

    public String getStreetLabel() {
        return null;
    }

    public String getHouseNumber() {
        return null;
    }

    public String getHouseNumberStreet() {
        return null;
    }

    public String getSecondaryInfo() {
        return null;
    }

    public String getParentTitle() {
        return null;
    }

    public String getCategory() {
        return null;
    }

    public String getCategoryName() {
        return null;
    }

    public String getCategoryId() {
        return null;
    }

    public String getOriginalId() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    /** Metres from the search centre, when the source measured it. */
    public Float getDistance() {
        return null;
    }

    public String getPoiCode() {
        return null;
    }

    public String getAlias() {
        return null;
    }

    public String getBrand() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public String getComment() {
        return null;
    }

    public String getNotes() {
        return null;
    }

    public Long getTimestamp() {
        return null;
    }

    public OpeningHours getOpeningHours() {
        return null;
    }

    public PriceRange getPriceRange() {
        return null;
    }

    public SettingsModel getSettings() {
        return null;
    }

    public List<Tag> getTags() {
        return Collections.emptyList();
    }

    public List<String> getKeywords() {
        return Collections.emptyList();
    }

    public List<String> getExtraTags() {
        return Collections.emptyList();
    }
}
