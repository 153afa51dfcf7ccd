/*
 * Declares the server calls the app makes, each returning a j<String>. WebApiImpl answers every
 * one by looking up a per-endpoint string in a JSON directory fetched from the server and filling
 * in the given arguments.
 */
package com.sysator.common.services.webapi;

import com.sysator.common.services.country.model.CountryCode;
import com.sysator.common.services.location.GeoPoint;

import rx.j;

public interface WebApi {
    j<String> signIn();

    j<String> updateSession();

    /**
     * A null revision is left out of the template arguments.
     */
    j<String> purchases(Long revision);

    j<String> createPurchase();

    j<String> restorePurchases();

    j<String> files();

    j<String> catalog();

    j<String> firstProductOffers(CountryCode countryCode);

    j<String> productOffer(long productOfferId);

    j<String> countryByIp();

    // reports
    j<String> postReports();

    j<String> getReports(GeoPoint project);

    j<String> generalTerms();

    j<String> privacyPolicy();

    j<String> termsOfService();

    j<String> supportArticlesStyle();

    j<String> discoverCategories(String locale);

    j<String> latestVersion();

    j<String> searchPoi(GeoPoint project, int radius, boolean debug);

    j<String> detailPoi(String poiId, boolean debug);

    j<String> eventPoi();

    j<String> wdwSdk();
}
