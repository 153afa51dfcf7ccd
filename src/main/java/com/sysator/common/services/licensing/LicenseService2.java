/*
 * Licensing contract: activation, file checks, device lookup and restore return Single values, the
 * listings of files, keys, download packages and offers return Flowable streams, and
 * refreshLicense and getLicenseStatus answer directly.
 */
package com.sysator.common.services.licensing;

import com.sysator.common.base.util.Optional;
import com.sysator.libmi9.liblicensing.objects.Device;
import com.sysator.libmi9.liblicensing.objects.DownloadPackage;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.LicensedFile;
import com.sysator.libmi9.liblicensing.objects.PackageOffer;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import org.json.JSONObject;

public interface LicenseService2 {
    Single<Boolean> activate(String key, List<String> files, List<String> packages);

    Single<Boolean> checkFiles(List<String> files, List<String> packages);

    boolean refreshLicense();

    Boolean getLicenseStatus();

    Single<List<String>> getDeviceIds();

    /**
     * In LicenseServiceImpl this starts as Optional.empty() and gets a new value after every
     * activate call.
     */
    Flowable<Optional<Boolean>> observeStatus();

    Flowable<File> getAllFiles();

    Flowable<LicensedFile> getLicensedFiles();

    Flowable<File> getFilesByPackage(long packageId);

    Flowable<String> getActivatedKeys();

    Flowable<DownloadPackage> getDownloadPackages(long packageId);

    Flowable<PackageOffer> getPackageOffers();

    Single<Device> getDevice(String deviceId);

    Single<Boolean> restoreLicense(JSONObject license);

    /** Paths of map files that the licence no longer covers. */
    Flowable<String> getObsoleteFiles();

    /** Whether the trial has expired; null while the library has not said. */
    Boolean isTrialExpired();

    /** isTrialExpired, read on each subscription. */
    Flowable<Optional<Boolean>> observeTrialState();

    /** Attribute of a licence file (such as "locale" or "type"); null when the file has none. */
    String getFileAttribute(File file, String name);
}
