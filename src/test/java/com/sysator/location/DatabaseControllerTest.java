package com.sysator.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvolor.karta.gps.NavigationInfoDatabase;
import com.sysator.mi9.addon.BindingAction;
import com.sysator.mi9.addon.CallbackAction;
import com.sysator.mi9.keys.CatalogItem;
import com.sysator.mi9.keys.TripleKey;
import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.mi9.e.state.BoundWrapper;
import com.sysator.mi9.i.model.adapter.ResultEntity;
import com.sysator.mi9.model.Failure;
import com.sysator.mi9.model.HeavyWeight;
import com.sysator.mi9.model.TierHigh;
import com.sysator.mi9.model.Outcome;
import com.sysator.mi9.model.OutcomeSuccess;

import java.util.Collections;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Commands through DatabaseController into the navigation database and back (issue 7, job 3). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseController controller = new DatabaseController();

    /** Runs a suspend call off the main thread, where Room allows queries. */
    private static Object await(Function1<kotlin.coroutines.Continuation<Object>, Object> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((kotlin.coroutines.Continuation<Object>) cont))).get();
    }

    /** Sends one command and returns the Outcome its handler received. */
    private Outcome run(CommandBase action) throws Exception {
        Outcome[] reply = new Outcome[1];
        ((com.sysator.mi9.model.Observer) action).setFormatter(o -> { reply[0] = (Outcome) o; return Unit.INSTANCE; });
        await(c -> controller.handle(action, c));
        return reply[0];
    }

    /** Robolectric closes each test's database, but the opened instance is kept in a static. */
    @Before
    @After
    public void forgetOpenedDatabase() throws Exception {
        java.lang.reflect.Field instance = NavigationInfoDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void open() throws Exception {
        assertEquals(true, await(c -> controller.loadDatabase(context, c)));
    }

    @Test
    public void recordsGoInAndComeBackOut() throws Exception {
        open();
        // configuration reaches the encrypted details store, but its cipher names are hidden, so
        // nothing can be read back under the key it was written with
        RouteDetails details = new RouteDetails(77, 10, new BoundWrapper[0], 3, HeavyWeight.INSTANCE, TierHigh.INSTANCE, "t", "d");
        assertTrue(run(new BindingAction(details)) instanceof OutcomeSuccess);
        assertTrue(run(new TimedAction(RouteDetails.Companion, 77)) instanceof Failure);
        // a stored row comes back as its record
        NavigationInfoDatabase db = (NavigationInfoDatabase) await(c -> NavigationInfoDatabase.DatabaseFactory.buildDatabase(context, c));
        Executors.newSingleThreadExecutor().submit(() -> db.getSettingsDao().insert(new ResultEntity(41, 100, 7, "x"))).get();
        assertEquals(new OutcomeSuccess(new TripleKey(41, 100, 7)), run(new TimedAction(TripleKey.COMPANION, 41)));
        // storing a record stops where its row formats the time with the hidden date pattern
        Outcome stored = run(new BindingAction(new TripleKey(42, 100, 7)));
        assertTrue(((Failure) stored).getCause() instanceof IllegalArgumentException);
        // the wipe empties the tables
        assertEquals(new OutcomeSuccess(true), run(new CallbackAction()));
        assertTrue(run(new TimedAction(TripleKey.COMPANION, 41)) instanceof Failure);
    }

    @Test
    public void refusedKindsAndFailuresReplyWithFailure() throws Exception {
        // before the database is open a command is answered with a Failure, not thrown
        assertTrue(run(new TimedAction(TripleKey.COMPANION, 1)) instanceof Failure);
        open();
        CatalogItem item = new CatalogItem(1, Collections.emptyList(), "", "", "", 0, "", 0, 0, 0, "", true, true, "", "", "", "", "", "", "");
        assertTrue(run(new BindingAction(item)) instanceof Failure);
        // an operation the route-details store does not serve ends in ErrorDispatcher as a Failure
        assertTrue(run(new DelayedAction(RouteDetails.Companion, 1)) instanceof Failure);
        // deleting ids that are not there fails the size check
        assertTrue(run(new ListAction(TripleKey.COMPANION, Collections.singletonList(999L))) instanceof Failure);
    }
}
