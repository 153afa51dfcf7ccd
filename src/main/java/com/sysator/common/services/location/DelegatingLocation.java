/*
 * A base for search results that forward most of their data to an optional wrapped result. Each
 * getter asks the delegate when one is set and otherwise falls back to SearchResult's own
 * implementation, so a wrapper with no delegate behaves like a plain result. The non-final
 * getters, such as name, note, city, street and title, are the ones subclasses may override to
 * replace the delegate's answer. Final getters always follow the delegate. copyFor lets callers
 * rebuild the same wrapper around another result.
 */
package com.sysator.common.services.location;

import java.util.List;

public abstract class DelegatingLocation extends SearchResult {

    /**
     * Protected and non-final, so subclasses can read and reassign it; a null value switches every
     * getter to the inherited fallback.
     */
    protected SearchResult delegate;

    public DelegatingLocation(LocationProvider provider, String name, String category) {
        // Leaves the delegate null, so all data comes from the state set up by SearchResult's
        // constructor.
        this(provider, name, category, null);
    }

    protected DelegatingLocation(LocationProvider provider, String name, String category, SearchResult delegate) {
        super(provider, name, category);
        this.delegate = delegate;
    }

    public DelegatingLocation(SearchResult snapshot, SearchResult delegate) {
        // The base state comes from snapshot through SearchResult's constructor, while reads
        // forward to delegate, which may be a different object.
        super(snapshot);
        this.delegate = delegate;
    }

    public final SearchResult getDelegate() {
        return this.delegate;
    }

    @Override
    public String getCity() {
        // Non-final, so a subclass can take the city from elsewhere, as ProxySnapshot does with
        // its source.
        return this.delegate != null ? this.delegate.getCity() : super.getCity();
    }

    @Override
    public String getStreet() {
        return this.delegate != null ? this.delegate.getStreet() : super.getStreet();
    }

    @Override
    public String getCountry() {
        return this.delegate != null ? this.delegate.getCountry() : super.getCountry();
    }

    @Override
    public final List<String> getPhoneNumbers() {
        // Final, so no subclass can change the contact lists; they always come from the delegate
        // when one is present.
        return this.delegate != null ? this.delegate.getPhoneNumbers() : super.getPhoneNumbers();
    }

    @Override
    public final List<String> getEmails() {
        return this.delegate != null ? this.delegate.getEmails() : super.getEmails();
    }

    @Override
    public final List<String> getWebsites() {
        return this.delegate != null ? this.delegate.getWebsites() : super.getWebsites();
    }

    @Override
    public final List<ImageKey> getImageKeys() {
        return this.delegate != null ? this.delegate.getImageKeys() : super.getImageKeys();
    }

    @Override
    public final List<ContactDetail> getContactDetails() {
        return this.delegate != null ? this.delegate.getContactDetails() : super.getContactDetails();
    }

    @Override
    public String getDisplayName() {
        return this.delegate != null ? this.delegate.getDisplayName() : super.getDisplayName();
    }

    @Override
    public final String getFax() {
        // While a delegate is set, a fax value stored in this object's own field is not what this
        // getter returns.
        return this.delegate != null ? this.delegate.getFax() : super.getFax();
    }

    @Override
    public final String getAlias() {
        return this.delegate != null ? this.delegate.getAlias() : super.getAlias();
    }

    @Override
    public final SettingsModel getSettings() {
        return this.delegate != null ? this.delegate.getSettings() : super.getSettings();
    }

    @Override
    public final List<Tag> getTags() {
        return this.delegate != null ? this.delegate.getTags() : super.getTags();
    }

    @Override
    public final List<String> getKeywords() {
        return this.delegate != null ? this.delegate.getKeywords() : super.getKeywords();
    }

    @Override
    public final OpeningHours getOpeningHours() {
        return this.delegate != null ? this.delegate.getOpeningHours() : super.getOpeningHours();
    }

    @Override
    public final PriceRange getPriceRange() {
        return this.delegate != null ? this.delegate.getPriceRange() : super.getPriceRange();
    }

    @Override
    public final String getWebUrl() {
        return this.delegate != null ? this.delegate.getWebUrl() : super.getWebUrl();
    }

    @Override
    public String getName() {
        // Even when a subclass has assigned a name field, this returns the delegate's name unless
        // the subclass also overrides the getter, as NamedSnapshot does.
        return this.delegate != null ? this.delegate.getName() : super.getName();
    }

    @Override
    public String getBrand() {
        return this.delegate != null ? this.delegate.getBrand() : super.getBrand();
    }

    @Override
    public String getDescription() {
        return this.delegate != null ? this.delegate.getDescription() : super.getDescription();
    }

    @Override
    public String getNote() {
        return this.delegate != null ? this.delegate.getNote() : super.getNote();
    }

    @Override
    public String getLabel() {
        return this.delegate != null ? this.delegate.getLabel() : super.getLabel();
    }

    @Override
    public final ImageRef getImageRef() {
        return this.delegate != null ? this.delegate.getImageRef() : super.getImageRef();
    }

    @Override
    public final SearchResult withLocation(GeoPoint geoPoint) {
        // The result comes from the delegate's withLocation and is not a new wrapper of this
        // class, so subclass overrides do not carry over to it.
        return this.delegate != null ? this.delegate.withLocation(geoPoint) : super.withLocation(geoPoint);
    }

    @Override
    public LocationProvider getProvider() {
        return this.delegate != null ? this.delegate.getProvider() : super.getProvider();
    }

    @Override
    public String getCategory() {
        return this.delegate != null ? this.delegate.getCategory() : super.getCategory();
    }

    @Override
    public FavoriteType getFavoriteType() {
        return this.delegate != null ? this.delegate.getFavoriteType() : super.getFavoriteType();
    }

    @Override
    public String getTitle() {
        return this.delegate != null ? this.delegate.getTitle() : super.getTitle();
    }

    @Override
    public final boolean isMyLocation() {
        // Wrapping a MyLocation therefore reports true here as well.
        return this.delegate != null ? this.delegate.isMyLocation() : super.isMyLocation();
    }

    @Override
    public String getSubtitle() {
        return this.delegate != null ? this.delegate.getSubtitle() : super.getSubtitle();
    }

    @Override
    public Long getTimestamp() {
        return this.delegate != null ? this.delegate.getTimestamp() : super.getTimestamp();
    }

    @Override
    public String getComment() {
        return this.delegate != null ? this.delegate.getComment() : super.getComment();
    }

    @Override
    public String getNotes() {
        return this.delegate != null ? this.delegate.getNotes() : super.getNotes();
    }

    @Override
    public final List<String> getExtraTags() {
        return this.delegate != null ? this.delegate.getExtraTags() : super.getExtraTags();
    }

    /**
     * The implementations shown rebuild their own class around searchResult, which becomes the
     * delegate, and carry over their pinned position or their name and note.
     */
    public abstract DelegatingLocation copyFor(SearchResult searchResult);
}
