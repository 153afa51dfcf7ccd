/*
 * The online POI server's two calls, each on a full URL expanded from a configured template and
 * sent with the API-key header.
 */
package com.sysator.common.onlinepois;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public interface OnlinePoisApi {
    @GET
    Single<List<OnlinePoisSearchResult>> search(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Single<OnlinePoisDetailsResult> details(@HeaderMap Map<String, String> headers, @Url String url);
}
