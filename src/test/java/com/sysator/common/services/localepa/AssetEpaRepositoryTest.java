/*
 * Verifies that AssetEpaRepository turns an asset packed uncompressed inside an APK into a
 * location string that names the APK file, a byte offset and a length, and that these numbers
 * point at the asset's raw bytes. The test writes a one-entry zip to a temporary folder and points
 * both the application's source directory and a fresh AssetManager at it. It then loads a LocalEpa
 * and reads the bytes back with RandomAccessFile.
 */
package com.sysator.common.services.localepa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.sysator.app.App;
import com.sysator.common.base.FileRecord;
import com.sysator.common.services.storage.FileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetEpaRepositoryTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** Job 5: a stored asset becomes an apk://apk:offset:length record whose window holds its bytes. */
    @Test
    public void assetEntriesBecomeApkRecordsThatReadBack() throws Exception {
        byte[] data = "instructions-v1".getBytes(StandardCharsets.UTF_8);
        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            ZipEntry entry = new ZipEntry("assets/epa/instr.epa");
            // STORED entries are not compressed, so their bytes sit in one run inside the zip;
            // ZipOutputStream needs the size and the CRC32 of a stored entry set before
            // putNextEntry.
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(data.length);
            CRC32 crc = new CRC32();
            crc.update(data);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(data);
            zip.closeEntry();
        }
        // The later getEntryName assertion expects this same path, so the application info is
        // pointed at the temporary zip.
        App.get().getApplicationInfo().sourceDir = apk.getPath();
        // A new AssetManager is made by reflection, and addAssetPath gives it the zip, so names
        // under assets/ such as epa/instr.epa open against it.
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        Context context = new ContextWrapper(App.get()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // This file store has no directory and no free space; the test only uses the asset path.
        AssetEpaRepository repository = new AssetEpaRepository(context, new FileStore() {
            @Override public String getDirectory(String name) { return null; }
            @Override public long getAvailableSpace() { return 0; }
        }, false);

        assertTrue(repository.loadEpas(Collections.singletonList(new LocalEpa("epa/instr.epa", "instr", ResourceType.INSTRUCTIONS, 0, "1"))));
        FileRecord record = repository.getFileRecords().get(0);
        String location = repository.getInstructions();
        assertEquals("instr", record.getSku());
        assertEquals(location, record.toString());
        assertTrue(repository.isApkPath(location));
        assertEquals(apk.getPath(), repository.getEntryName(location));
        // The location ends in offset:length, so the last colon-separated field is the length:
        // "instructions-v1" gives 15 bytes.
        String[] parts = location.split(":");
        long length = Long.parseLong(parts[parts.length - 1]);
        assertEquals(data.length, length);
        byte[] read = new byte[(int) length];
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            // Seeking to the reported offset and reading length bytes gives back the original
            // content, which works only because the entry was stored uncompressed.
            file.seek(repository.getOffset(location));
            file.readFully(read);
        }
        assertTrue(Arrays.equals(data, read));

        // a missing asset fails the load but keeps what loaded before it
        assertFalse(repository.loadEpas(Collections.singletonList(new LocalEpa("epa/none.epa", "none", ResourceType.MAP, 0, "1"))));
        assertEquals(1, repository.getFileRecords().size());
    }
}
