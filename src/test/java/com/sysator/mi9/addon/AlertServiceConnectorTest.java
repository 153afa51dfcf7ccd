package com.sysator.mi9.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.sysator.mi9.api.NamedFlagHolder;
import com.sysator.mi9.e.network.http.SettingsCache;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The advertising id comes to SettingsCache through the bound add-on service (job 6). */
@RunWith(RobolectricTestRunner.class)
public class AlertServiceConnectorTest {

    /** Answers the two calls of the advertising-id service protocol: 1 = id, 2 = limit flag. */
    private static final class AdIdService extends Binder {
        int calls;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            calls++;
            data.enforceInterface("add_on");
            reply.writeNoException();
            if (code == 1) reply.writeString("ad-id-1"); else reply.writeInt(data.readInt() == 1 ? 1 : 0);
            return true;
        }
    }

    @Test
    public void advertisingIdReachesTheSettingsCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdIdService service = new AdIdService();
        // Play services are absent here, so the id comes through the bound service; its action
        // and package are the hidden keys as the non-decoding StringDecoder gives them
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("alert_observer_object").setPackage("alerts"), new ComponentName("alerts", "S"), service);
        SettingsCache.INSTANCE.setProvider(new AlertServiceConnector(app));
        Future<Object> result = Executors.newSingleThreadExecutor().submit(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> SettingsCache.INSTANCE.fetchResult(c)));
        while (!result.isDone()) shadowOf(Looper.getMainLooper()).idle();
        NamedFlagHolder holder = (NamedFlagHolder) result.get();
        assertEquals("ad-id-1", holder.getItem().getName());
        assertTrue(holder.getItem().getValue());
        // the value is cached: a second read makes no more binder calls
        int calls = service.calls;
        Future<Object> again = Executors.newSingleThreadExecutor().submit(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> SettingsCache.INSTANCE.fetchResult(c)));
        while (!again.isDone()) shadowOf(Looper.getMainLooper()).idle();
        assertEquals(holder, again.get());
        assertEquals(calls, service.calls);
    }
}
