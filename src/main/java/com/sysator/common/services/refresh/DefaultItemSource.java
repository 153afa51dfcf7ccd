/*
 * Keeps an ordered set of Resolver listeners and forwards lookups to them, and pushes a fixed set
 * of overlap options into the map's POI data. refresh combines the settings store's region and
 * routes sources and applies the same options to both values it gets. find hands the name to every
 * registered resolver through ResolveByName, in registration order. addListener must be called
 * before find for any resolver to take part.
 */
package com.sysator.common.services.refresh;

import com.sysator.common.services.map.view.MapView;
import com.sysator.common.services.location.SearchResult;
import com.sysator.cor3sdk.objects.poi.PoiCategories;
import com.sysator.cor3sdk.objects.poi.StaticPoisGroup;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;

public final class DefaultItemSource implements ItemSource {

  private final MapView settingsStore;
  /**
   * These four are fixed in the constructor (cache and network off, strict on, zoom 1) and are
   * applied identically to both categories and group.
   */
  final boolean cacheEnabled;
  final boolean networkEnabled;
  final boolean strict;
  final float zoom;

  private final Set<Resolver> listeners = new LinkedHashSet<>();

  public DefaultItemSource(MapView settingsStore) {
    this.settingsStore = settingsStore;
    cacheEnabled = false;
    networkEnabled = false;
    strict = true;
    zoom = 1F;
  }

  @Override
  public void addListener(Resolver listener) {
    // LinkedHashSet already ignores duplicates; its insertion order is the order in which find
    // consults the resolvers.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  @Override
  public void refresh() {
    Single.zip(settingsStore.observeRegion(), settingsStore.observeRoutes(),
            (BiFunction<PoiCategories, StaticPoisGroup, Pair<PoiCategories, StaticPoisGroup>>) Pair::new)
            .map((Function<Pair<PoiCategories, StaticPoisGroup>, Unit>) pair -> {
              final PoiCategories categories = pair.getFirst();
              final StaticPoisGroup group = pair.getSecond();
              // The fifth argument is always null for both calls.
              categories.setOverlapOptions(cacheEnabled, networkEnabled, strict, zoom, null);
              group.setOverlapOptions(cacheEnabled, networkEnabled, strict, zoom, null);
              return Unit.INSTANCE;
            })
            .subscribeOn(Schedulers.io()).subscribe();
  }

  @Override
  public Single<SearchResult> find(final String name) {
    // Each resolver receives the same name via ResolveByName, so results come from every listener
    // registered so far.
    return Flowable.fromIterable(listeners)
            .map(new ResolveByName<>(name))
            .concatMap(results -> (Flowable<SearchResult>) results)
            .firstOrError();
  }
}
