/*
 * Fills an RxPresenter's uiScheduler and taggingService from two providers, calling get() on each
 * once per injection. Instances come only from create, since the constructor is private.
 */
package com.sysator.ui.common.fragments;

import com.sysator.common.services.tagging.TaggingTarget;

import io.reactivex.Scheduler;

import java.util.Objects;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector<V> implements dagger.MembersInjector {
    /**
     * Set true in the static block and never changed, so both constructor checks are always false
     * and the providers are stored as given, null included.
     */
    private static final boolean $assertionsOff;
    private final Provider<Scheduler> mainThreadSchedulerProvider;
    private final Provider<TaggingTarget> taggingServiceProvider;

    static {
        $assertionsOff = true;
    }

    @Override
    public final void injectMembers(Object instance) {
        RxPresenter presenter = (RxPresenter) instance;
        // The cast lets null through, so this check throws NullPointerException with its message
        // before either field is assigned.
        Objects.requireNonNull(presenter, "Cannot inject members into a null reference");
        presenter.uiScheduler = this.mainThreadSchedulerProvider.get();
        presenter.taggingService = this.taggingServiceProvider.get();
    }

    private BaseFragmentMembersInjector(Provider<Scheduler> mainThreadSchedulerProvider, Provider<TaggingTarget> taggingServiceProvider) {
        if (!($assertionsOff || mainThreadSchedulerProvider != null)) {
            throw new AssertionError();
        } else {
            this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
            if (!($assertionsOff || taggingServiceProvider != null)) {
                throw new AssertionError();
            } else {
                this.taggingServiceProvider = taggingServiceProvider;
            }
        }
    }

    public static <V> dagger.MembersInjector<RxPresenter<V>> create(Provider<Scheduler> mainThreadSchedulerProvider, Provider<TaggingTarget> taggingServiceProvider) {
        return new BaseFragmentMembersInjector<>(mainThreadSchedulerProvider, taggingServiceProvider);
    }
}
