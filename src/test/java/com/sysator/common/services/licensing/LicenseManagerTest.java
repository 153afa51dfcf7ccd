package com.sysator.common.services.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sysator.common.services.epa.EpaContentReader;
import com.sysator.common.services.extension_files.ExtensionFilesController;
import com.sysator.common.services.formatting.LocaleManager;
import com.sysator.common.services.http.HttpClientProvider;
import com.sysator.common.services.http.HttpConfig;
import com.sysator.common.services.localepa.AssetEpaRepository;
import com.sysator.common.services.session.SessionConnection;
import com.sysator.common.services.settings.AppSettings;
import com.sysator.common.services.storage.AppFileStore;
import com.sysator.common.services.voice.VoiceManager;
import com.sysator.common.services.webapi.WebApiImpl;
import com.sysator.cor3sdk.mux.EngineHarness;
import com.sysator.cor3sdk.objects.licensing.Licensing;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.ProductOffer;
import com.sysator.preferences.LicensePreferences;
import com.sysator.prefs.PreferenceStore;
import com.sysator.security.SignatureVerifier;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

    private final List<List<? extends File>> voices = new ArrayList<>();

    private LicenseManager manager() {
        Context context = RuntimeEnvironment.getApplication();
        AppFileStore files = new AppFileStore(context);
        WebApiImpl webApi = new WebApiImpl(new HttpConfig(new okhttp3.OkHttpClient()), "http://127.0.0.1:9/", "uid",
                new PreferenceStore("web").stringPref("directory", ""));
        AppSettings settings = new AppSettings() {
            public rx.Observable<?> observeBundles() { return rx.Observable.just(1); }
            public void resetDeviceId() { }
            public SessionConnection createConnection(com.sysator.common.services.session.SessionStore store) {
                return new SessionConnection(store.getSessionId());
            }
        };
        VoiceManager voiceManager = new VoiceManager() {
            public void setVoices(List<? extends File> list) { voices.add(list); }
            public void removeVoice(File voice) { }
        };
        return new LicenseManager(new LicenseServiceImpl(new com.sysator.libmi9.liblicensing.LicenseManager()),
                new ExtensionFilesController(context), settings, webApi, () -> "session", files,
                new Licensing(EngineHarness.start()), voiceManager, new AssetEpaRepository(context, files, false),
                Flowable::never, new SignatureVerifier(null), new EpaContentReader() {
                    public List<EpaContentReader.EpaContent> listContents(String path) { return Collections.emptyList(); }
                    public String readContent(File file, String entry) { return ""; }
                }, new LocaleManager(context), () -> "device",
                Collections.emptyList(), new LicensePreferences(context.getSharedPreferences("license", 0)),
                Collections.emptyList(), "license", true, new LicenseServer(webApi, new HttpClientProvider(
                new HttpConfig(new okhttp3.OkHttpClient()))));
    }

    /** Job 1: with the refusing licensing library the app has no licence and its gated actions are refused. */
    @Test
    public void refusingLibraryLeavesTheAppUnlicensed() {
        LicenseManager manager = manager();
        assertFalse(manager.signIn("account"));
        assertFalse(manager.isActive());
        assertEquals(0L, manager.getLicenseCount());
        assertFalse(manager.isFeatureEnabled("traffic"));
        assertFalse(manager.getDownloadPackages(Collections.singletonList("1")).blockingGet());
        assertTrue(manager.checkTrialExpired().blockingGet());
        manager.getProductOffers(ProductOffer.OfferType.MAP).test().assertNoValues();
        assertTrue(voices.isEmpty());
        Flowable.fromPublisher(new DownloadByIdMapper(manager).apply(7L)).test().assertNoValues();
        Flowable.fromPublisher(new VoiceOfferFlatMap(manager).apply(new ProductOffer(7, "voice", ProductOffer.OfferType.VOICE, null, null,
                Collections.emptyList(), null, false, 0, Collections.emptyList(), null, null, false, Collections.emptyList())))
                .test().assertNoValues();
    }

    /** Job 2: the binfo mappers merge files by canonical URL, fail a refused addBinfo, and gate on the licence. */
    @Test
    public void binfoMappersMergeFilesAndFollowTheLicence() throws Exception {
        LicenseManager manager = manager();
        org.json.JSONObject known = new org.json.JSONObject().put("canonical_url", "a").put("v", 1);
        org.json.JSONObject response = new org.json.JSONObject("{\"files\":[{\"canonical_url\":\"a\",\"v\":2},"
                + "{\"canonical_url\":\"b\",\"v\":3}]}");
        org.json.JSONArray merged = new FilesMergeMapper(manager, Collections.singletonMap("a", known))
                .apply(response).getJSONArray("files");
        assertEquals(2, merged.length());
        assertEquals(2, merged.getJSONObject(0).getInt("v"));
        assertEquals("{\"files\":[\"x\",\"y\"]}",
                new FilesUpdateBuilder(manager, java.util.Arrays.asList("x", "y")).apply(1).toString());
        io.reactivex.Completable.wrap(new AddBinfoResultMapper(manager).apply(false)).test().assertError(RuntimeException.class);
        io.reactivex.Completable.wrap(new AddBinfoResultMapper(manager).apply(true)).test().assertComplete();
        assertTrue(new NotYetEnabledFilter(manager).test(true));
        assertFalse(new NotYetEnabledFilter(manager).test(false));
    }

    /** Job 3: RequestExecutor sends a request through the licence server's HTTP client and yields its JSON. */
    @Test
    public void requestExecutorAnswersTheServersJson() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files", exchange -> {
            byte[] body = "{\"files\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files";
            org.json.JSONObject json = io.reactivex.Single.wrap(new RequestExecutor(manager())
                    .apply(com.sysator.common.services.http.ServerRequest.create(url))).blockingGet();
            assertEquals(0, json.getJSONArray("files").length());
        } finally {
            server.stop(0);
        }
    }
}
