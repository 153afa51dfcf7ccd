/*
 * Stand-in for the GPS probe server that GpsProbeUploader posts to: POST <base>/index.php with the
 * uid and filename parameters and the probe file as the body. It keeps each upload (uid, file name,
 * content) and answers OK; a request without a file name is refused (404).
 */
package com.sysator.standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProbeServer {
    public final LoopbackServer server = new LoopbackServer();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();

    public static final class Upload {
        public final String uid;
        public final String fileName;
        public final String content;

        Upload(String uid, String fileName, String content) {
            this.uid = uid;
            this.fileName = fileName;
            this.content = content;
        }
    }

    public ProbeServer() throws IOException {
        server.handleUpload("/index.php", (query, body) -> {
            String fileName = query.get("filename");
            if (fileName == null || fileName.isEmpty()) {
                return null;
            }
            uploads.add(new Upload(query.get("uid"), fileName, new String(body, StandardCharsets.UTF_8)));
            return "OK";
        });
    }

    /** The probe server URL setting (GpsProbeUploader's serverUrl). */
    public String serverUrl() {
        return server.baseUrl();
    }
}
