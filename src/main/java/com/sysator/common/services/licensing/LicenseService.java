/*
 * Declares the licensing operations the app uses: listing installed licenses, imported maps and
 * files, installing, deleting and removing offers, and querying product offers and their status.
 * It also covers syncing, cache control, trial checks and purchases. Most methods return reactive
 * types. isActive, isTrialExpired, isFeatureEnabled, getOfferStatus and getLicenseCount return
 * plain values. RxLicenseAdapter wraps an implementation for callers of RxLicenseService.
 */
package com.sysator.common.services.licensing;

import com.sysator.common.base.FileRecord;
import com.sysator.common.base.util.Optional;
import com.sysator.common.services.store.model.LicensedOffer;
import com.sysator.common.services.store.model.OfferGroup;
import com.sysator.common.services.store.model.ProgressInfo;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.LicensedFile;
import com.sysator.libmi9.liblicensing.objects.ProductOffer;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Licensing service interface.
 */
public interface LicenseService {

	Flowable<LicensedOffer> getInstalledLicenses();

	Flowable<LicensedOffer> getImportedMaps();

	Flowable<LicensedFile> getImportedFiles();

	Flowable<LicensedOffer> findInstalledLicenses(List<? extends LicensedOffer> patterns);

	Completable deleteOffer(LicensedOffer offer);

	Single<Boolean> removeOffer(LicensedOffer offer);

	Single<Boolean> deleteFiles(List<String> whiteList);

	Completable collectGarbage();

	Flowable<Unit> getLicensingEvents();

	Completable removeObsoleteLicenses();

	/**
	 * The first type is required and the rest are varargs, so every call names at least one offer
	 * type.
	 */
	Flowable<ProductOffer> getProductOffers(ProductOffer.OfferType type, ProductOffer.OfferType... moreTypes);

	/**
	 * RxLicenseAdapter passes its own EnumSet argument through here unchanged.
	 */
	int getOfferStatus(ProductOffer offer, EnumSet<ProductOffer.StatusFlag> excluded);

	/**
	 * RxLicenseAdapter exposes this as isLicensed.
	 */
	boolean isActive();

	Single<Boolean> checkTrialExpired();

	Completable clearCache();

	Completable syncLicenses();

	/**
	 * Whether updates are available for the given products (false while unlicensed).
	 */
	Single<Boolean> getDownloadPackages(List<String> productIds);

	Flowable<Unit> waitForLicensingServers();

	Flowable<Optional<Boolean>> getOfflineMode();

	/**
	 * A boxed Boolean, unlike checkTrialExpired, which returns its answer as Single<Boolean>.
	 */
	Boolean isTrialExpired();

	void setOnlineMode(boolean online);

	Single<Map<Long, ProductOffer>> getOfferMap();

	Flowable<List<String>> getInstalledLicenseIds();

	Single<ProductOffer> getDefaultOffer();

	Single<LicensedOffer> installOffer(OfferGroup group);

	Single<LicensedOffer> getOffer(long offerId);

	Single<InstallationInfo> getInstallationInfo(List<? extends LicensedOffer> list);

	Flowable<java.io.File> getInstalledFiles(LicensedOffer installedLicense);

	Flowable<File> getLicenseFiles(long flags);

	Flowable<String> findUnusedFiles(List<? extends FileRecord> records);

	boolean isFeatureEnabled(String feature);

	long getLicenseCount();

	Single<ProgressInfo> startPurchase(ProductOffer offer);

	void setCacheInfo(JSONObject cacheInfo);
}
