/*
 * Builds every service object once from a single Channel and hands out those same instances. All
 * of them send their commands over that shared channel, so they share its open state and its
 * invoke-id traffic.
 */
package com.sysator.cor3sdk.objects;

import com.sysator.cor3sdk.mux.Channel;
import com.sysator.cor3sdk.objects.category.CategoryApi;
import com.sysator.cor3sdk.objects.category.Environment;
import com.sysator.cor3sdk.objects.index.IndexApi;
import com.sysator.cor3sdk.objects.index.IndexManager;
import com.sysator.cor3sdk.objects.licensing.Licensing;
import com.sysator.cor3sdk.objects.licensing.LicensingService;
import com.sysator.cor3sdk.objects.map2.MapApi;
import com.sysator.cor3sdk.objects.map2.MapImpl;
import com.sysator.cor3sdk.objects.navigation.NavigationManager;
import com.sysator.cor3sdk.objects.navigation.NavigationManagerImpl;
import com.sysator.cor3sdk.objects.routing.RoutingFactory;
import com.sysator.cor3sdk.objects.routing.RoutingFactoryImpl;
import com.sysator.cor3sdk.objects.search.SearchObject;
import com.sysator.cor3sdk.objects.search.SearchService;
import com.sysator.cor3sdk.objects.traffic.TrafficManager;
import com.sysator.cor3sdk.objects.traffic.TrafficObject;
import com.sysator.cor3sdk.objects.trails.TrailsObject;

public final class ServicesImpl implements Services {
    private final MapImpl map;
    private final RoutingFactoryImpl routing;
    private final NavigationManagerImpl navigation;
    private final TrafficObject traffic;
    private final Environment category;
    private final Licensing licensing;
    private final SearchObject search;
    private final IndexManager index;
    private final TrailsObject trails;

    /**
     * Every object is created eagerly here and receives the same channel instance. Nothing is
     * created later, so each getter returns the same object on every call.
     */
    public ServicesImpl(final Channel cor3sdk) {
        map = new MapImpl(cor3sdk);
        routing = new RoutingFactoryImpl(cor3sdk);
        navigation = new NavigationManagerImpl(cor3sdk);
        traffic = new TrafficObject(cor3sdk);
        category = new Environment(cor3sdk);
        licensing = new Licensing(cor3sdk);
        search = new SearchObject(cor3sdk);
        index = new IndexManager(cor3sdk);
        trails = new TrailsObject(cor3sdk);
    }

    /**
     * Go by the field each getter returns: getRouting gives the map, getGeometry the routing
     * factory, getLocation navigation and getStorage traffic. getAddresses gives the category
     * Environment, getCategories licensing and getPois the index manager.
     */
    @Override
    public final MapApi getRouting() {
        return map;
    }

    @Override
    public final RoutingFactory getGeometry() {
        return routing;
    }

    @Override
    public final NavigationManager getLocation() {
        return navigation;
    }

    @Override
    public final TrafficManager getStorage() {
        return traffic;
    }

    @Override
    public final CategoryApi getAddresses() {
        return category;
    }

    @Override
    public final LicensingService getCategories() {
        return licensing;
    }

    @Override
    public final SearchService getSearch() {
        return search;
    }

    @Override
    public final IndexApi getPois() {
        return index;
    }
}
