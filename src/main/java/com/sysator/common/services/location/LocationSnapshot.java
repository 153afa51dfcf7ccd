/*
 * Freezes a search result's own fields at construction while keeping that result as the delegate.
 * Accuracy and POI kind are always read live from the delegate. Getters inherited from
 * DelegatingLocation still forward to it, so the copied fields matter only where a subclass reads
 * them back. RelocatableSnapshot pins a position, ProxySnapshot also takes city and street from
 * another result, and NamedSnapshot overrides name and note.
 */
package com.sysator.common.services.location;

public abstract class LocationSnapshot extends DelegatingLocation {

    public LocationSnapshot(SearchResult searchResult) {
        // The delegate is the wrapped result itself, so it is never null here and every forwarding
        // getter goes to it.
        super(searchResult.getSourceProvider(), searchResult.getSourceName(), searchResult.getSourceCategory(), searchResult);
        this.position = searchResult.getPosition();
        this.rawPosition = searchResult.getRawPosition();
        this.summary = searchResult.getSummary();
        this.extras = searchResult.getExtras();
        this.imageRef = searchResult.getImageRef();
        this.fax = searchResult.getFax();
        this.name = searchResult.getName();
        this.note = searchResult.getNote();
    }

    @Override
    public final Accuracy getAccuracy() {
        return this.delegate.getAccuracy();
    }

    @Override
    public final PoiKind getPoiKind() {
        return this.delegate.getPoiKind();
    }

    public static final class ProxySnapshot extends RelocatableSnapshot {
        private final SearchResult source;

        public ProxySnapshot(SearchResult self, SearchResult source) {
            // Starts out positioned at source. copyFor is inherited, so a copy is a plain
            // RelocatableSnapshot at this position and no longer reads city or street from source.
            super(self, source.getPosition());
            this.source = source;
        }

        @Override
        public final String getCity() {
            return this.source.getCity();
        }

        @Override
        public final String getStreet() {
            return this.source.getStreet();
        }
    }

    public static class RelocatableSnapshot extends LocationSnapshot {
        public RelocatableSnapshot(SearchResult self, GeoPoint position) {
            super(self);
            // A null position keeps the position the base constructor already copied from self.
            this.position = position == null ? self.getPosition() : position;
        }

        @Override
        public DelegatingLocation copyFor(SearchResult searchResult) {
            return new RelocatableSnapshot(searchResult, this.position);
        }
    }

    public static final class NamedSnapshot extends LocationSnapshot {
        public NamedSnapshot(SearchResult self, String newName, String newNote) {
            super(self);
            this.name = newName;
            this.note = newNote;
        }

        @Override
        public final DelegatingLocation copyFor(SearchResult searchResult) {
            return new NamedSnapshot(searchResult, this.name, this.note);
        }

        @Override
        public final String getName() {
            return this.name;
        }

        @Override
        public final String getNote() {
            return this.note;
        }
    }
}
