/*
 * Chooses drawable ids for a place from its Accuracy: a main icon, an alternate icon and an
 * empty-state image. The three lookups share no state and cover the same Accuracy values. Each one
 * throws NoWhenBranchMatchedException for a value it has no case for, so a new Accuracy value
 * needs a case in all three. A null argument makes the switch throw NullPointerException.
 */
package com.sysator.ui.common.places;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.location.Accuracy;

import kotlin.NoWhenBranchMatchedException;

public final class PlaceTypeIcons {

    /**
     * UNKNOWN, CUSTOM_POI, POI, COORDINATE and one provider case all fall back to ic_gpslocation;
     * the remaining provider and online cases get their own icons.
     */
    public static int getPlaceIconRes(Accuracy placeType) {
        switch (placeType) {
            case UNKNOWN:
            case CUSTOM_POI:
                return R.drawable.ic_gpslocation;
            case STREET:
                return R.drawable.ic_street;
            case CROSSING:
                return R.drawable.ic_cross_street;
            case HOUSE_NUMBER:
                return R.drawable.ic_door_number;
            case CITY:
                return R.drawable.ic_city;
            case POI:
            case COORDINATE:
                return R.drawable.ic_gpslocation;
            case COUNTRY:
            case STATE:
                return R.drawable.ic_countrystate;
            case POSTAL_CODE:
                return R.drawable.ic_postalcode;

            // The cases from here to the next blank line are place sources rather than address
            // precision levels, and each maps to its own drawable except the one that reuses
            // ic_gpslocation.
            case FOURSQUARE:
                return R.drawable.ic_foursquare_big;
            case YELP:
                return R.drawable.ic_yelp_burst;
            case GOOGLE:
                return R.drawable.ic_gpslocation;
            case ENIRO_PLACE:
                return R.drawable.ic_eniro_places;
            case ONLINE:
                return R.drawable.ic_places_online_tabs;

            case CONTACT:
                return R.drawable.ic_people_tabs_menu_no_photo;
            case ONLINE_GAS_STATION:
                return R.drawable.ic_poi_main_gas_station;
            case ADS_POI:
                return R.drawable.ic_promotional_poi;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns the ai_ counterpart of getPlaceIconRes for the same cases, with a few exceptions
     * noted below.
     */
    public static int getPlaceIconAltRes(Accuracy placeType) {
        switch (placeType) {
            case UNKNOWN:
            case CUSTOM_POI:
                return R.drawable.ai_gpslocation;
            case STREET:
                return R.drawable.ai_street;
            case CROSSING:
                // CROSSING returns the same ic_cross_street drawable as getPlaceIconRes, not an
                // ai_ one.
                return R.drawable.ic_cross_street;
            case HOUSE_NUMBER:
                return R.drawable.ai_door_number;
            case CITY:
                return R.drawable.ai_city;
            case POI:
            case COORDINATE:
                return R.drawable.ai_gpslocation;
            case COUNTRY:
            case STATE:
                return R.drawable.ai_countrystate;
            case POSTAL_CODE:
                return R.drawable.ai_postalcode;

            case FOURSQUARE:
                return R.drawable.ai_foursquare_big;
            case YELP:
                return R.drawable.ai_yelp_burst;
            // Both provider cases here get ai_gpslocation, although one of them has its own icon
            // in getPlaceIconRes.
            case GOOGLE:
            case ENIRO_PLACE:
                return R.drawable.ai_gpslocation;
            case ONLINE:
                return R.drawable.ai_online_places_tabs;

            case CONTACT:
                return R.drawable.ai_people_tabs;
            case ONLINE_GAS_STATION:
                return R.drawable.ai_poi_main_gas_station;
            case ADS_POI:
                return R.drawable.ai_promotional_poi;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Point-of-interest, provider and online kinds share empty_state_fallback. HOUSE_NUMBER reuses
     * the street image, and coordinates share one image with the city, state and country kinds.
     */
    public static int getPlaceEmptyStateRes(Accuracy placeType) {
        switch (placeType) {
            case UNKNOWN:
            case POI:
            case FOURSQUARE:
            case YELP:
            case CUSTOM_POI:
            case ADS_POI:
            case GOOGLE:
            case ONLINE:
            case ENIRO_PLACE:
                return R.drawable.empty_state_fallback;
            case STREET:
                return R.drawable.empty_state_streets;
            case CROSSING:
                return R.drawable.empty_state_cross_street;
            case HOUSE_NUMBER:
                return R.drawable.empty_state_streets;
            case CITY:
                return R.drawable.empty_state_citystatecountry;

            // COORDINATE maps to the same image as CITY, COUNTRY and STATE, not to the fallback
            // used for points of interest.
            case COORDINATE:
                return R.drawable.empty_state_citystatecountry;
            case COUNTRY:
                return R.drawable.empty_state_citystatecountry;
            case STATE:
                return R.drawable.empty_state_citystatecountry;
            case POSTAL_CODE:
                return R.drawable.empty_state_postcode;
            case CONTACT:
                return R.drawable.empty_state_contact;
            case ONLINE_GAS_STATION:
                return R.drawable.empty_state_gas_station;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
