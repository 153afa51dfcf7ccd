/*
 * Wires NavigationBinder between the app component's navigation, a hand-made NavigationSource
 * whose events come from a PublishProcessor, and the component's AnnouncementsService.
 * Robolectric's TextToSpeech shadow captures what is spoken. An alert sent before any route starts
 * must stay silent. An alert sent after startAsync, and a planner announcement, must both be
 * spoken.
 */
package com.sysator.common.services.itinerary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.sysator.app.AppComponent;
import com.sysator.app.Application;
import com.sysator.common.services.announcements.AnnouncementsService;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.MyLocation;
import com.sysator.common.services.navigation.state.AlertObserverState;
import com.sysator.common.services.navigation.state.RouteObserverState;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.PublishProcessor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Job 5: during a navigation the alerts' prompts and the planner's announcements are spoken through the component's voice. */
@RunWith(RobolectricTestRunner.class)
public class NavigationBinderTest {

    @Test
    public void promptsAreSpokenOnlyWhileARouteIsLoaded() throws InterruptedException {
        AppComponent component = Application.getComponent();
        AnnouncementsService voice = component.announcements;
        // The component's own navigation source also gets the voice as listener.
        component.navigationSource.setListener(voice);
        // setLocale must accept US, which leaves the last TextToSpeech instance as the one to
        // inspect. onInit(SUCCESS) is then called by hand to finish engine initialisation on the
        // shadow.
        assertTrue(voice.setLocale(Locale.US));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        PublishProcessor<AlertObserverState> alerts = PublishProcessor.create();
        // getCurrentState returns a fresh state, while location and states never emit, so only
        // observeEvents drives the binder.
        new NavigationBinder(component.navigation, new NavigationSource() {
            public RouteObserverState getCurrentState() { return new RouteObserverState(); }
            public void setListener(AnnouncementsService callback) { }
            public Single<NavigationMonitor> observeLocation() { return Single.never(); }
            public Flowable<AlertObserverState> observeEvents() { return alerts; }
            public Flowable<RouteObserverState> observeStates() { return Flowable.never(); }
        }, voice).bind();

        // The text is sent as JSON in a "text" field. This alert arrives before any route is
        // loaded and must not be spoken.
        alerts.onNext(AlertObserverState.Companion.create("{\"text\":\"Early camera\"}", 300f, null, AlertObserverState.AlertType.FIXED));
        // Start and end lie 0.01° apart, and startAsync must complete within 5 s.
        component.navigation.setStart(new MyLocation(new GeoPoint(2f, 48f)));
        component.navigation.setEnd(new MyLocation(new GeoPoint(2.01f, 48.01f)));
        assertTrue(component.navigation.startAsync().blockingAwait(5, TimeUnit.SECONDS));
        alerts.onNext(AlertObserverState.Companion.create("{\"text\":\"Speed camera\"}", 300f, null, AlertObserverState.AlertType.FIXED));
        assertTrue(component.navigation.announce(1f, "{\"text\":\"Turn right\"}").blockingAwait(5, TimeUnit.SECONDS));

        // Speech is asynchronous. Each round calls translate("sync") and sleeps 10 ms, for at most
        // 200 rounds, stopping once two texts have been spoken.
        for (int i = 0; i < 200 && tts.getSpokenTextList().size() < 2; i++) {
            voice.translate("sync");
            Thread.sleep(10);
        }
        // The texts are compared as sets, so order is free but "Early camera" must be absent.
        assertEquals(new HashSet<>(Arrays.asList("Speed camera", "Turn right")), new HashSet<>(tts.getSpokenTextList()));
        // These calls run after the checks and assert nothing.
        voice.start();
        voice.translate("sync");
    }
}
