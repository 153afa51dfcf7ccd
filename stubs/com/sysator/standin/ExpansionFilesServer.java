/*
 * Stand-in for the expansion-file (OBB) download server, on a LoopbackServer: GET /obb/files lists
 * the files it holds ({"files":[{"name","url","size"}]}) and GET /obb/<name> serves a file's bytes,
 * from an offset when asked with a Range header.
 */
package com.sysator.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ExpansionFilesServer {
    private final LoopbackServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public ExpansionFilesServer(LoopbackServer server) {
        this.server = server;
        server.handle("/obb/files", (path, query) -> list());
        server.handleBytes("/obb/", path -> files.get(path.substring("/obb/".length())));
    }

    public ExpansionFilesServer put(String name, byte[] bytes) {
        files.put(name, bytes);
        return this;
    }

    /** The file-list address, for the downloader's filesUrl setting. */
    public String filesUrl() {
        return server.baseUrl() + "/obb/files";
    }

    private String list() {
        try {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                list.put(new JSONObject().put("name", file.getKey()).put("url", server.baseUrl() + "/obb/" + file.getKey())
                        .put("size", file.getValue().length));
            }
            return new JSONObject().put("files", list).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
