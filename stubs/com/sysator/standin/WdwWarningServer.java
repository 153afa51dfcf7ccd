/*
 * Stand-in for the wrong-way warning API, on a LoopbackServer (e.g. the URL directory's, whose
 * "wdwproxy_url" entry is <base>/wdw/warning): GET /wdw/warning?id=<id> answers the text of the
 * warning held under that id; an unknown id is a 404.
 */
package com.sysator.standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WdwWarningServer {
    private final Map<String, String> warnings = new ConcurrentHashMap<>();

    public WdwWarningServer(LoopbackServer server) {
        server.handle("/wdw/warning", (path, query) -> query.get("id") == null ? null : warnings.get(query.get("id")));
    }

    /** Holds the text of the warning with this id. */
    public WdwWarningServer put(String id, String text) {
        warnings.put(id, text);
        return this;
    }
}
