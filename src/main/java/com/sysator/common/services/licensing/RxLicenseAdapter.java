/*
 * Implements RxLicenseService on top of a LicenseService by forwarding every call and converting
 * the result. Plain values are returned as they come. Single results are passed as ab, and streams
 * as a reactive-streams Publisher, to b.a.a.a.d_2.a. Operations without a result go through
 * RxConversions.Companion.fromCompletable. Beyond the wrapped service the adapter keeps no state,
 * so its behaviour follows the service's.
 */
package com.sysator.common.services.licensing;

import com.sysator.common.base.FileRecord;
import com.sysator.common.services.store.model.LicensedOffer;
import com.sysator.common.services.store.model.OfferGroup;
import com.sysator.common.services.store.model.ProgressInfo;
import com.sysator.libmi9.liblicensing.objects.LicensedFile;
import com.sysator.libmi9.liblicensing.objects.ProductOffer;
import com.sysator.f.flow.RxConversions;

import io.a.ab;

import java.io.File;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.reactivestreams.Publisher;

import rx.j;

public final class RxLicenseAdapter implements RxLicenseService {

	/**
	 * Every method uses this service, and none adds logic of its own apart from the result
	 * conversion.
	 */
	private final LicenseService service;

	public RxLicenseAdapter(final LicenseService service) {
		this.service = service;
	}

	@Override
	public boolean isFeatureEnabled(final String featureId) {
		return service.isFeatureEnabled(featureId);
	}

	@Override
	public long getLicenseCount() {
		return service.getLicenseCount();
	}

	@Override
	public j<Map<Long, ProductOffer>> getOfferMapAsync() {
		// The cast to ab requires the object returned by getOfferMap to be an ab at run time, or a
		// ClassCastException is thrown.
		return b.a.a.a.d_2.a((ab) service.getOfferMap());
	}

	@Override
	public j<ProductOffer> getDefaultOfferAsync() {
		return b.a.a.a.d_2.a((ab) service.getDefaultOffer());
	}

	@Override
	public rx.f_2<LicensedOffer> getInstalledLicenses() {
		// The cast to Publisher requires the returned stream to implement the reactive-streams
		// Publisher interface.
		return b.a.a.a.d_2.a((Publisher) service.getInstalledLicenses());
	}

	@Override
	public rx.f_2<LicensedOffer> getImportedMaps() {
		return b.a.a.a.d_2.a((Publisher) service.getImportedMaps());
	}

	@Override
	public rx.f_2<LicensedFile> getImportedFiles() {
		return b.a.a.a.d_2.a((Publisher) service.getImportedFiles());
	}

	@Override
	public rx.f_2<LicensedOffer> findInstalledLicenses(final List<? extends LicensedOffer> patterns) {
		return b.a.a.a.d_2.a((Publisher) service.findInstalledLicenses(patterns));
	}

	@Override
	public j<Void> deleteOffer(final LicensedOffer offer) {
		// Completion-only results go through fromCompletable, giving j<Void> for RxLicenseService.
		return RxConversions.Companion.fromCompletable(service.deleteOffer(offer));
	}

	@Override
	public j<Boolean> removeOffer(final LicensedOffer offer) {
		return b.a.a.a.d_2.a((ab) service.removeOffer(offer));
	}

	@Override
	public j<Void> removeObsoleteLicenses() {
		return RxConversions.Companion.fromCompletable(service.removeObsoleteLicenses());
	}

	@Override
	public void setOnlineMode(final boolean onlineMode) {
		service.setOnlineMode(onlineMode);
	}

	@Override
	public rx.f_2<Void> getLicensingEvents() {
		// NullFunc's call returns null for every item, which fits the Void item type of the rx
		// stream.
		return b.a.a.a.d_2.a((Publisher) service.getLicensingEvents()).f((rx.c.f_2) NullFunc.INSTANCE);
	}

	@Override
	public j<Void> clearCache() {
		return RxConversions.Companion.fromCompletable(service.clearCache());
	}

	@Override
	public void setCacheInfo(final JSONObject cacheInfo) {
		service.setCacheInfo(cacheInfo);
	}

	@Override
	public boolean isLicensed() {
		// The name differs: isLicensed here is answered by the service's isActive.
		return service.isActive();
	}

	@Override
	public rx.f_2<String> findUnusedFiles(final List<? extends FileRecord> unused) {
		return b.a.a.a.d_2.a((Publisher) service.findUnusedFiles(unused));
	}

	@Override
	public rx.f_2<File> getInstalledFiles(final LicensedOffer installedLicense) {
		return b.a.a.a.d_2.a((Publisher) service.getInstalledFiles(installedLicense));
	}

	@Override
	public rx.f_2<com.sysator.libmi9.liblicensing.objects.File> getLicenseFiles(final long categories) {
		// The categories argument is passed on as the service's flags parameter without change.
		return b.a.a.a.d_2.a((Publisher) service.getLicenseFiles(categories));
	}

	@Override
	public int getOfferStatus(final ProductOffer offer, final EnumSet<ProductOffer.StatusFlag> purchaseInfo) {
		// The purchaseInfo argument is passed on as the service's excluded set.
		return service.getOfferStatus(offer, purchaseInfo);
	}

	@Override
	public rx.f_2<ProductOffer> getProductOffers(final ProductOffer.OfferType type, final ProductOffer.OfferType... moreTypes) {
		// Arrays.copyOf hands the service its own copy of the varargs array, so changes on either
		// side do not reach the other.
		return b.a.a.a.d_2.a((Publisher) service.getProductOffers(type, Arrays.copyOf(moreTypes, moreTypes.length)));
	}

	@Override
	public j<Boolean> checkTrialExpired() {
		return b.a.a.a.d_2.a((ab) service.checkTrialExpired());
	}

	@Override
	public j<Boolean> deleteFiles(final List<String> whiteList) {
		return b.a.a.a.d_2.a((ab) service.deleteFiles(whiteList));
	}

	@Override
	public j<Void> syncLicenses() {
		return RxConversions.Companion.fromCompletable(service.syncLicenses());
	}

	@Override
	public rx.f_2<Void> waitForLicensingServers() {
		// VoidFunc's call returns null for every item, which fits the Void item type.
		return b.a.a.a.d_2.a((Publisher) service.waitForLicensingServers()).f((rx.c.f_2) VoidFunc.INSTANCE);
	}

	@Override
	public j<LicensedOffer> installOffer(final OfferGroup group) {
		// ItemCast's call casts each result to LicensedOffer and throws ClassCastException for any
		// other type.
		return b.a.a.a.d_2.a((ab) service.installOffer(group)).c((rx.c.f_2) ItemCast.INSTANCE);
	}

	@Override
	public j<LicensedOffer> getOffer(final long offerId) {
		return b.a.a.a.d_2.a((ab) service.getOffer(offerId));
	}

	@Override
	public j<InstallationInfo> getInstallationInfo(final List<? extends LicensedOffer> product) {
		return b.a.a.a.d_2.a((ab) service.getInstallationInfo(product));
	}

	@Override
	public j<ProgressInfo> startPurchase(final ProductOffer offer) {
		return b.a.a.a.d_2.a((ab) service.startPurchase(offer));
	}

	@Override
	public j<Void> collectGarbage() {
		return RxConversions.Companion.fromCompletable(service.collectGarbage());
	}
}
