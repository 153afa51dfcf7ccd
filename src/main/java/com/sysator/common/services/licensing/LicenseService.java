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

import io.a.x;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import kotlin.t;

import org.json.JSONObject;

/**
 * Licensing service interface.
 */
public interface LicenseService {

	io.a.f_2<LicensedOffer> getInstalledLicenses();

	io.a.f_2<LicensedOffer> getImportedMaps();

	io.a.f_2<LicensedFile> getImportedFiles();

	io.a.f_2<LicensedOffer> findInstalledLicenses(List<? extends LicensedOffer> patterns);

	io.a.b_2 deleteOffer(LicensedOffer offer);

	x<Boolean> removeOffer(LicensedOffer offer);

	x<Boolean> deleteFiles(List<String> whiteList);

	io.a.b_2 collectGarbage();

	io.a.f_2<t> getLicensingEvents();

	io.a.b_2 removeObsoleteLicenses();

	/**
	 * The first type is required and the rest are varargs, so every call names at least one offer
	 * type.
	 */
	io.a.f_2<ProductOffer> getProductOffers(ProductOffer.OfferType type, ProductOffer.OfferType... moreTypes);

	/**
	 * RxLicenseAdapter passes its own EnumSet argument through here unchanged.
	 */
	int getOfferStatus(ProductOffer offer, EnumSet<ProductOffer.StatusFlag> excluded);

	/**
	 * RxLicenseAdapter exposes this as isLicensed.
	 */
	boolean isActive();

	x<Boolean> checkTrialExpired();

	io.a.b_2 clearCache();

	io.a.b_2 syncLicenses();

	io.a.f_2<t> waitForLicensingServers();

	io.a.f_2<Optional<Boolean>> getOfflineMode();

	/**
	 * A boxed Boolean, unlike checkTrialExpired, which returns its answer as x<Boolean>.
	 */
	Boolean isTrialExpired();

	void setOnlineMode(boolean online);

	x<Map<Long, ProductOffer>> getOfferMap();

	io.a.f_2<List<String>> getInstalledLicenseIds();

	x<ProductOffer> getDefaultOffer();

	x<LicensedOffer> installOffer(OfferGroup group);

	x<LicensedOffer> getOffer(long offerId);

	x<InstallationInfo> getInstallationInfo(List<? extends LicensedOffer> list);

	io.a.f_2<java.io.File> getInstalledFiles(LicensedOffer installedLicense);

	io.a.f_2<File> getLicenseFiles(long flags);

	io.a.f_2<String> findUnusedFiles(List<? extends FileRecord> records);

	boolean isFeatureEnabled(String feature);

	long getLicenseCount();

	x<ProgressInfo> startPurchase(ProductOffer offer);

	void setCacheInfo(JSONObject cacheInfo);
}
