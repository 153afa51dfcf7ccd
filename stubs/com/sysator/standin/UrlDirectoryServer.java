/*
 * Stand-in for the server URL directory that WebApiImpl reads: GET /directory answers a JSON object
 * of endpoint templates held here (directory key -> URI template under this server's address) and
 * counts the requests it served.
 */
package com.sysator.standin;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class UrlDirectoryServer {
    public final LoopbackServer server = new LoopbackServer();
    public final AtomicInteger requests = new AtomicInteger();
    private final Map<String, String> entries = new LinkedHashMap<>();

    public UrlDirectoryServer() throws IOException {
        String base = server.baseUrl();
        entries.put("sign_in_url", base + "/session/sign_in");
        entries.put("files_url", base + "/users/{uid}/files");
        entries.put("purchases_url", base + "/purchases{?revision}");
        entries.put("get_reports_url", base + "/reports{?lat,lon,distance,category}");
        entries.put("search_poi_url", base + "/poi/search{?uid,lat,lon,r,debug}");
        entries.put("nau_latest_version_url", base + "/version{?uid,version_sdk}");
        entries.put("wdwproxy_url", base + "/wdw/warning");
        entries.put("event_poi_url", base + "/poi/event{?uid}");
        server.handle("/directory", (path, query) -> {
            requests.incrementAndGet();
            return new JSONObject(entries).toString();
        });
    }

    public String directoryUrl() {
        return server.baseUrl() + "/directory";
    }
}
