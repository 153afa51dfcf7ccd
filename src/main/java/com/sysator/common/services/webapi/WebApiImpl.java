/*
 * Resolves each API endpoint to a string by obtaining a JSON directory from baseUrl and filling
 * that endpoint's template with call arguments. Every public method builds an argument map and
 * calls fetch, which runs loadOrFetch through log, reads the entry named by the Endpoint's key,
 * and expands it. The directory is requested by GET until a response arrives; saveSession then
 * persists it, keeps it in cachedJson and sets loaded, after which calls reuse the cached object
 * without a request. A copy left in storage is parsed in the constructor.
 */
package com.sysator.common.services.webapi;

import android.os.Build;
import android.text.TextUtils;

import com.sysator.common.services.country.model.CountryCode;
import com.sysator.common.services.http.HttpClient;
import com.sysator.common.services.http.HttpClientProvider;
import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.http.HttpMethod;
import com.sysator.common.services.http.ServerRequest;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.prefs.StringPreference;
import com.sysator.f.flow.queue.AsyncRunner;
import com.sysator.util.text.StringFormat;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Single;

public class WebApiImpl implements WebApi {
    /**
     * Runner named after this class; fetch hands every directory load to its runAsync.
     */
    private final AsyncRunner log = new AsyncRunner(WebApiImpl.class.getSimpleName());
    private final String baseUrl;
    private final String uid;
    private final HttpClientProvider client;
    private final StringPreference storage;

    /**
     * Last known directory JSON; null when storage is empty or holds text that isn't valid JSON.
     */
    private JSONObject cachedJson = null;
    /**
     * Set only by saveSession, so it stays false after the constructor restores a stored copy, and
     * the first fetch still contacts the server.
     */
    private boolean loaded = false;

    public WebApiImpl(HttpConfig httpConfig, String baseUrl, String uid, StringPreference storage) {
        super();
        this.baseUrl = baseUrl;
        this.uid = uid;
        this.client = new HttpClientProvider(httpConfig);
        this.storage = storage;
        // A parse failure leaves the cache null instead of failing construction.
        if (!TextUtils.isEmpty(storage.get())) {
            try {
                this.cachedJson = new JSONObject(storage.get());
            } catch (JSONException exception) {
                this.cachedJson = null;
            }
        }
    }

    private Single<String> fetch(final Endpoint endpoint, final Map<String, Object> arguments) {
        // The result is first narrowed to the endpoint's entry and then expanded; this order
        // matters because expansion needs the raw template string.
        return log.runAsync(
                Observable.defer(() -> this.loadOrFetch())
                        .toSingle()
        ).subscribeOn(rx.schedulers.Schedulers.io())
                .map(jsonObj -> extractValue(endpoint, jsonObj))
                .map(s -> expandTemplate(arguments, s));
    }

    private Observable<JSONObject> loadOrFetch() {
        if (this.loaded) {
            // Once a response has been saved, this instance makes no further directory requests.
            return Observable.just(this.cachedJson);
        } else {
            HttpClient httpClient = client.get();
            ServerRequest build = ServerRequest.create(baseUrl);
            build.method = HttpMethod.Verb.GET;
            // saveSession runs on each successful response, so storage and cachedJson are updated
            // before the JSON reaches extractValue.
            Single<JSONObject> remote = httpClient.send(build)
                    .map(json -> this.saveSession(json));

            // A second source over the cached copy, which may be null, is combined with the
            // request, and answers when the request fails.
            Single<JSONObject> local = Single.just(this.cachedJson);
            return Observable.concatDelayError(remote.toObservable(), local.toObservable()).first();
        }
    }

    /**
     * Returns its input unchanged so it can sit inside the mapping chain.
     */
    private JSONObject saveSession(JSONObject json) {
        this.storage.set(json.toString());
        this.cachedJson = json;
        this.loaded = true;
        return json;
    }

    private static String extractValue(Endpoint endpoint, JSONObject jsonObj) {
        try {
            // endpoint.url is a key into the directory, e.g. SIGN_IN reads the value under
            // "sign_in_url"; a missing key throws JSONException, rethrown unchecked.
            return jsonObj.getString(endpoint.url);
        } catch (JSONException exception) {
            throw new RuntimeException(exception);
        }
    }

    private static String expandTemplate(Map params, String s) {
        // Several callers, such as signIn, pass null params; keys match the names each method
        // puts, e.g. "uid".
        return com.damnhandy.uri.template.UriTemplate.fromTemplate(s).set(params).expand();
    }

    @Override
    public final Single<String> signIn() {
        return this.fetch(Endpoint.SIGN_IN, (Map) null);
    }

    @Override
    public final Single<String> updateSession() {
        return this.fetch(Endpoint.UPDATE_SESSION, (Map) null);
    }

    @Override
    public final Single<String> purchases(final Long revision) {
        final Map<String, Object> map = new HashMap();
        if (revision != null) {
            map.put("revision", revision);
        }
        return this.fetch(Endpoint.PURCHASES, map);
    }

    @Override
    public final Single<String> createPurchase() {
        return this.fetch(Endpoint.CREATE_PURCHASE, (Map) null);
    }

    @Override
    public final Single<String> restorePurchases() {
        return this.fetch(Endpoint.RESTORE_PURCHASES, (Map) null);
    }

    @Override
    public final Single<String> files() {
        final HashMap<String, Object> map = new HashMap();
        // Every uid-based call passes the uid given at construction under "uid".
        map.put("uid", uid);
        return this.fetch(Endpoint.FILES, (Map) map);
    }

    @Override
    public final Single<String> catalog() {
        return this.fetch(Endpoint.CATALOG, (Map) null);
    }

    @Override
    public final Single<String> firstProductOffers(final CountryCode code) {
        final HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // A null CountryCode throws here, before any fetch starts.
        hashMap.put("country_code", code.code);
        return this.fetch(Endpoint.FIRST_PRODUCT_OFFERS, hashMap);
    }

    @Override
    public final Single<String> productOffer(final long productOfferId) {
        final HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("product_offer_id", productOfferId);
        return this.fetch(Endpoint.PRODUCT_OFFER, hashMap);
    }

    @Override
    public final Single<String> countryByIp() {
        return this.fetch(Endpoint.COUNTRY_BY_IP, (Map) null);
    }

    @Override
    public final Single<String> postReports() {
        return this.fetch(Endpoint.POST_REPORTS, (Map) null);
    }

    @Override
    public final Single<String> getReports(final GeoPoint project) {
        final HashMap<String, Object> map = new HashMap();
        // Coordinates are passed as formatted strings from StringFormat.formatCoordinate; distance
        // is fixed at 50000.
        map.put("lat", StringFormat.formatCoordinate(project.latitude));
        map.put("lon", StringFormat.formatCoordinate(project.longitude));
        map.put("distance", 50000L);
        // category is a local null, so isEmpty is true and no "category" key is ever added.
        final String category = null;
        if (!TextUtils.isEmpty((CharSequence) category)) {
            map.put("category", category);
        }
        return this.fetch(Endpoint.GET_REPORTS, (Map) map);
    }

    @Override
    public final Single<String> generalTerms() {
        final HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("uid", uid);
        return this.fetch(Endpoint.GENERAL_TERMS, (Map) hashMap);
    }

    @Override
    public final Single<String> privacyPolicy() {
        final HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("uid", uid);
        return this.fetch(Endpoint.PRIVACY_POLICY, (Map) hashMap);
    }

    @Override
    public final Single<String> termsOfService() {
        final HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("uid", uid);
        return this.fetch(Endpoint.TERMS_OF_SERVICE, (Map) hashMap);
    }

    @Override
    public final Single<String> supportArticlesStyle() {
        final HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("uid", uid);
        return this.fetch(Endpoint.SUPPORT_ARTICLES_STYLE, (Map) hashMap);
    }

    @Override
    public final Single<String> discoverCategories(final String deviceLocale) {
        final HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("uid", uid);
        hashMap.put("locale", deviceLocale);
        return this.fetch(Endpoint.DISCOVER_CATEGORIES, (Map) hashMap);
    }

    @Override
    public final Single<String> latestVersion() {
        final HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("uid", uid);
        // Passes the device API level as an int, e.g. 30 on Android 11.
        hashMap.put("version_sdk", Build.VERSION.SDK_INT);
        return this.fetch(Endpoint.LATEST_VERSION, (Map) hashMap);
    }

    @Override
    public final Single<String> searchPoi(final GeoPoint project, final int radius, final boolean debug) {
        final HashMap<String, Object> map = new HashMap();
        map.put("uid", uid);
        map.put("lat", StringFormat.formatCoordinate(project.latitude));
        map.put("lon", StringFormat.formatCoordinate(project.longitude));
        map.put("r", radius);
        // The key is added only when debug is true; with false it is absent rather than set to
        // false, as in detailPoi.
        if (debug) {
            map.put("debug", Boolean.valueOf(true));
        }
        return this.fetch(Endpoint.SEARCH_POI, (Map) map);
    }

    @Override
    public final Single<String> detailPoi(final String poiId, final boolean debug) {
        final HashMap<String, Object> map = new HashMap();
        map.put("uid", uid);
        map.put("poi_id", poiId);
        if (debug) {
            map.put("debug", Boolean.valueOf(true));
        }
        return this.fetch(Endpoint.DETAIL_POI, (Map) map);
    }

    @Override
    public final Single<String> eventPoi() {
        final HashMap<String, Object> hashMap = new HashMap();
        hashMap.put("uid", uid);
        return this.fetch(Endpoint.EVENT_POI, (Map) hashMap);
    }

    @Override
    public final Single<String> wdwSdk() {
        return this.fetch(Endpoint.WDW_SDK, (Map) null);
    }

    /**
     * Each constant holds the directory key its value is read from; keys need not mirror the name,
     * e.g. LATEST_VERSION reads "nau_latest_version_url" and WDW_SDK reads "wdwproxy_url".
     */
    @Override
    public final io.reactivex.Single<Map<String, JSONObject>> getInfos(com.sysator.common.services.session.SessionConnection connection, java.util.List<String> productIds) {
        final Map<String, Object> map = new HashMap<>();
        map.put("ids", TextUtils.join(",", productIds));
        // The session authenticates the request; each key of the answer is a product id.
        return hu.akarnokd.rxjava.interop.RxJavaInterop.toV2Single(fetch(Endpoint.PRODUCT_INFOS, map)
                .flatMap(url -> {
                    ServerRequest request = ServerRequest.create(url);
                    if (connection.getSessionId() != null) {
                        request.headers.put("X-Session-Id", connection.getSessionId());
                    }
                    return client.get().send(request);
                })
                .map(json -> {
                    Map<String, JSONObject> infos = new HashMap<>();
                    for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        JSONObject info = json.optJSONObject(key);
                        if (info != null) {
                            infos.put(key, info);
                        }
                    }
                    return infos;
                }));
    }

    enum Endpoint {
        SIGN_UP("sign_up_url"),
        SIGN_IN("sign_in_url"),
        CHANGE_PASSWORD("change_password_url"),
        UPDATE_SESSION("update_session_url"),
        IS_VALID_SESSIONS("is_valid_sessions_url"),
        PURCHASES("purchases_url"),
        CREATE_PURCHASE("create_purchase_url"),
        RESTORE_PURCHASES("restore_purchases_url"),
        FILES("files_url"),
        UPLOAD_FILE("upload_file_url"),
        CATALOG("catalog_url"),
        PRODUCT_INFOS("product_infos_url"),
        PROMOTIONS("promotions_url"),
        TRIAL_CONVERSIONS("trial_conversions_url"),
        FIRST_PRODUCT_OFFERS("first_product_offers_url"),
        TRAFFIC_PRODUCT_OFFERS("traffic_product_offers_url"),
        PRODUCT_OFFER("product_offer_url"),
        COUNTRY_FINDER("country_finder_url"),
        COUNTRY_BY_IP("country_by_ip_url"),
        KEEP_ALIVE("keep_alive_url"),
        ACTIVE_USERS("active_users_url"),
        POST_REPORTS("post_reports_url"),
        GET_REPORTS("get_reports_url"),
        GENERAL_TERMS("general_terms_url"),
        PRIVACY_POLICY("privacy_policy_url"),
        TERMS_OF_SERVICE("terms_of_service_url"),
        ONLINE_TERMS_OF_SERVICE("online_terms_of_service_url"),
        ADS_CONFIG("ads_config"),
        LEARN_MORE("learn_more_url"),
        SUPPORT_ARTICLES_STYLE("support_articles_style_url"),
        DISCOVER_CATEGORIES("discover_categories_url"),
        LATEST_VERSION("nau_latest_version_url"),
        SEARCH_POI("search_poi_url"),
        DETAIL_POI("detail_poi_url"),
        EVENT_POI("event_poi_url"),
        WDW_SDK("wdwproxy_url");

        public String url;

        Endpoint(String url) {
            this.url = url;
        }
    }
}
