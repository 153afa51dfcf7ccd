/*
 * Exposes the sync layer as a singleton ActivationService. Status reads go through MiSyncManager's
 * settings and ResourceTypeMapper. refresh submits a DefaultListener. activate wraps the chosen
 * options in holders, maps the source to a tier and the options' common alert type to a weight,
 * and then submits a RouteDetails request. Both suspending methods follow the coroutine
 * convention: they pass COROUTINE_SUSPENDED through when the submit suspends, and otherwise return
 * Unit.
 */
package com.sysator.mi9.integration.state.mapping.service;

import android.content.Context;

import com.sysator.activation.ActivationOption;
import com.sysator.activation.ActivationOptionHolder;
import com.sysator.activation.ActivationService;
import com.sysator.activation.ActivationSource;
import com.sysator.activation.ActivationStatus;
import com.sysator.activation.AlertType;
import com.sysator.mi9.b.states.MiSyncManager;
import com.sysator.mi9.state.mapping.AbilityMapping;
import com.sysator.mi9.state.mapping.resource.ResourceTypeMapper;
import com.sysator.mi9.json.provider.DelayUtils;
import com.sysator.mi9.keys.base.BaseCompanionB;
import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.mi9.model.HeavyWeight;
import com.sysator.mi9.model.LightWeight;
import com.sysator.mi9.model.MediumWeight;
import com.sysator.mi9.model.NoWeight;
import com.sysator.mi9.model.Tier;
import com.sysator.mi9.model.TierHigh;
import com.sysator.mi9.model.TierLow;
import com.sysator.mi9.model.TierMid;
import com.sysator.mi9.model.Weight;
import com.sysator.mi9.k.loaders.KeyProvider;
import com.sysator.mi9.k.loaders.ProviderBase;
import com.sysator.mi9.actions.DefaultListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LocationTrackerService implements ActivationService {

  public static final LocationTrackerService INSTANCE = new LocationTrackerService();

  private LocationTrackerService() {

  }

  @Override
  public boolean isLocked() {
    return DelayUtils.isAvailable();
  }

  @Override
  public boolean isAvailable(Context context) {
    return MiSyncManager.INSTANCE.isMainProcess(context);
  }

  @Override
  public ActivationStatus getStatus() {
    ProviderBase state = MiSyncManager.INSTANCE.getSettings();
    // Returns null while the manager has no settings, so callers must handle a missing status.
    if (state == null) {
      return null;
    }
    return ResourceTypeMapper.toResourceType(state);
  }

  @Override
  public Object refresh(Continuation cont) {
    Object obj = MiSyncManager.INSTANCE.submit(new DefaultListener(), cont);
    // The suspension marker must be returned unchanged so the coroutine machinery can resume this
    // call later. A completed result from submit is discarded in favour of Unit.
    if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return obj;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object activate(ActivationSource source, List options, Continuation cont) {
    MiSyncManager manager = MiSyncManager.INSTANCE;
    AlertType type = AbilityMapping.commonGroup(options);
    // The list is presized to the number of options, and each option is wrapped in the same order
    // before being converted by AbilityMapping.toWrappers.
    List holders = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) options, 10));
    for (ActivationOption option : (List<ActivationOption>) options) {
      holders.add(new ActivationOptionHolder(option));
    }

    BaseCompanionB companion = RouteDetails.Companion;
    // Each activation source is sent with its own tier.
    Tier tier;
    // The mapping depends on the declaration order of the ActivationSource constants: source 0
    // gets TierHigh, 1 gets TierLow and 2 gets TierMid. Reordering that enum silently changes the
    // tiers, and any ordinal above 2 throws NoWhenBranchMatchedException.
    switch (source.ordinal()) {
      case 0:
        tier = TierHigh.INSTANCE;
        break;
      case 1:
        tier = TierLow.INSTANCE;
        break;
      case 2:
        tier = TierMid.INSTANCE;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    // The common alert type of the options decides the weight.
    Weight weight;
    // This relies on AlertType's constant order in the same way as the tier switch. For example,
    // ordinal 2 yields NoWeight and ordinal 3 yields LightWeight, and any ordinal above 3 throws.
    switch (type.ordinal()) {
      case 0:
        weight = HeavyWeight.INSTANCE;
        break;
      case 1:
        weight = MediumWeight.INSTANCE;
        break;
      case 2:
        weight = NoWeight.INSTANCE;
        break;
      case 3:
        weight = LightWeight.INSTANCE;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    // Every call builds a fresh RouteDetails stamped with System.currentTimeMillis(), so two
    // otherwise identical activations still differ by timestamp. The request is wrapped in a
    // KeyProvider before submission.
    Object option = manager.submit(new KeyProvider(new RouteDetails(0, AbilityMapping.toWrappers(holders), System.currentTimeMillis(), weight, tier, "", "")), cont);
    if (option == CoroutineSingletons.COROUTINE_SUSPENDED) {
      // As in refresh, the suspension marker is passed straight through, and completion yields
      // Unit.
      return option;
    }
    return Unit.INSTANCE;
  }
}
