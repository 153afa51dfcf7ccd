/*
 * Interface through which callers reach each cor3 API object. Every getter returns a distinct
 * interface type, and the getter names do not describe those types: for example, getRouting
 * returns MapApi and getPois returns IndexApi.
 */
package com.sysator.cor3sdk.objects;

import com.sysator.cor3sdk.objects.category.CategoryApi;
import com.sysator.cor3sdk.objects.index.IndexApi;
import com.sysator.cor3sdk.objects.licensing.LicensingService;
import com.sysator.cor3sdk.objects.map2.MapApi;
import com.sysator.cor3sdk.objects.navigation.NavigationManager;
import com.sysator.cor3sdk.objects.routing.RoutingFactory;
import com.sysator.cor3sdk.objects.search.SearchService;
import com.sysator.cor3sdk.objects.traffic.TrafficManager;

public interface Services {
    MapApi getRouting();
    RoutingFactory getGeometry();
    NavigationManager getLocation();
    TrafficManager getStorage();

    CategoryApi getAddresses();
    LicensingService getCategories();
    SearchService getSearch();
    IndexApi getPois();
}
