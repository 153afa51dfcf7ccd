/*
 * Copies a UI scheduler, tagging service and scheduler from providers into a ReactiveFragment;
 * injectRxScheduler sets only the scheduler field.
 */
package com.sysator.ui.common.fragments;

import com.sysator.common.services.tagging.TaggingTarget;

import io.reactivex.Scheduler;

import java.util.Objects;

import javax.inject.Provider;


public final class ReactiveFragmentInjector<View> implements dagger.MembersInjector {

    private Provider<Scheduler> mainThreadScheduler;

    private Provider<TaggingTarget> taggingService;

    private Provider<rx.Scheduler> scheduler;

    public ReactiveFragmentInjector(Provider<Scheduler> mainThreadScheduler,
            Provider<TaggingTarget> taggingService, Provider<rx.Scheduler> scheduler) {
        this.mainThreadScheduler = mainThreadScheduler;
        this.taggingService = taggingService;
        this.scheduler = scheduler;
    }

    @Override
    public final void injectMembers(Object instance) {
        ReactiveFragment<View> reactiveFragment = (ReactiveFragment<View>) instance;
        // Casting null succeeds, so this check is what rejects a null instance, before any field
        // is written.
        Objects.requireNonNull(reactiveFragment, "Cannot inject members into a null reference");
        reactiveFragment.uiScheduler = mainThreadScheduler.get();
        reactiveFragment.taggingService = taggingService.get();
        reactiveFragment.scheduler = scheduler.get();
    }

    public static <View> void injectRxScheduler(
            ReactiveFragment<View> instance, Provider<rx.Scheduler> schedulerProvider) {
        instance.scheduler = schedulerProvider.get();
    }
}
