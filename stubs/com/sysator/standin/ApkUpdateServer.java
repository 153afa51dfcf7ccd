/*
 * Stand-in for the app's update server, on a LoopbackServer (e.g. the URL directory's, whose
 * latest-version entry is <base>/version): GET /version answers the update info of the APK it
 * holds (version, url, CRC-32, size), and GET /apk/<version>.apk serves that APK's bytes. The
 * advertised size and CRC can be set apart from the bytes, as a damaged download would show.
 */
package com.sysator.standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.zip.CRC32;

public final class ApkUpdateServer {
    private final LoopbackServer server;
    private volatile String version;
    private volatile byte[] apk;
    private volatile long size;
    private volatile long crc;

    public ApkUpdateServer(LoopbackServer server) {
        this.server = server;
        server.handle("/version", (path, query) -> info());
        server.handleBytes("/apk/", path -> path.equals("/apk/" + version + ".apk") ? apk : null);
    }

    /** Publishes an APK: its version and bytes, advertised with their true size and CRC-32. */
    public ApkUpdateServer publish(String version, byte[] apk) {
        CRC32 checksum = new CRC32();
        checksum.update(apk);
        this.version = version;
        this.apk = apk;
        this.size = apk.length;
        this.crc = checksum.getValue();
        return this;
    }

    /** Advertises another size and CRC than the bytes served have. */
    public ApkUpdateServer advertise(long size, long crc) {
        this.size = size;
        this.crc = crc;
        return this;
    }

    private String info() {
        if (version == null) return null;
        try {
            return new JSONObject().put("version", version).put("url", server.baseUrl() + "/apk/" + version + ".apk")
                    .put("crc", crc).put("size", size).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
