/*
 * Watches the Boolean state from AppServices and, while it is true, compares the ids of the offers
 * from StoreService with the comma-separated ids kept in a StringPreference. If some current id is
 * not stored yet, the current ids are saved and fragments of the configured class are removed. The
 * Boolean emitted, computed by ListChangedPredicate on the same pair of lists, tells whether that
 * happened.
 */
package com.sysator.common.services.startup;

import com.sysator.common.base.util.Optional;
import com.sysator.common.services.AppServices;
import com.sysator.common.services.store.StoreService;
import com.sysator.common.services.store.model.LicensedOffer;
import com.sysator.prefs.StringPreference;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.f.flow.RxConversions;
import com.sysator.f.flow.RxUtils;

import io.a.ab;
import io.a.e.e.b.bl;
import io.a.w;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.a.l;
import kotlin.a.x;
import kotlin.m;
import kotlin.r;

import org.reactivestreams.Publisher;

public final class ListChangeStartupCheck implements StartupCheck {
  final StoreService startupDataService;
  private final AppServices stateService;
  final StringPreference preferences;
  final Class<? extends BaseFragment> fragmentClass;

  public ListChangeStartupCheck(StoreService startupDataService, AppServices stateService, StringPreference preferences, Class<? extends BaseFragment> fragmentClass) {
    this.startupDataService = startupDataService;
    this.stateService = stateService;
    this.preferences = preferences;
    this.fragmentClass = fragmentClass;
  }

  @Override
  public void reset() {
  }

  @Override
  public rx.j<Boolean> checkStartup(FragmentNavigator fragmentNavigator) {
    RxConversions.ConversionHelper helper = RxConversions.helper;
    return b.a.a.a.d_2.a((ab) stateService.observeState()
        .h((io.a.d.h) o -> {
          io.a.f_2 offers;
          // A false state skips the store and yields an empty Optional, which the next step turns
          // into addedIds of x.a.
          if ((Boolean) o) {
            RxConversions.ConversionHelper helper1 = RxConversions.helper;
            io.a.f_2 source = b.a.a.a.d_2.a(RxUtils.mapToUnit(startupDataService.getOffers())).m();
            TimeUnit unit = TimeUnit.SECONDS;
            w scheduler = io.a.k.a_2.a();
            io.a.e.b.b_2.a(unit, "timeUnit is null");
            io.a.e.b.b_2.a(scheduler, "scheduler is null");
            offers = io.a.h.a_2.a(new bl(source, unit, scheduler));
          } else {
            offers = io.a.f_2.a(Optional.empty());
          }
          return (Publisher) offers;
        })
        .g()
        .b(Optional.empty())
        .d((io.a.d.h) data -> {
          List addedIds;
          List offers = (List) ((Optional) data).orNull();
          if (offers != null) {
            Collection collection = new ArrayList<>(l.a(offers, 10));
            for (LicensedOffer offer : (Iterable<LicensedOffer>) offers) {
              collection.add(offer.getId());
            }
            addedIds = (List) collection;
          } else {
            addedIds = x.a;
          }

          String itemIdPreferenceItem = preferences.getValue();
          // An empty stored string is treated like a missing one, so it never reaches
          // Long.parseLong.
          if (itemIdPreferenceItem != null && itemIdPreferenceItem.length() == 0) itemIdPreferenceItem = null;
          List strings;
          List oldIds;
          if (itemIdPreferenceItem != null && (strings = kotlin.l.m.c(itemIdPreferenceItem, new String[]{ "," })) != null) {
            Collection collection = new ArrayList<>(l.a(strings, 10));
            for (String value : (Iterable<String>) strings) {
              // Any entry that is not a valid long, such as one with spaces around it, throws
              // NumberFormatException inside the stream.
              collection.add(Long.parseLong(value));
            }
            oldIds = (List) collection;
          } else {
            oldIds = x.a;
          }
          return r.a(addedIds, oldIds);
        })
        .b((io.a.d.g_2) data -> {
          // Remember the new ids and drop the fragment when the list has changed
          m pair = (m) data;
          List addedIds = (List) pair.a;
          List oldIds = (List) pair.b;
          // Worked case: a stored "1,2" gives oldIds [1, 2], and offers with ids 2 and 3 give
          // addedIds [2, 3]. Because 3 is missing, the new ids are saved and the fragments
          // removed. A stored "1,2,3" with the same offers changes nothing, since removed offers
          // alone never count as a change.
          if (!oldIds.containsAll(addedIds)) {
            preferences.saveString(l.a(addedIds, ",", null, null, 0, null, null, 62));
            fragmentNavigator.removeFragmentsOf(fragmentClass);
          }
        })
        .d(ListChangedPredicate.INSTANCE));
  }
}
