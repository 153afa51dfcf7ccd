/*
 * Holds a place record from the YELP location provider on top of PlaceBase. The public constructor
 * fills it from separate values. The copy constructors rebuild it from another YelpPlace while
 * swapping in new review, note, tag and alias lists. Both paths end in updatePlaceInfo, which
 * derives the inherited image from location. After that, the getters only return stored fields,
 * apart from the fallback in getDisplayName.
 */
package com.sysator.common.yelp;

import com.sysator.common.places.base.PlaceBase;
import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.ImageKey;
import com.sysator.common.services.location.ImageRef;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.OpeningHours;
import com.sysator.common.services.location.Rating;
import com.sysator.common.services.location.PriceRange;
import com.sysator.common.services.location.Review;

import java.util.Collections;
import java.util.List;

public final class YelpPlace extends PlaceBase {
    private Rating rating;
    private String phone;
    private Integer ratingCount;
    private final List<Review> reviews;
    private ImageKey location;
    private final OpeningHours hours;
    private final PriceRange priceRange;
    private final List<String> categories;

    /**
     * Copies the first entry of categories into primaryCategory only when the list is non-empty.
     * categories itself must not be null, since isEmpty is called on it. The same holds for
     * aliases, notes and tags, which are appended to the inherited lists.
     */
    public YelpPlace(String id, Integer ratingCount, GeoPoint geoPoint, Float distance,
                     ResultType resultType, String intent, int order, ImageKey location, List<? extends ImageKey> imageKeys,
                     String resultId, String displayName, Rating rating, String phone, OpeningHours hours,
                     PriceRange priceRange, List<String> categories, List<String> aliases, List<String> notes,
                     List<String> tags) {
        super(LocationProvider.YELP, id, geoPoint, distance, resultType, intent, order);
        this.location = location;
        this.hours = hours;
        this.priceRange = priceRange;
        this.categories = categories;
        this.reviews = Collections.emptyList();
        this.ratingCount = ratingCount;
        this.phone = phone;
        this.extraInfo = null;
        this.rating = rating;
        this.label = resultId;
        this.displayName = displayName;
        if (!categories.isEmpty()) {
            this.primaryCategory = categories.get(0);
        }
        setImageKeys((List) imageKeys);
        // Runs after location has been assigned above, because updatePlaceInfo reads it to build
        // image.
        updatePlaceInfo();

        this.aliases.addAll(aliases);
        this.notes.addAll(notes);
        this.tags.addAll(tags);
    }

    // Each set bit in defaults takes the value from src instead of the given argument
    public YelpPlace(YelpPlace src, List<Review> reviews, List<String> notes, List<String> tags,
                     List<String> aliases, int defaults) {
        // Bit 2 picks src.reviews, 4 picks src.notes, 8 picks src.tags and 0x10 picks src.aliases.
        // For example, defaults 6 keeps the reviews and notes of src and takes the tags and
        // aliases passed in.
        this(src, (defaults & 2) != 0 ? src.reviews : reviews, (defaults & 4) != 0 ? src.notes : notes,
                (defaults & 8) != 0 ? src.tags : tags, (defaults & 0x10) != 0 ? src.aliases : aliases);
    }

    private YelpPlace(YelpPlace src, List<? extends Review> reviews, List<String> notes, List<String> tags,
                      List<String> aliases) {
        super(src);
        this.rating = src.rating;
        this.phone = src.phone;
        this.ratingCount = src.ratingCount;
        this.reviews = (List<Review>) reviews;
        this.phone = src.phone;
        this.label = src.label;
        this.displayName = src.displayName;
        this.location = src.location;
        this.hours = src.hours;
        this.priceRange = src.priceRange;
        this.categories = src.categories;
        this.primaryCategory = src.primaryCategory;

        // Each list is cleared before it is refilled, so it ends up holding exactly the given
        // entries, whatever super(src) left in it.
        this.aliases.clear();
        this.aliases.addAll(aliases);
        this.notes.clear();
        this.notes.addAll(notes);
        this.tags.clear();
        this.tags.addAll(tags);

        updatePlaceInfo();
    }

    /**
     * Sets image to a new ImageRef when location is set and to null otherwise, so both
     * constructors leave image matching location.
     */
    private void updatePlaceInfo() {
        ImageKey location = this.location;
        this.image = location != null ? new ImageRef(location) : null;
    }

    @Override
    public final String getDisplayName() {
        // An empty display name is treated like null and falls back to the PlaceBase value.
        if (displayName == null || displayName.length() == 0) {
            return super.getDisplayName();
        } else {
            return displayName;
        }
    }

    public final Integer getRatingCount() {
        return this.ratingCount;
    }

    @Override
    public final Accuracy getAccuracy() {
        // Returns a fixed constant that does not depend on the place's data.
        return Accuracy.YELP;
    }

    public final Rating getRating() {
        return rating;
    }

    public final String getPhone() {
        return phone;
    }

    public final List<String> getCategories() {
        return categories;
    }

    public final List<Review> getReviews() {
        return reviews;
    }

    @Override
    public final OpeningHours getOpeningHours() {
        return hours;
    }

    @Override
    public final PriceRange getPriceRange() {
        return priceRange;
    }


}
