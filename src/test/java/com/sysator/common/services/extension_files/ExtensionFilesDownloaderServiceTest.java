/*
 * Checks ExtensionFilesDownloaderService from start to finish. The alarm receiver starts it, and
 * the test rebuilds the service from that started intent. The listener records states and overall
 * progress and pauses the download at the first progress report. The test then expects
 * DOWNLOADING, PAUSED_BY_REQUEST, and a .part file holding only some of the bytes. After
 * requestContinueDownload it expects DOWNLOADING and COMPLETED, a last progress value equal to the
 * full size, and a matching file, and stopDownloadService must make the service stop itself.
 * Static filesUrl and listener registration are undone in stop.
 */
package com.sysator.common.services.extension_files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.sysator.app.App;
import com.sysator.standin.ExpansionFilesServer;
import com.sysator.standin.LoopbackServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ExtensionFilesDownloaderServiceTest {
    private final LoopbackServer server = new LoopbackServer();
    /**
     * CopyOnWriteArrayList lets the downloader add values while the test thread reads them.
     */
    private final List<Long> progress = new CopyOnWriteArrayList<>();
    private final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
    private final DownloaderService.Listener listener = new DownloaderService.Listener() {
        @Override
        public void onDownloadStateChanged(int state) {
            states.add(state);
        }

        @Override
        public void onDownloadProgress(long overallProgress, long overallTotal) {
            progress.add(overallProgress);
            // Pausing only after the first report ensures some bytes are written before the pause
            // takes effect.
            if (progress.size() == 1) DownloaderService.runningService.requestPauseDownload();
        }
    };

    /**
     * The constructor declares Exception because Java makes a constructor declare any checked
     * exception its field initializers can throw.
     */
    public ExtensionFilesDownloaderServiceTest() throws Exception {
    }

    @After
    public void stop() {
        DownloaderService.removeListener(listener);
        DownloaderService.filesUrl = null;
        server.stop();
    }

    /** Job 4: the alarm starts the downloader, which fetches the files with progress and resumes after a pause. */
    @Test
    public void filesDownloadWithProgressAndResumeAfterAPause() throws Exception {
        byte[] obb = new byte[200_000];
        for (int i = 0; i < obb.length; i++) obb[i] = (byte) (i * 7);
        DownloaderService.filesUrl = new ExpansionFilesServer(server).put("main.82526500.obb", obb).filesUrl();
        DownloaderService.addListener(listener);

        new ExtensionFilesAlarmReceiver().onReceive(App.get(), new Intent());
        // Taking the intent the receiver actually started checks that the alarm launches this
        // service.
        Intent started = shadowOf(App.get()).getNextStartedService();
        ServiceController<ExtensionFilesDownloaderService> controller = Robolectric.buildService(ExtensionFilesDownloaderService.class, started).create();
        ExtensionFilesDownloaderService service = controller.get();
        // Stale files in the save directory are cleared so no earlier .part file is resumed.
        for (File stale : service.saveDir().listFiles()) stale.delete();
        controller.startCommand(0, 1);

        assertEquals(DownloaderService.STATE_DOWNLOADING, (int) states.poll(10, TimeUnit.SECONDS));
        assertEquals(DownloaderService.STATE_PAUSED_BY_REQUEST, (int) states.poll(10, TimeUnit.SECONDS));
        File part = new File(service.saveDir(), "main.82526500.obb.part");
        // A length strictly between 0 and 200,000 shows the pause landed mid-download.
        assertTrue(part.length() > 0 && part.length() < obb.length);

        service.requestContinueDownload();
        assertEquals(DownloaderService.STATE_DOWNLOADING, (int) states.poll(10, TimeUnit.SECONDS));
        assertEquals(DownloaderService.STATE_COMPLETED, (int) states.poll(10, TimeUnit.SECONDS));
        // The last overall progress must equal all 200,000 bytes.
        assertEquals(obb.length, (long) progress.get(progress.size() - 1));
        assertArrayEquals(obb, Files.readAllBytes(new File(service.saveDir(), "main.82526500.obb").toPath()));

        ExtensionFilesDownloaderService.stopDownloadService();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
