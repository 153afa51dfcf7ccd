/*
 * Keeps an ordered set of Resolver listeners and forwards lookups to them, and pushes a fixed set
 * of overlap options into the map's POI data. refresh combines the settings store's region and
 * routes sources and applies the same options to both values it gets. find hands the name to every
 * registered resolver through ResolveByName, in registration order. addListener must be called
 * before find for any resolver to take part.
 */
package com.sysator.common.services.refresh;

import com.sysator.common.services.map.view.House;
import com.sysator.common.services.location.SearchResult;
import com.sysator.cor3sdk.objects.poi.PoiCategories;
import com.sysator.cor3sdk.objects.poi.StaticPoisGroup;
import com.sysator.f.flow.RxUtils.PairCreator;

import io.a.ab;
import io.a.f_2;
import io.a.j.a_2$b;
import io.a.x;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.m;
import kotlin.t;

public final class DefaultItemSource implements ItemSource {

  private final House settingsStore;
  /**
   * These four are fixed in the constructor (cache and network off, strict on, zoom 1) and are
   * applied identically to both categories and group.
   */
  final boolean cacheEnabled;
  final boolean networkEnabled;
  final boolean strict;
  final float zoom;

  private final Set<Resolver> listeners = new LinkedHashSet<>();

  public DefaultItemSource(House settingsStore) {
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
    x.a((ab) settingsStore.observeRegion(), (ab) settingsStore.observeRoutes(),
            PairCreator.INSTANCE)
            .d((io.a.d.h<m<PoiCategories, StaticPoisGroup>, t>) pair -> {
              final PoiCategories categories = pair.a;
              final StaticPoisGroup group = pair.b;
              // The fifth argument is always null for both calls.
              categories.setOverlapOptions(cacheEnabled, networkEnabled, strict, zoom, null);
              group.setOverlapOptions(cacheEnabled, networkEnabled, strict, zoom, null);
              return t.a;
            })
            .b(io.a.k.a_2.b()).b();
  }

  @Override
  public x<SearchResult> find(final String name) {
    // Each resolver receives the same name via ResolveByName, so results come from every listener
    // registered so far.
    return f_2.a((Iterable) listeners)
            .e((io.a.d.h) new ResolveByName(name))
            .a((io.a.d.h) a_2$b.a)
            .g();
  }
}
