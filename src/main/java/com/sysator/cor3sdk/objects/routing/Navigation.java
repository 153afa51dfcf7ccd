/*
 * A serializable, scoped navigation handle. It streams suggestion states through a monitor and
 * offers accept and decline calls for the suggested route.
 */
package com.sysator.cor3sdk.objects.routing;

import java.io.Serializable;

import com.sysator.cor3sdk.format.Scoped;
import com.sysator.cor3sdk.objects.navigation.NavigationMonitor;
import com.sysator.cor3sdk.objects.restrictions.SuggestionState;

import io.reactivex.Flowable;

/**
 * Navigation observer holds status
 */
public interface Navigation extends Scoped, Serializable {

    Flowable<SuggestionState> observeStatus(NavigationMonitor monitor);

    io.reactivex.Completable accept();

    io.reactivex.Completable decline();
}
