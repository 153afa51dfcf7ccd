/*
 * Contract for one analytics backend. It is initialised with the application context and has
 * start, stop and flush lifecycle calls. It receives a user id, custom keys, screens, actions,
 * items, POI stats, leads and exceptions.
 */
package com.sysator.common.services.tagging;

import android.content.Context;

import com.sysator.common.services.location.SearchResult;
import com.sysator.cor3sdk.objects.poi.PoisStatsSource.PoisStats;

import java.util.List;

public interface Tracker {

  void init(Context applicationContext);
    void start();
    void stop();
    void flush();
    void setUserId(String id);
    void trackResults(List<PoisStats> stats);
    void trackScreen(String screen);
    void trackAction(String action);
    void trackItem(SearchResult item);
    void setCustomKey(String key, String value);
    void trackLead(String leadType);

    void recordException(Throwable e, boolean fatal);
}
