/*
 * Declares the licensing operations of LicenseService again, with return types from the rx
 * package; RxLicenseAdapter implements it by wrapping a LicenseService. Some names differ:
 * isLicensed is backed by isActive, and getOfferMapAsync and getDefaultOfferAsync by getOfferMap
 * and getDefaultOffer. Calls that complete without a value, such as deleteOffer and syncLicenses,
 * return Single<Void> here, and the event and server-wait streams carry Void instead of t.
 */
package com.sysator.common.services.licensing;

import com.sysator.common.base.FileRecord;
import com.sysator.common.services.store.model.LicensedOffer;
import com.sysator.common.services.store.model.OfferGroup;
import com.sysator.common.services.store.model.ProgressInfo;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.LicensedFile;
import com.sysator.libmi9.liblicensing.objects.ProductOffer;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Single;

/**
 * Licensing service interface.
 */
public interface RxLicenseService {

	Observable<LicensedOffer> getInstalledLicenses();

	Observable<LicensedOffer> getImportedMaps();

	Observable<LicensedFile> getImportedFiles();

	Observable<LicensedOffer> findInstalledLicenses(List<? extends LicensedOffer> patterns);

	/**
	 * Same shape as in LicenseService: one required type followed by optional further types.
	 */
	Observable<ProductOffer> getProductOffers(ProductOffer.OfferType type, ProductOffer.OfferType... moreTypes);

	int getOfferStatus(ProductOffer offer, EnumSet<ProductOffer.StatusFlag> excluded);

	boolean isLicensed();

	/**
	 * In the adapter each item is handed to NullFunc, whose call returns null.
	 */
	Observable<Void> getLicensingEvents();

	/**
	 * In the adapter each item is handed to VoidFunc, whose call returns null.
	 */
	Observable<Void> waitForLicensingServers();

	void setOnlineMode(boolean online);

	Single<Void> collectGarbage();

	Single<Map<Long, ProductOffer>> getOfferMapAsync();

	Single<LicensedOffer> getOffer(long offerId);

	Single<ProductOffer> getDefaultOfferAsync();

	Single<Void> deleteOffer(LicensedOffer offer);

	Single<Boolean> removeOffer(LicensedOffer offer);

	Single<Void> removeObsoleteLicenses();

	Single<Void> syncLicenses();

	Single<Boolean> getDownloadPackages(List<String> productIds);

	void setCacheInfo(JSONObject cacheInfo);

	Observable<String> findUnusedFiles(List<? extends FileRecord> unused);

	Observable<java.io.File> getInstalledFiles(LicensedOffer installedLicense);

	Observable<File> getLicenseFiles(long flags);

	Single<Boolean> checkTrialExpired();

	/**
	 * In the adapter each result is handed to ItemCast, which casts it to LicensedOffer.
	 */
	Single<LicensedOffer> installOffer(OfferGroup offer);

	Single<Boolean> deleteFiles(List<String> fileIds);

	Single<InstallationInfo> getInstallationInfo(List<? extends LicensedOffer> offers);

	Single<ProgressInfo> startPurchase(ProductOffer offer);

	boolean isFeatureEnabled(String feature);

	Single<Void> clearCache();

	long getLicenseCount();
}
