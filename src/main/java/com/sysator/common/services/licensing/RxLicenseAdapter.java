/*
 * Implements RxLicenseService on top of a LicenseService by forwarding every call and converting
 * the result. Plain values are returned as they come. Single results go through
 * RxJavaInterop.toV1Single, and streams through RxJavaInterop.toV1Observable. Operations without a
 * result go through RxConversions.ConversionHelper.fromCompletable. Beyond the wrapped service the adapter keeps no state,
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

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import java.io.File;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Single;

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
	public Single<Map<Long, ProductOffer>> getOfferMapAsync() {
		// The cast to ab requires the object returned by getOfferMap to be an ab at run time, or a
		// ClassCastException is thrown.
		return RxJavaInterop.toV1Single(service.getOfferMap());
	}

	@Override
	public Single<ProductOffer> getDefaultOfferAsync() {
		return RxJavaInterop.toV1Single(service.getDefaultOffer());
	}

	@Override
	public Observable<LicensedOffer> getInstalledLicenses() {
		// The cast to Publisher requires the returned stream to implement the reactive-streams
		// Publisher interface.
		return RxJavaInterop.toV1Observable(service.getInstalledLicenses());
	}

	@Override
	public Observable<LicensedOffer> getImportedMaps() {
		return RxJavaInterop.toV1Observable(service.getImportedMaps());
	}

	@Override
	public Observable<LicensedFile> getImportedFiles() {
		return RxJavaInterop.toV1Observable(service.getImportedFiles());
	}

	@Override
	public Observable<LicensedOffer> findInstalledLicenses(final List<? extends LicensedOffer> patterns) {
		return RxJavaInterop.toV1Observable(service.findInstalledLicenses(patterns));
	}

	@Override
	public Single<Void> deleteOffer(final LicensedOffer offer) {
		// Completion-only results go through fromCompletable, giving Single<Void> for RxLicenseService.
		return RxConversions.ConversionHelper.fromCompletable(service.deleteOffer(offer));
	}

	@Override
	public Single<Boolean> removeOffer(final LicensedOffer offer) {
		return RxJavaInterop.toV1Single(service.removeOffer(offer));
	}

	@Override
	public Single<Void> removeObsoleteLicenses() {
		return RxConversions.ConversionHelper.fromCompletable(service.removeObsoleteLicenses());
	}

	@Override
	public void setOnlineMode(final boolean onlineMode) {
		service.setOnlineMode(onlineMode);
	}

	@Override
	public Observable<Void> getLicensingEvents() {
		// NullFunc's call returns null for every item, which fits the Void item type of the rx
		// stream.
		return RxJavaInterop.toV1Observable(service.getLicensingEvents()).map(NullFunc.INSTANCE);
	}

	@Override
	public Single<Void> clearCache() {
		return RxConversions.ConversionHelper.fromCompletable(service.clearCache());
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
	public Observable<String> findUnusedFiles(final List<? extends FileRecord> unused) {
		return RxJavaInterop.toV1Observable(service.findUnusedFiles(unused));
	}

	@Override
	public Observable<File> getInstalledFiles(final LicensedOffer installedLicense) {
		return RxJavaInterop.toV1Observable(service.getInstalledFiles(installedLicense));
	}

	@Override
	public Observable<com.sysator.libmi9.liblicensing.objects.File> getLicenseFiles(final long categories) {
		// The categories argument is passed on as the service's flags parameter without change.
		return RxJavaInterop.toV1Observable(service.getLicenseFiles(categories));
	}

	@Override
	public int getOfferStatus(final ProductOffer offer, final EnumSet<ProductOffer.StatusFlag> purchaseInfo) {
		// The purchaseInfo argument is passed on as the service's excluded set.
		return service.getOfferStatus(offer, purchaseInfo);
	}

	@Override
	public Observable<ProductOffer> getProductOffers(final ProductOffer.OfferType type, final ProductOffer.OfferType... moreTypes) {
		// Arrays.copyOf hands the service its own copy of the varargs array, so changes on either
		// side do not reach the other.
		return RxJavaInterop.toV1Observable(service.getProductOffers(type, Arrays.copyOf(moreTypes, moreTypes.length)));
	}

	@Override
	public Single<Boolean> checkTrialExpired() {
		return RxJavaInterop.toV1Single(service.checkTrialExpired());
	}

	@Override
	public Single<Boolean> deleteFiles(final List<String> whiteList) {
		return RxJavaInterop.toV1Single(service.deleteFiles(whiteList));
	}

	@Override
	public Single<Void> syncLicenses() {
		return RxConversions.ConversionHelper.fromCompletable(service.syncLicenses());
	}

	@Override
	public Single<Boolean> getDownloadPackages(final List<String> productIds) {
		return RxJavaInterop.toV1Single(service.getDownloadPackages(productIds));
	}

	@Override
	public Observable<Void> waitForLicensingServers() {
		// VoidFunc's call returns null for every item, which fits the Void item type.
		return RxJavaInterop.toV1Observable(service.waitForLicensingServers()).map(VoidFunc.INSTANCE);
	}

	@Override
	public Single<LicensedOffer> installOffer(final OfferGroup group) {
		// ItemCast's call casts each result to LicensedOffer and throws ClassCastException for any
		// other type.
		return RxJavaInterop.toV1Single(service.installOffer(group)).map(ItemCast.INSTANCE);
	}

	@Override
	public Single<LicensedOffer> getOffer(final long offerId) {
		return RxJavaInterop.toV1Single(service.getOffer(offerId));
	}

	@Override
	public Single<InstallationInfo> getInstallationInfo(final List<? extends LicensedOffer> product) {
		return RxJavaInterop.toV1Single(service.getInstallationInfo(product));
	}

	@Override
	public Single<ProgressInfo> startPurchase(final ProductOffer offer) {
		return RxJavaInterop.toV1Single(service.startPurchase(offer));
	}

	@Override
	public Single<Void> collectGarbage() {
		return RxConversions.ConversionHelper.fromCompletable(service.collectGarbage());
	}
}
