/*
 * STAND-IN for the native licensing library (com.sysator.libmi9.liblicensing), which is outside
 * code. It ALWAYS REFUSES: no key activates, no licence is ever valid, restores and file checks
 * fail, the trial is over, and it lists no files, keys, offers, download packages or obsolete
 * files. The app takes its unlicensed path.
 */
package com.sysator.libmi9.liblicensing;

import com.sysator.libmi9.liblicensing.objects.Device;
import com.sysator.libmi9.liblicensing.objects.DownloadPackage;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.LicensedFile;
import com.sysator.libmi9.liblicensing.objects.PackageOffer;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class LicenseManager {

    public boolean activate(String key, List<String> files, List<String> packages) {
        return false;
    }

    public boolean refreshLicense() {
        return false;
    }

    public Boolean isLicensed() {
        return false;
    }

    public Boolean restoreLicense(JSONObject license) {
        return false;
    }

    public Boolean checkFiles(List<String> files, List<String> packages) {
        return false;
    }

    public List<File> getAllFiles() {
        return Collections.emptyList();
    }

    public List<File> getFilesByPackage(long packageId) {
        return Collections.emptyList();
    }

    public List<LicensedFile> getLicensedFiles() {
        return Collections.emptyList();
    }

    public List<String> getActivatedKeys() {
        return Collections.emptyList();
    }

    public List<String> getDeviceIds() {
        return Collections.emptyList();
    }

    public List<PackageOffer> getPackageOffers() {
        return Collections.emptyList();
    }

    public List<DownloadPackage> getDownloadPackages(long packageId) {
        return Collections.emptyList();
    }

    public List<String> getObsoleteFiles() {
        return Collections.emptyList();
    }

    /** The trial is always over here. */
    public Boolean isTrialExpired() {
        return true;
    }

    /** Attribute of a licence file; this stand-in lists no files, so it knows no attribute. */
    public String getFileAttribute(File file, String name) {
        return null;
    }

    public Device getDevice(String deviceId) {
        throw new IllegalStateException("No licensed device " + deviceId + " (licensing stand-in refuses)");
    }
}
