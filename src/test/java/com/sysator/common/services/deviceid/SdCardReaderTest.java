/*
 * Checks SdCardReader and EmmcIdProvider against the host's real /sys/block instead of fixtures.
 * The expected records come from each mmcblk device whose device/cid is readable.
 * listSdCards(true) must match them exactly, listSdCards(false) must leave out mmcblk0, and
 * EmmcIdProvider must return mmcblk0's CID or throw when none is readable. On a host without such
 * devices, the expected list is empty.
 */
package com.sysator.common.services.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Reads the real /sys/block of the host: ids appear exactly where a readable CID file exists. */
public class SdCardReaderTest {

    @Test
    public void readsCidsWhereTheFilesExistAndNothingElse() throws Exception {
        List<SdCardRecord> expected = new ArrayList<>();
        // listFiles returns null when the directory is absent, and the loop below treats that as
        // no devices.
        File[] blocks = new File("/sys/block/").listFiles((dir, name) -> name.contains("mmcblk"));
        String emmc = null;
        for (File block : blocks == null ? new File[0] : blocks) {
            File cid = new File(block, "device/cid");
            if (cid.canRead()) {
                String id = new String(Files.readAllBytes(cid.toPath())).trim();
                expected.add(new SdCardRecord(block.getName(), null, id));
                if (block.getName().equals("mmcblk0")) emmc = id;
            }
        }
        // Equal sizes plus containsAll rule out extra or missing records.
        List<SdCardRecord> all = SdCardReader.listSdCards(true);
        assertEquals(expected.size(), all.size());
        assertTrue(all.containsAll(expected));
        for (SdCardRecord record : SdCardReader.listSdCards(false)) {
            assertTrue(!"mmcblk0".equals(record.getTitle()));
        }
        // If the provider throws, no readable mmcblk0 CID may exist, and the message must match
        // exactly.
        try {
            assertEquals(emmc, new EmmcIdProvider().getDeviceId());
        } catch (RuntimeException absent) {
            assertEquals(null, emmc);
            assertEquals("Unable to read id, check permissions", absent.getMessage());
        }
    }
}
