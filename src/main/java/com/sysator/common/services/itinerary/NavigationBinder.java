/*
 * Routes navigation messages to speech: bind subscribes to the source's alert and route-state
 * streams, drops items while the navigator is not loaded, and passes each non-null raw message to
 * the listener's speak. Items that the filter removes are dropped, not held for later.
 */
package com.sysator.common.services.itinerary;

import com.sysator.common.services.announcements.AnnouncementsService;
import com.sysator.common.services.navigation.state.AlertObserverState;
import com.sysator.common.services.navigation.state.RouteObserverState;

public final class NavigationBinder implements ServiceBinder {

    final NavigationController navigator;
    private final NavigationSource source;
    final AnnouncementsService listener;

    public NavigationBinder(final NavigationController navigator, final NavigationSource source, final AnnouncementsService listener) {
        this.navigator = navigator;
        this.source = source;
        this.listener = listener;
    }

    /**
     * Both pipelines start on this call, so nothing is spoken until bind runs.
     */
    @Override
    public final void bind() {
        this.source.observeEvents()
                .filter(new io.reactivex.functions.Predicate<Object>() {
                    @Override
                    public final boolean test(final Object state) {
                        // This is checked per item, so the loading state at emission time decides,
                        // not the state at bind time.
                        return navigator.isLoaded();
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public final void accept(final Object state) {
                        // The cast relies on observeEvents emitting AlertObserverState as
                        // declared; an item whose rawMessage is null is skipped without speaking.
                        String text = ((AlertObserverState) state).getRawMessage();
                        if (text != null) {
                            listener.speak(text);
                        }
                    }
                });

        // Same flow as above, but it reads lastMessageRaw from route states instead.
        this.source.observeStates()
                .filter(new io.reactivex.functions.Predicate<Object>() {
                    @Override
                    public final boolean test(final Object state) {
                        return navigator.isLoaded();
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public final void accept(final Object state) {
                        String text = ((RouteObserverState) state).getLastMessageRaw();
                        if (text != null) {
                            listener.speak(text);
                        }
                    }
                });
    }
}
