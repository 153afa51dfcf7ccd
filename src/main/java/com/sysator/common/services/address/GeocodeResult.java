/*
 * The common base for COR3 search results. Subclasses pass their values plus a bitmask to the
 * public constructor, which swaps masked arguments for defaults before the private constructor
 * stores them. Every field is fixed at construction except parent and distance, which are public
 * and mutable. Several getters read the same slot under different names: getSubtitle and
 * getStreetShort both return streetShort, and getSecondaryInfo and getExtraInfo both return
 * iso3166_2. So a subclass's meaning depends on which slot it fills.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;

import java.io.Serializable;
import java.util.List;

public abstract class GeocodeResult extends SearchResult implements Serializable {

    /**
     * The kind of place a result stands for; each subclass passes one fixed value.
     */
    public enum PlaceType {
        UNKNOWN,
        ROAD,
        AREA,
        SETTLEMENT,
        POI,
        COUNTRY,
        STATE,
        ZIP_CODE,
        CROSSING,
        POI_CATEGORY,
        POI_AMENITY,
        COORDINATE,
        HOUSE_NUMBER
    }

    public final String localizedInfo;
    public final PlaceType placeType;

    /**
     * Holds the Accuracy passed as resultType, which getAccuracyLevel returns; no mask bit can
     * replace it.
     */
    private final Accuracy kind;
    /**
     * The PoiKind returned by getPoiKind; bit 0x1000 replaces whatever was passed with
     * PoiKind.ADDRESS.
     */
    private final PoiKind addressType;
    private final String name;

    private final List<String> street;
    private final String streetShort;
    private final String iso3166_2;
    public final String localizedName;
    /**
     * Always starts null. getParentTitle returns its title, or null while it is unset.
     */
    public GeocodeResult parent;
    public Long distance;

    // Each set bit of defaults replaces the matching argument with its default value
    public GeocodeResult(String id, String localizedInfo, String displayName, PlaceType type,
                         String name, List street, String streetShort, String iso3166_2,
                         String localizedName, Long distance, Accuracy resultType, PoiKind addressType,
                         GeoPoint location, Float accuracy, int defaults) {
        // Bits: 0x10 name, 0x20 street (becomes an empty list), 0x40 streetShort, 0x80 iso3166_2,
        // 0x100 localizedName, 0x400 distance, 0x1000 addressType (becomes ADDRESS), 0x4000
        // accuracy. No other bit is tested. For example, 4864 = 0x1000|0x200|0x100 nulls
        // localizedName and sets ADDRESS, and its 0x200 bit changes nothing.
        this(id, localizedInfo, displayName, type,
                (defaults & 0x10) != 0 ? null : name,
                (defaults & 0x20) != 0 ? (List) java.util.Collections.emptyList() : street,
                (defaults & 0x40) != 0 ? null : streetShort,
                (defaults & 0x80) != 0 ? null : iso3166_2,
                (defaults & 0x100) != 0 ? null : localizedName,
                (defaults & 0x400) != 0 ? null : distance,
                resultType,
                (defaults & 0x1000) != 0 ? PoiKind.ADDRESS : addressType,
                location,
                (defaults & 0x4000) != 0 ? null : accuracy);
    }

    private GeocodeResult(String id, String localizedInfo, String displayName, PlaceType type,
                          String name, List<String> street, String streetShort, String iso3166_2,
                          String localizedName, Long distance, Accuracy resultType, PoiKind addressType,
                          GeoPoint location, Float accuracy) {
        // Every result reports LocationProvider.COR3. displayName goes to SearchResult, while
        // localizedInfo is kept here.
        super(LocationProvider.COR3, id, displayName);
        this.localizedInfo = localizedInfo;
        this.placeType = type;
        this.name = name;
        this.street = street;
        this.streetShort = streetShort;
        this.iso3166_2 = iso3166_2;
        this.localizedName = localizedName;
        this.kind = resultType;
        this.addressType = addressType;
        this.parent = null;
        this.distance = distance;
        // location and accuracy are SearchResult fields, assigned here after its constructor has
        // run.
        this.location = location;
        this.accuracy = accuracy;
    }

    @Override
    public final Accuracy getAccuracyLevel() {
        return kind;
    }

    @Override
    public final String getSourceId() {
        return getId();
    }

    @Override
    public final String getSubtitle() {
        return streetShort;
    }

    @Override
    public final String getSecondaryInfo() {
        return iso3166_2;
    }

    public final String getName() {
        return name;
    }

    public final List<String> getStreets() {
        return street;
    }

    protected final String getStreetShort() {
        return streetShort;
    }

    protected final String getExtraInfo() {
        return iso3166_2;
    }

    @Override
    public final PoiKind getPoiKind() {
        return addressType;
    }

    @Override
    public final String getParentTitle() {
        return parent != null ? parent.title : null;
    }

    @Override
    public final String getDisplayName() {
        return super.getDisplayName();
    }

    @Override
    public final GeoPoint getLocation() {
        return super.getLocation();
    }
}
