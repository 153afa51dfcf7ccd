/*
 * Reports impressions of online POIs to a remote endpoint. onSerpResults and onDetailsShown keep
 * only results from the ONLINE_POIS provider that carry a non-null external id. sendImpression
 * then sends those ids, together with the partner id and a source label, as text/plain parameters
 * to apiPath through the HttpService. Nothing is returned to callers, and errors are handed to
 * RxUtils.completableErrorFallback.
 */
package com.sysator.common.services.tagging;

import com.sysator.common.services.http.HttpMethod;
import com.sysator.common.services.http.HttpService;
import com.sysator.common.services.http.ServerRequest;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;
import com.sysator.f.flow.RxUtils;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImpressionTracker extends BaseTracker {
    private final HttpService serviceClient;
    private final String partnerId;
    private final String apiPath;
    /**
     * Logger built from a builder whose enabled flag is set before build.
     */
    private final Logger requestQueue;

    public ImpressionTracker(HttpService client, String pId, String apiPath) {
        super();
        this.serviceClient = client;
        this.partnerId = pId;
        this.apiPath = apiPath;
        LoggerFactory.Builder builder = LoggerFactory.create(this);
        builder.enabled = true;
        this.requestQueue = builder.build();
    }

    /**
     * Each call sends one request for the whole id list. Both callers only call it with a
     * non-empty list.
     */
    private final void sendImpression(List<String> ids, String source) {
        Map<String, String> data = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the params go out as pid, action, property,
        // source, ids.
        data.put("pid", this.partnerId);
        data.put("action", "impression");
        data.put("property", "domain_app_android");
        data.put("source", source);
        data.put("ids", String.join(",", ids));
        HttpMethod impressionReq = serviceClient.request();
        ServerRequest $this$apply = ServerRequest.create(apiPath);
        // The map becomes the request params, sent with content type text/plain.
        $this$apply.params = data;
        $this$apply.contentType = "text/plain";
        // sendImpression returns no value, so callers learn nothing of whether the request
        // succeeded.
        RxUtils.completableErrorFallback(impressionReq.execute($this$apply).ignoreElement(), null, io.reactivex.Completable.complete()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    @Override
    public final void onSerpResults(List<? extends SearchResult> results) {
        // Only online POIs that carry an external id are reported
        Collection<SearchResult> onlinePois = new ArrayList<>();
        for (SearchResult result : results) {
            if (result.getProvider() == LocationProvider.ONLINE_POIS && result.getOriginalId() != null) {
                onlinePois.add(result);
            }
        }
        List<String> ids = new ArrayList<>(onlinePois.size());
        for (SearchResult result : onlinePois) {
            ids.add(result.getOriginalId());
        }
        // When no result qualifies, including an empty results list, no request is made.
        if (!ids.isEmpty()) {
            sendImpression(ids, "serp");
        }
    }

    @Override
    public final void onDetailsShown(SearchResult poi) {
        // Uses the same filter as onSerpResults, but for one result under the source label
        // "detailsPage".
        if (poi.getProvider() == LocationProvider.ONLINE_POIS) {
            String pc = poi.getOriginalId();
            if (pc != null) {
                sendImpression(Collections.singletonList(pc), "detailsPage");
            }
        }
    }
}
