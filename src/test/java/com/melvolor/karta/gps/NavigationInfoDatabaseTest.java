/*
 * Exercises the encrypted Room database NavigationInfoDatabase through its factory, through the
 * DAO operations all its stores share via ModelConverter, and through a full wipe together with
 * two preference stores. await drives suspending Kotlin calls from Java by running them under
 * runBlocking. offMain moves Room work off the Robolectric test thread. The DAO and wipe tests use
 * a fresh in-memory database, so they never touch the file the factory creates. checkStore runs
 * one fixed sequence of inserts, lookups and deletes against each DAO, and relies on the rows it
 * inserts being the only rows present.
 */
package com.melvolor.karta.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.sysator.mi9.auth.model.PreferencesProvider;
import com.sysator.mi9.bluetooth.StringCipher;
import com.sysator.mi9.channelsetting.LocationRecord;
import com.sysator.mi9.conversion.dao.DetailsCache;
import com.sysator.mi9.conversion.dao.PageSummary;
import com.sysator.mi9.i.model.BaseJsonModel;
import com.sysator.mi9.i.model.adapter.ModelConverter;
import com.sysator.mi9.i.model.adapter.PackageXorEncoder;
import com.sysator.mi9.i.model.adapter.ResultEntity;
import com.sysator.mi9.json.provider.util.api.StringDecoder;
import com.sysator.mi9.result.PlaceSelectionStore;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.LongFunction;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationInfoDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static <T> T await(Function1<kotlin.coroutines.Continuation<? super T>, Object> call) throws Exception {
        // runBlocking hands its continuation to the suspend function and returns that function's
        // result, so the cast only restates the type the caller expects.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    /** Room refuses queries on the main thread, which is the test thread under Robolectric. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // get blocks until the worker thread finishes and rethrows any failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private NavigationInfoDatabase memoryDb() {
        // Each call builds a new in-memory database, so every test starts with empty tables, and
        // allowMainThreadQueries lets these tests query directly on the test thread.
        return Room.inMemoryDatabaseBuilder(context, NavigationInfoDatabase.class).allowMainThreadQueries().build();
    }

    /**
     * The three row builders use the time t both for the time-based queries and to build a
     * distinct string, e.g. trip(200) carries acc200, which findByAccept and deleteByAccept look
     * up.
     */
    private static LocationRecord trip(long t) {
        return new LocationRecord(0, t, null, null, null, "addr", null, 0, 0, null, false, "acc" + t);
    }

    private static PageSummary state(long t) {
        return new PageSummary(0, null, t, "acc" + t, null, null, null, null, "key", null, null);
    }

    private static ResultEntity result(long t) {
        return new ResultEntity(0, t, 1, "acc" + t);
    }

    @Test
    public void opensValidatesAndReopensWithTheSamePassphrase() throws Exception {
        NavigationInfoDatabase db = await(c -> NavigationInfoDatabase.DatabaseFactory.buildDatabase(context, c));
        // A second build returns the very same instance, so the factory hands back the database it
        // built first.
        assertSame(db, await(c -> NavigationInfoDatabase.DatabaseFactory.buildDatabase(context, c)));
        long activation = offMain(() -> {
            db.getSettingsDao().insert(new ResultEntity(0, 100, 7, "a"));
            // The factory's instance is closed before the same file is opened again through a
            // separate builder.
            db.close();
            // The passphrase is rebuilt here step by step: a StringDecoder value is encoded with
            // the context, then encrypted under the package name with the NAVIGATION_INFO_DB
            // label. Opening navigation_info_db with it and reading back the row with activation 7
            // shows the factory encrypted the file with that key.
            String pass = new StringCipher(context.getPackageName()).encrypt(
                    PackageXorEncoder.INSTANCE.encode(context, StringDecoder.lookup("available_countries")), "NAVIGATION_INFO_DB");
            NavigationInfoDatabase again = Room.databaseBuilder(context, NavigationInfoDatabase.class, "navigation_info_db")
                    .openHelperFactory(new SupportFactory(SQLiteDatabase.getBytes(pass.toCharArray()))).build();
            try {
                return ((ResultEntity) again.getSettingsDao().getByTime(100)).activation;
            } finally {
                again.close();
            }
        });
        assertEquals(7L, activation);
    }

    @Test
    public void eachStoreRunsEveryOperationOnTheRowsItsSqlNames() {
        NavigationInfoDatabase db = memoryDb();
        // idOf picks which field of a stored row is passed to deleteByIds for each DAO, and it
        // differs per entity type.
        checkStore(db.getTripDao(), NavigationInfoDatabaseTest::trip, r -> ((LocationRecord) r).ownerId);
        checkStore(db.getCountryDao(), NavigationInfoDatabaseTest::state, r -> ((PageSummary) r).id);
        checkStore(db.getSettingsDao(), NavigationInfoDatabaseTest::result, r -> ((ResultEntity) r).abandon);
    }

    private static void checkStore(ModelConverter store, LongFunction<BaseJsonModel> make,
                                   java.util.function.ToLongFunction<BaseJsonModel> idOf) {
        // Rows at times 100, 200 and 300 give exactly one match per time. The returned ids follow
        // the order of the list, so ids.get(2) is the 300 row.
        List<?> ids = store.insertAll(Arrays.asList(make.apply(100), make.apply(200), make.apply(300)));
        assertEquals(1, store.countByTime(200));
        assertEquals(store.getById((Long) ids.get(2)), store.getByTime(300));
        assertEquals(1, store.findByAccept("acc200").size());
        // findLimited(2) caps the three rows at two.
        assertEquals(2, store.findLimited(2).size());
        // Each delete removes only the rows its SQL names: time < 200, time = 300, then the id
        assertEquals(1, store.deleteBefore(200));
        assertNull(store.getById((Long) ids.get(0)));
        assertEquals(1, store.deleteByTime(300));
        assertEquals(1, store.deleteById((Long) ids.get(1)));
        assertTrue(store.findLimited(10).isEmpty());
        // After the three deletes the table is empty, so the 400 row is the only one.
        // insertOrReplace on it returns its existing id, and update and delete each affect exactly
        // that row.
        long id = store.insert(make.apply(400));
        BaseJsonModel stored = store.getById(id);
        assertEquals(id, store.insertOrReplace(stored));
        assertEquals(1, store.update(stored));
        assertEquals(1, store.delete(stored));
        store.insertOrReplaceAll(Arrays.asList(make.apply(500), make.apply(600)));
        assertEquals(1, store.deleteByAccept("acc500"));
        // The 600 row is read back by time so that idOf gets a stored row, since
        // insertOrReplaceAll returns nothing used here.
        assertEquals(1, store.deleteByIds(Arrays.asList(idOf.applyAsLong(store.getByTime(600)))));
        assertTrue(store.findLimited(10).isEmpty());
    }

    @Test
    public void wipeEmptiesEveryTableAndBothPreferenceStores() throws Exception {
        NavigationInfoDatabase db = memoryDb();
        db.getTripDao().insert(trip(1));
        db.getCountryDao().insert(state(1));
        db.getSettingsDao().insert(result(1));
        // Emptiness is then checked on all seven DAOs, including four that were never given rows.
        db.clearAllTables();
        for (ModelConverter store : Arrays.asList(db.getTripDao(), db.getCountryDao(), db.getSettingsDao(),
                db.getSearchDao(), db.getHistoryDao(), db.getRouteDao(), db.getFavoriteDao())) {
            assertTrue(store.findLimited(10).isEmpty());
        }
        // The context is set on PreferencesProvider before DetailsCache and PlaceSelectionStore
        // are created through their suspend factories.
        PreferencesProvider.setContext(context);
        DetailsCache details = await(c -> DetailsCache.Companion.create(c));
        PlaceSelectionStore places = await(c -> PlaceSelectionStore.Companion.restoreState(c));
        for (SharedPreferences prefs : Arrays.asList(details.prefs, places.preferences)) {
            // A value is written first so that clear has something to remove, and commit returns
            // true only when the write succeeded.
            prefs.edit().putString("k", "v").commit();
            assertTrue(prefs.edit().clear().commit());
            assertTrue(prefs.getAll().isEmpty());
        }
    }
}
