/*
 * Declares the licensing operations of LicenseService again, with return types from the rx
 * package; RxLicenseAdapter implements it by wrapping a LicenseService. Some names differ:
 * isLicensed is backed by isActive, and getOfferMapAsync and getDefaultOfferAsync by getOfferMap
 * and getDefaultOffer. Calls that complete without a value, such as deleteOffer and syncLicenses,
 * return j<Void> here, and the event and server-wait streams carry Void instead of t.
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

import rx.j;

/**
 * Licensing service interface.
 */
public interface RxLicenseService {

	rx.f_2<LicensedOffer> getInstalledLicenses();

	rx.f_2<LicensedOffer> getImportedMaps();

	rx.f_2<LicensedFile> getImportedFiles();

	rx.f_2<LicensedOffer> findInstalledLicenses(List<? extends LicensedOffer> patterns);

	/**
	 * Same shape as in LicenseService: one required type followed by optional further types.
	 */
	rx.f_2<ProductOffer> getProductOffers(ProductOffer.OfferType type, ProductOffer.OfferType... moreTypes);

	int getOfferStatus(ProductOffer offer, EnumSet<ProductOffer.StatusFlag> excluded);

	boolean isLicensed();

	/**
	 * In the adapter each item is handed to NullFunc, whose call returns null.
	 */
	rx.f_2<Void> getLicensingEvents();

	/**
	 * In the adapter each item is handed to VoidFunc, whose call returns null.
	 */
	rx.f_2<Void> waitForLicensingServers();

	void setOnlineMode(boolean online);

	j<Void> collectGarbage();

	j<Map<Long, ProductOffer>> getOfferMapAsync();

	j<LicensedOffer> getOffer(long offerId);

	j<ProductOffer> getDefaultOfferAsync();

	j<Void> deleteOffer(LicensedOffer offer);

	j<Boolean> removeOffer(LicensedOffer offer);

	j<Void> removeObsoleteLicenses();

	j<Void> syncLicenses();

	void setCacheInfo(JSONObject cacheInfo);

	rx.f_2<String> findUnusedFiles(List<? extends FileRecord> unused);

	rx.f_2<java.io.File> getInstalledFiles(LicensedOffer installedLicense);

	rx.f_2<File> getLicenseFiles(long flags);

	j<Boolean> checkTrialExpired();

	/**
	 * In the adapter each result is handed to ItemCast, which casts it to LicensedOffer.
	 */
	j<LicensedOffer> installOffer(OfferGroup offer);

	j<Boolean> deleteFiles(List<String> fileIds);

	j<InstallationInfo> getInstallationInfo(List<? extends LicensedOffer> offers);

	j<ProgressInfo> startPurchase(ProductOffer offer);

	boolean isFeatureEnabled(String feature);

	j<Void> clearCache();

	long getLicenseCount();
}
