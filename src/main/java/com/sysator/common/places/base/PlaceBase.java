/*
 * A place found by a place-search provider: a search result with its position, its distance from
 * the search centre, the kind of result it answers, the search intent and its order in the list,
 * with the label, display name, main category, images and the alias, note and tag lists that the
 * providers fill.
 */
package com.sysator.common.places.base;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.ImageKey;
import com.sysator.common.services.location.ImageRef;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaceBase extends SearchResult {

    /** The kinds of result a place query asks for. */
    public enum ResultType {PLACE}

    public final Float distance;
    public final ResultType resultType;
    public final String intent;
    public final int order;
    public String extraInfo;
    public String label;
    public String displayName;
    public String primaryCategory;
    public ImageRef image;
    public final List<String> aliases = new ArrayList<>();
    public final List<String> notes = new ArrayList<>();
    public final List<String> tags = new ArrayList<>();
    private List<ImageKey> imageKeys = new ArrayList<>();

    protected PlaceBase(LocationProvider provider, String id, GeoPoint position, Float distance,
                        ResultType resultType, String intent, int order) {
        super(provider, id, null);
        this.position = position;
        this.distance = distance;
        this.resultType = resultType;
        this.intent = intent;
        this.order = order;
    }

    protected PlaceBase(PlaceBase src) {
        super(src);
        this.distance = src.distance;
        this.resultType = src.resultType;
        this.intent = src.intent;
        this.order = src.order;
        this.extraInfo = src.extraInfo;
        this.label = src.label;
        this.displayName = src.displayName;
        this.primaryCategory = src.primaryCategory;
        this.image = src.image;
        this.aliases.addAll(src.aliases);
        this.notes.addAll(src.notes);
        this.tags.addAll(src.tags);
        this.imageKeys = src.imageKeys;
    }

    public void setImageKeys(List<ImageKey> imageKeys) {
        this.imageKeys = new ArrayList<>(imageKeys);
    }

    @Override
    public List<ImageKey> getImageKeys() {
        return imageKeys.isEmpty() ? super.getImageKeys() : imageKeys;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Float getDistance() {
        return distance;
    }
}
