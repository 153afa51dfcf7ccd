package com.sysator.mi9.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.sysator.mi9.auth.model.AuthRequest;
import com.sysator.mi9.auth.model.PreferencesProvider;
import com.sysator.mi9.cache.model.LayoutConfig;
import com.sysator.mi9.conversion.dao.DetailsCache;
import com.sysator.mi9.model.NoWeight;
import com.sysator.mi9.model.TierLow;

import java.util.Collections;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPreferencesTest {

    private static DetailsCache open() throws Exception {
        return (DetailsCache) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> DetailsCache.Companion.create(cont));
    }

    /**
     * Job 4 as far as the non-decoding StringDecoder lets it go: the licence record is written to
     * the store file, but StringCipher finds no algorithm under the undecoded names, so key and
     * value are stored as its failure text "" and a reopened store reads nothing back.
     */
    @Test
    public void licenceRecordIsWrittenButCannotBeDecryptedAfterReopen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesProvider.setContext(context);
        open().insertOrReplace(new LayoutConfig(7L, 0L, NoWeight.INSTANCE.weight(), TierLow.INSTANCE.tier(),
                new AuthRequest[0], 0L, "", ""));
        DetailsCache reopened = open();
        assertEquals(Collections.singletonMap("", ""),
                context.getSharedPreferences("details_page", Context.MODE_PRIVATE).getAll());
        assertNull(reopened.getById(7L));
    }
}
