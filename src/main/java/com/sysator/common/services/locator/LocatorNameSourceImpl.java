/*
 * Builds the list of locator choices from licensing offers and keeps the chosen one in step
 * between a string preference and the settings store. start() combines license readiness with the
 * stored preference value, and each value runs offersFor. offersFor keeps LOCATOR offers that are
 * installed or have an update, loads each offer's file and pairs the offer name with the file
 * path. buildEntries then marks the entry whose path equals the preference and puts a default
 * entry first. The list goes into namesSubject, which both observe methods read, and start writes
 * the selected entry to the settings store; nothing is published before start().
 */
package com.sysator.common.services.locator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.licensing.RxLicenseService;
import com.sysator.common.services.map.view.MapView;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.ProductOffer;
import com.sysator.prefs.StringPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Emits the available locator entries, headed by a default entry, and persists the selected one.
 */
public final class LocatorNameSourceImpl implements LocatorNameSource {

	private final MapView settingsStore;
	private final StringPreference locatorPreferences;
	private final String deviceName;
	private final RxLicenseService offerService;
	private final Context context;
	/**
	 * String resource id used as the label of the default entry.
	 */
	private final int defaultNameRes;

	/**
	 * Holds the entry lists produced by start; observeCurrent and observeEntries both read from
	 * it, so neither emits before start runs.
	 */
	private final BehaviorSubject<List<LocatorEntry>> namesSubject = BehaviorSubject.create();

	public LocatorNameSourceImpl(
			Context context, MapView settingsStore, RxLicenseService offerService,
			String deviceName, StringPreference locatorPreferences) {

		this.context = context;
		this.settingsStore = settingsStore;
		this.offerService = offerService;
		this.deviceName = deviceName;
		this.defaultNameRes = R.string.settings_display_locator_default_name;
		this.locatorPreferences = locatorPreferences;
	}

	@Override
	public final void start() {
		final LocatorNameSourceImpl self = this;

		// The combining function drops the license value and keeps only the preference string, so
		// license readiness gates the list and each preference value rebuilds it.
		Observable.combineLatest(offerService.waitForLicensingServers().defaultIfEmpty((Void) null),
				locatorPreferences.asRxObservable(),
				(v, s) -> (String) s)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.switchMap(s -> self.offersFor(s))
				.distinctUntilChanged()
				.subscribe((rx.functions.Action1<List<LocatorEntry>>) namesSubject::onNext);

		// Every selected entry derived from a published list is written to the settings store as
		// its style name.
		observeEntries().subscribe(entry -> {
			self.saveSelection(entry);
		});

	}

	private Observable<List<LocatorEntry>> offersFor(final String current) {
		final LocatorNameSourceImpl self = this;
		return offerService.getProductOffers(ProductOffer.OfferType.LOCATOR, new ProductOffer.OfferType[0])
				.filter(LocatorNameSourceImpl::isOfferActive)
				.concatMap(offer -> {
					return self.loadOfferFile(offer);
				})
				.distinct(LocatorNameSourceImpl::pairValue)
				.toList()
				.map(list -> self.buildEntries(current, list));
	}

	/**
	 * Offers in any other status are left out of the list entirely.
	 */
	private static Boolean isOfferActive(ProductOffer offer) {
		return offer.installState == ProductOffer.InstallState.INSTALLED
				|| offer.installState == ProductOffer.InstallState.UPDATE_AVAILABLE;
	}

	private static Pair pairOfferWithFile(ProductOffer offer, File file) {
		return new Pair(offer.name, file.path);
	}

	private Observable<Pair> loadOfferFile(ProductOffer offer) {
		return Observable.from(offer.items).take(1)
				.map(file -> pairOfferWithFile(offer, file));
	}

	private static String pairValue(Pair pair) {
		return (String) pair.second;
	}

	private List<LocatorEntry> buildEntries(String current, List list) {
		final List entries = new ArrayList();
		boolean found = false;
		for (Pair pair : ((List<Pair>) list)) {
			// Example: with pairs ("A","/a") and ("B","/b") and current "/b", the result is
			// [default unselected, A unselected, B selected]; with current "/x" nothing matches,
			// so the default entry is the selected one.
			final boolean selected = TextUtils.equals((CharSequence) pair.second, current);
			entries.add(new LocatorEntry((String)pair.first, (String)pair.second, selected, false));
			found = found | selected;
		}
		final LocatorEntry defaultEntry = this.createDefaultEntry(!found);
		entries.add(0, defaultEntry);
		// When nothing matched, the preference is rewritten to the default entry's value; the
		// equality check skips the store when the preference already holds that value, which would
		// otherwise store again on every round.
		if(!found && !TextUtils.equals(defaultEntry.getSku(), current)) {
			this.select(defaultEntry);
		}
		return Collections.unmodifiableList(entries);
	}

	private void saveSelection(LocatorEntry entry) {
		this.settingsStore.setNavigationStyle(entry.getSku());
	}

	private LocatorEntry createDefaultEntry(boolean selected) {
		// The device name goes where offer entries carry their file path, so select stores it like
		// any other path.
		return new LocatorEntry(context.getString(defaultNameRes), this.deviceName, selected, true);
	}

	@Override
	public final synchronized void select(LocatorEntry entry) {
		this.locatorPreferences.set(entry.getSku());
	}

	@Override
	public final Observable<LocatorEntry> observeEntries() {
		LocatorNameSourceImpl self = this;
		return this.namesSubject.asObservable()
				.switchMap(list -> self.withDefaultEntry(list))
				.distinctUntilChanged();
	}

	private Observable<LocatorEntry> withDefaultEntry(List<LocatorEntry> list) {
		final Observable<LocatorEntry> entries = Observable.from(list);
		// buildEntries always leaves at least one entry selected; a fresh selected default entry
		// is built to go with the isSelected test on the list's items.
		final LocatorEntry entry = this.createDefaultEntry(true);
		return entries.filter(LocatorNameSourceImpl::isSelected).defaultIfEmpty(entry);
	}

	private static Boolean isSelected(LocatorEntry entry) {
		return entry.getSelected();
	}

	@Override
	public final Observable<List<LocatorEntry>> observeCurrent() {
		return this.namesSubject.asObservable();
	}
}
