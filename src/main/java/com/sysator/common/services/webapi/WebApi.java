/*
 * Declares the server calls the app makes, each returning a Single<String>. WebApiImpl answers every
 * one by looking up a per-endpoint string in a JSON directory fetched from the server and filling
 * in the given arguments.
 */
package com.sysator.common.services.webapi;

import com.sysator.common.services.country.model.CountryCode;
import com.sysator.common.services.location.GeoPoint;

import rx.Single;

public interface WebApi {
    Single<String> signIn();

    Single<String> updateSession();

    /**
     * A null revision is left out of the template arguments.
     */
    Single<String> purchases(Long revision);

    Single<String> createPurchase();

    Single<String> restorePurchases();

    Single<String> files();

    Single<String> catalog();

    Single<String> firstProductOffers(CountryCode countryCode);

    Single<String> productOffer(long productOfferId);

    Single<String> countryByIp();

    // reports
    Single<String> postReports();

    Single<String> getReports(GeoPoint project);

    Single<String> generalTerms();

    Single<String> privacyPolicy();

    Single<String> termsOfService();

    Single<String> supportArticlesStyle();

    Single<String> discoverCategories(String locale);

    Single<String> latestVersion();

    Single<String> searchPoi(GeoPoint project, int radius, boolean debug);

    Single<String> detailPoi(String poiId, boolean debug);

    Single<String> eventPoi();

    Single<String> wdwSdk();

    /**
     * The product infos ("b-info") of the given product ids, fetched for the connection's session:
     * product id to info object.
     */
    io.reactivex.Single<java.util.Map<String, org.json.JSONObject>> getInfos(com.sysator.common.services.session.SessionConnection connection, java.util.List<String> productIds);
}
