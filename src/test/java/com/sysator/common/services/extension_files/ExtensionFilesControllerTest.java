/*
 * Runs ExtensionFilesController through a full download of one expansion file served from a
 * LoopbackServer. The listener records each state change as "STATE:textResId" and cancels on the
 * first progress report. The event queue must therefore read downloading, progress, then a NORMAL
 * state with text id 0. A retry then runs to 100 and DONE, and a STATE_FAILED passed in directly
 * must map to ASKING_FOR_RETRY. DownloaderService.filesUrl is static, so stop clears it and
 * removes the listener.
 */
package com.sysator.common.services.extension_files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;
import com.melvolor.karta.gps.es.R;
import com.sysator.app.App;
import com.sysator.standin.ExpansionFilesServer;
import com.sysator.standin.LoopbackServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtensionFilesControllerTest {
    private final LoopbackServer server = new LoopbackServer();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final ExtensionFilesController controller = new ExtensionFilesController(App.get());
    /**
     * The field is volatile because progress callbacks may run on a thread other than the test's.
     */
    private volatile boolean paused;

    /**
     * The constructor declares Exception because Java makes a constructor declare any checked
     * exception its field initializers can throw.
     */
    public ExtensionFilesControllerTest() throws Exception {
    }

    @After
    public void stop() {
        DownloaderService.removeListener(controller);
        DownloaderService.filesUrl = null;
        server.stop();
    }

    /** Job 4: the screen's controller reports the download's states and percentages, pauses on cancel and resumes on retry. */
    @Test
    public void controllerReportsProgressPausesAndResumes() throws Exception {
        String name = "main.82526500." + App.get().getPackageName() + ".obb";
        byte[] obb = new byte[300_000];
        for (int i = 0; i < obb.length; i++) obb[i] = (byte) i;
        DownloaderService.filesUrl = new ExpansionFilesServer(server).put(name, obb).filesUrl();
        // Both the finished file and its .part file are deleted, so the file counts as missing and
        // no earlier partial download is resumed.
        new File(controller.resolveFileName(name)).delete();
        new File(controller.resolveFileName(name) + ".part").delete();
        assertEquals(Collections.singletonList(name), controller.getMissingFiles());

        controller.startDownload();
        controller.addListener(new DownloadController.ProgressListener() {
            @Override
            public void onDownloadStateChanged(int textResId, DownloadController.DownloadState state) {
                events.add(state + ":" + textResId);
            }

            @Override
            public void onProgressChanged(int progress) {
                // add on a LinkedBlockingQueue returns true, so the assignment sets paused and the
                // cancel happens only on the first progress call.
                if (!paused && (paused = events.add("progress"))) controller.cancelDownload();
                if (progress == 100) events.add("100");
            }
        });
        controller.startService(App.get());
        Robolectric.buildService(ExtensionFilesDownloaderService.class, new Intent()).create().startCommand(0, 1);

        assertEquals("NORMAL:" + R.string.state_downloading, events.poll(10, TimeUnit.SECONDS));
        assertEquals("progress", events.poll(10, TimeUnit.SECONDS));
        // After the cancel, the state returns to NORMAL with no text, so the controller is neither
        // complete nor downloading.
        assertEquals("NORMAL:0", events.poll(10, TimeUnit.SECONDS));
        assertTrue(!controller.isComplete() && !controller.isDownloading());

        controller.retryDownload();
        assertEquals("NORMAL:" + R.string.state_downloading, events.poll(10, TimeUnit.SECONDS));
        assertEquals("100", events.poll(10, TimeUnit.SECONDS));
        assertEquals("DONE:0", events.poll(10, TimeUnit.SECONDS));
        assertTrue(controller.isComplete());
        // The first path returned must hold all 300,000 bytes in order.
        assertArrayEquals(obb, Files.readAllBytes(new File(controller.getFilePaths().get(0)).toPath()));

        // Calling the callback directly checks the failure mapping without a real network error.
        controller.onDownloadStateChanged(DownloaderService.STATE_FAILED);
        assertEquals("ASKING_FOR_RETRY:" + R.string.state_paused_network_unavailable, events.poll(1, TimeUnit.SECONDS));
    }
}
