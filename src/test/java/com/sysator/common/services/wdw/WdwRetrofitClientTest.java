package com.sysator.common.services.wdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.webapi.WebApiImpl;
import com.sysator.prefs.PreferenceStore;
import com.sysator.standin.UrlDirectoryServer;
import com.sysator.standin.WdwWarningServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;

@RunWith(RobolectricTestRunner.class)
public class WdwRetrofitClientTest {
    private final UrlDirectoryServer directory = new UrlDirectoryServer();
    private final WdwWarningServer warnings = new WdwWarningServer(directory.server);

    public WdwRetrofitClientTest() throws Exception {
    }

    @After
    public void stop() {
        directory.server.stop();
    }

    /** A warning is fetched by its id at the warning URL from the server directory; an unknown id fails. */
    @Test
    public void fetchReadsTheWarningAtTheDirectorysUrl() {
        warnings.put("w1", "Wrong-way driver on A-7 km 12").put("w2", "Wrong-way driver on AP-4");
        WdwRetrofitClient client = new WdwRetrofitClient(new WebApiImpl(new HttpConfig(new OkHttpClient()),
                directory.directoryUrl(), "u1", new PreferenceStore("wdw").stringPref("directory", "")));

        assertEquals("Wrong-way driver on AP-4", client.fetch("w2").blockingGet());
        // Completable.blockingGet returns the error the Completable failed with, or null if it
        // completed, so the failed fetch is checked here without a try block.
        Throwable error = client.fetch("w9").ignoreElement().blockingGet();
        assertTrue(error instanceof HttpException && ((HttpException) error).code() == 404);
    }
}
