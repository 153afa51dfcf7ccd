/*
 * Licensing contract: activation, file checks, device lookup and restore return x values, the
 * listings of files, keys, download packages and offers return io.a.f_2 streams, and
 * refreshLicense and getLicenseStatus answer directly.
 */
package com.sysator.common.services.licensing;

import com.sysator.common.base.util.Optional;
import com.sysator.libmi9.liblicensing.objects.Device;
import com.sysator.libmi9.liblicensing.objects.DownloadPackage;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.LicensedFile;
import com.sysator.libmi9.liblicensing.objects.PackageOffer;

import io.a.x;

import java.util.List;

import org.json.JSONObject;

public interface LicenseService2 {
    x<Boolean> activate(String key, List<String> files, List<String> packages);

    x<Boolean> checkFiles(List<String> files, List<String> packages);

    boolean refreshLicense();

    Boolean getLicenseStatus();

    x<List<String>> getDeviceIds();

    /**
     * In LicenseServiceImpl this starts as Optional.empty() and gets a new value after every
     * activate call.
     */
    io.a.f_2<Optional<Boolean>> observeStatus();

    io.a.f_2<File> getAllFiles();

    io.a.f_2<LicensedFile> getLicensedFiles();

    io.a.f_2<File> getFilesByPackage(long packageId);

    io.a.f_2<String> getActivatedKeys();

    io.a.f_2<DownloadPackage> getDownloadPackages(long packageId);

    io.a.f_2<PackageOffer> getPackageOffers();

    x<Device> getDevice(String deviceId);

    x<Boolean> restoreLicense(JSONObject license);
}
