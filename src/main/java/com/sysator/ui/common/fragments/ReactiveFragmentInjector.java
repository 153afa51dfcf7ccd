/*
 * Copies a UI scheduler, tagging service and scheduler from providers into a ReactiveFragment;
 * injectRxScheduler sets only the scheduler field.
 */
package com.sysator.ui.common.fragments;

import com.sysator.common.services.tagging.TaggingTarget;

import io.a.w;

import java.util.Objects;

import javax.inject.Provider;

import rx.i_2;

public final class ReactiveFragmentInjector<View> implements dagger.a_2 {

    private Provider<w> mainThreadScheduler;

    private Provider<TaggingTarget> taggingService;

    private Provider<i_2> scheduler;

    @Override
    public final void a(Object instance) {
        ReactiveFragment<View> reactiveFragment = (ReactiveFragment<View>) instance;
        // Casting null succeeds, so this check is what rejects a null instance, before any field
        // is written.
        Objects.requireNonNull(reactiveFragment, "Cannot inject members into a null reference");
        reactiveFragment.uiScheduler = mainThreadScheduler.get();
        reactiveFragment.taggingService = taggingService.get();
        reactiveFragment.scheduler = scheduler.get();
    }

    public static <View> void injectRxScheduler(
            ReactiveFragment<View> instance, Provider<i_2> schedulerProvider) {
        instance.scheduler = schedulerProvider.get();
    }
}
