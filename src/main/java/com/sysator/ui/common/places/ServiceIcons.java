/*
 * Maps a LocationProvider to what is needed to present results from it: icon pairs, two network
 * flags and an avatar. The four icon lookups return a ServiceInfo built from a drawable id and a
 * theme attribute id for the icon color. Either slot is 0 when the provider has nothing for it.
 * The lookups share no state and each throws NoWhenBranchMatchedException for a provider without a
 * case, so a new LocationProvider value needs a case in every method. A null argument makes the
 * switch throw NullPointerException.
 */
package com.sysator.ui.common.places;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.formatting.ServiceInfo;
import com.sysator.common.services.location.LocationProvider;

import kotlin.NoWhenBranchMatchedException;

public final class ServiceIcons {

    /**
     * Only CONTACTS, FAVORITES, HISTORY and two providers get a drawable, and only those two
     * providers also get a color attribute; all others return (0, 0).
     */
    public static ServiceInfo getServiceInfo(LocationProvider serviceType) {
        switch (serviceType) {
            case CONTACTS:
                return new ServiceInfo(R.drawable.ic_people_tabs_menu_no_photo, 0);
            case ADS_POIS:
            case COR3:
            case CUSTOM_POIS:
            case ANDROID_GEOCODER:
            case BRANDING_API:
            case ONLINE_POIS:
                return new ServiceInfo(0, 0);
            case UNKNOWN:
                return new ServiceInfo(0, 0);
            case FOURSQUARE:
                return new ServiceInfo(R.drawable.ic_foursquare_big, R.attr.foursquare_icon_color);
            case YELP:
                return new ServiceInfo(R.drawable.ic_yelp_burst, R.attr.yelp_icon_color);
            case FAVORITES:
            case HISTORY:
                return new ServiceInfo(R.drawable.ic_gpslocation, 0);

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Differs from getServiceInfo in that CONTACTS, FAVORITES and HISTORY get (0, 0). One provider
     * also changes to a plain drawable with no color attribute.
     */
    public static ServiceInfo getServiceInfoAlt(LocationProvider serviceType) {
        switch (serviceType) {
            case CONTACTS:
            case ADS_POIS:
            case COR3:
            case CUSTOM_POIS:
            case ANDROID_GEOCODER:
            case BRANDING_API:
            case ONLINE_POIS:
                return new ServiceInfo(0, 0);
            case UNKNOWN:
                return new ServiceInfo(0, 0);
            case FOURSQUARE:
                return new ServiceInfo(R.drawable.ic_foursquare_big, R.attr.foursquare_icon_color);
            case YELP:
                return new ServiceInfo(R.drawable.ic_yelp, 0);
            case FAVORITES:
            case HISTORY:
                return new ServiceInfo(0, 0);

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same cases as getServiceInfo, but with ai_ drawables for contacts, saved places and one
     * provider; the other provider keeps its ic_ drawable and color.
     */
    public static ServiceInfo getServiceInfoIcon(LocationProvider serviceType) {
        switch (serviceType) {
            case CONTACTS:
                return new ServiceInfo(R.drawable.ai_people_tabs, 0);
            case ADS_POIS:
            case COR3:
            case CUSTOM_POIS:
            case ANDROID_GEOCODER:
            case BRANDING_API:
            case ONLINE_POIS:
                return new ServiceInfo(0, 0);
            case UNKNOWN:
                return new ServiceInfo(0, 0);
            case FOURSQUARE:
                return new ServiceInfo(R.drawable.ai_foursquare_big, R.attr.foursquare_icon_color);
            case YELP:
                return new ServiceInfo(R.drawable.ic_yelp_burst, R.attr.yelp_icon_color);
            case FAVORITES:
            case HISTORY:
                return new ServiceInfo(R.drawable.ai_gpslocation, 0);

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same cases as getServiceInfoAlt, with ai_ drawables where that method has one.
     */
    public static ServiceInfo getServiceInfoIconAlt(LocationProvider serviceType) {
        switch (serviceType) {
            case CONTACTS:
            case ADS_POIS:
            case COR3:
            case CUSTOM_POIS:
            case ANDROID_GEOCODER:
            case BRANDING_API:
            case ONLINE_POIS:
                return new ServiceInfo(0, 0);
            case UNKNOWN:
                return new ServiceInfo(0, 0);
            case FOURSQUARE:
                return new ServiceInfo(R.drawable.ai_foursquare_big, R.attr.foursquare_icon_color);
            case YELP:
                return new ServiceInfo(R.drawable.ai_yelp, 0);
            case FAVORITES:
            case HISTORY:
                return new ServiceInfo(0, 0);

            default:
                throw new NoWhenBranchMatchedException();
        }
    }


    /**
     * Exactly one provider returns true; every other case, including UNKNOWN, returns false.
     */
    public static boolean requiresNetwork(LocationProvider serviceType) {
        switch (serviceType) {
            case CONTACTS:
            case ADS_POIS:
            case COR3:
            case CUSTOM_POIS:
            case ANDROID_GEOCODER:
            case FOURSQUARE:
            case FAVORITES:
            case HISTORY:
            case BRANDING_API:
            case ONLINE_POIS:
            case UNKNOWN:
                return false;
            case YELP:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }


    /**
     * Returns the same result as requiresNetwork for every provider, so the two flags currently
     * cannot disagree.
     */
    public static boolean isOnlineOnly(LocationProvider serviceType) {
        switch (serviceType) {
            case CONTACTS:
            case ADS_POIS:
            case COR3:
            case CUSTOM_POIS:
            case ANDROID_GEOCODER:
            case FOURSQUARE:
            case FAVORITES:
            case HISTORY:
            case BRANDING_API:
            case ONLINE_POIS:
            case UNKNOWN:
                return false;
            case YELP:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Only one provider has an avatar drawable; every other case returns 0, which callers must
     * handle as no avatar.
     */
    public static int getServiceAvatarRes(LocationProvider serviceType) {
        switch (serviceType) {
            case YELP:
                return R.drawable.ic_yelp_avatar;

            case ADS_POIS:
            case COR3:
            case CUSTOM_POIS:
            case ANDROID_GEOCODER:
            case CONTACTS:
            case FOURSQUARE:
            case FAVORITES:
            case HISTORY:
            case BRANDING_API:
            case ONLINE_POIS:
            case UNKNOWN:
                return 0;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
