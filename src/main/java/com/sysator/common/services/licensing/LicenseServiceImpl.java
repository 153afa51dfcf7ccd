/*
 * Wraps a LicenseManager so that every licensing call is deferred into a reactive value instead of
 * running at call time. Two subjects hold the shared state. changeSubject is fed only by a
 * successful refreshLicense, and every query method builds on it. statusSubject holds the licensed
 * flag last read by activate and feeds getLicenseStatus and observeStatus. Query methods never
 * touch licensing directly; they pass a function that reads from it when applied, so each result
 * reflects the manager's state at that moment.
 */
package com.sysator.common.services.licensing;

import com.sysator.common.base.util.Optional;
import com.sysator.libmi9.liblicensing.LicenseManager;
import com.sysator.libmi9.liblicensing.objects.Device;
import com.sysator.libmi9.liblicensing.objects.DownloadPackage;
import com.sysator.libmi9.liblicensing.objects.File;
import com.sysator.libmi9.liblicensing.objects.LicensedFile;
import com.sysator.libmi9.liblicensing.objects.PackageOffer;

import io.a.ab;
import io.a.d.h;
import io.a.f_2;
import io.a.i.b_2;
import io.a.x;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.t;

import org.json.JSONObject;

public final class LicenseServiceImpl implements LicenseService2 {
    /**
     * Every method delegates here; beyond the two subjects the class keeps no state of its own.
     */
    final LicenseManager licensing;
    /**
     * Written only by activate; starts from the Optional.empty() given in the constructor.
     */
    final b_2<Optional<Boolean>> statusSubject;
    /**
     * Receives t.a only after refreshLicense succeeds; all query methods derive from it.
     */
    private final b_2<t> changeSubject = b_2.r();

    public LicenseServiceImpl(LicenseManager licenseManager) {
        this.licensing = licenseManager;
        this.statusSubject = b_2.c(Optional.empty());
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final boolean refreshLicense() {
        boolean refreshed = this.licensing.refreshLicense();
        // A failed refresh returns false without touching changeSubject.
        if (refreshed) {
            this.changeSubject.onNext(t.a);
        }
        return refreshed;
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final x<Boolean> activate(final String key, final List<String> files, final List<String> packages) {
        return x.b(new Callable<Boolean>() {
            @Override // java.util.concurrent.Callable
            public final Boolean call() {
                // Activation runs before the status is read, so the pushed value reflects the key
                // just applied.
                boolean activated = LicenseServiceImpl.this.licensing.activate(key, files, packages);
                LicenseServiceImpl licenseServiceImpl = LicenseServiceImpl.this;
                Boolean status = null;
                try {
                    status = licenseServiceImpl.licensing.isLicensed();
                } catch (Throwable ignored) {
                    // the status stays unknown when it can't be read
                }
                // Pushed whether or not activation succeeded, so observers learn the current
                // status after every attempt; when isLicensed throws, the pushed value wraps null.
                licenseServiceImpl.statusSubject.onNext(Optional.of(status));
                return activated;
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final x<Boolean> restoreLicense(final JSONObject license) {
        // The restore runs inside the function given to d, only when that function is applied, not
        // when restoreLicense is called; every method below that builds on changeSubject follows
        // the same pattern.
        return this.changeSubject.g().d(new h<Object, Boolean>() {
            @Override // io.a.d.h
            public final Boolean apply(Object obj) {
                return LicenseServiceImpl.this.licensing.restoreLicense(license);
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final io.a.f_2<File> getAllFiles() {
        return this.changeSubject.g().b(new h<Object, f_2<File>>() {
            @Override // io.a.d.h
            public final f_2<File> apply(Object obj) {
                // The manager's list is re-read on each application and cast to a raw Iterable for
                // f_2.a.
                return f_2.a((Iterable) LicenseServiceImpl.this.licensing.getAllFiles());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final io.a.f_2<File> getFilesByPackage(final long packageId) {
        return this.changeSubject.g().b(new h<Object, f_2<File>>() {
            @Override // io.a.d.h
            public final f_2<File> apply(Object obj) {
                // packageId is captured when the method is called; the files are fetched later,
                // when the function is applied.
                return f_2.a((Iterable) LicenseServiceImpl.this.licensing.getFilesByPackage(packageId));
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final io.a.f_2<LicensedFile> getLicensedFiles() {
        return this.changeSubject.g().b(new h<Object, f_2<LicensedFile>>() {
            @Override // io.a.d.h
            public final f_2<LicensedFile> apply(Object obj) {
                return f_2.a((Iterable) LicenseServiceImpl.this.licensing.getLicensedFiles());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final io.a.f_2<String> getActivatedKeys() {
        return this.changeSubject.g().b(new h<Object, f_2<String>>() {
            @Override // io.a.d.h
            public final f_2<String> apply(Object obj) {
                return f_2.a((Iterable) LicenseServiceImpl.this.licensing.getActivatedKeys());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final x<List<String>> getDeviceIds() {
        // Unlike the list streams, the device ids stay one List, wrapped with x.a and joined
        // through a rather than b.
        return this.changeSubject.g().a(new h<Object, ab<List<String>>>() {
            @Override // io.a.d.h
            public final ab<List<String>> apply(Object obj) {
                return x.a(LicenseServiceImpl.this.licensing.getDeviceIds());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final io.a.f_2<PackageOffer> getPackageOffers() {
        return this.changeSubject.g().b(new h<Object, f_2<PackageOffer>>() {
            @Override // io.a.d.h
            public final f_2<PackageOffer> apply(Object obj) {
                return f_2.a((Iterable) LicenseServiceImpl.this.licensing.getPackageOffers());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final io.a.f_2<DownloadPackage> getDownloadPackages(final long packageId) {
        return this.changeSubject.g().b(new h<Object, f_2<DownloadPackage>>() {
            @Override // io.a.d.h
            public final f_2<DownloadPackage> apply(Object obj) {
                // Same deferred lookup as getFilesByPackage, keyed by the captured packageId.
                return f_2.a((Iterable) LicenseServiceImpl.this.licensing.getDownloadPackages(packageId));
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final x<Device> getDevice(final String deviceId) {
        return this.changeSubject.g().d(new h<Object, Device>() {
            @Override // io.a.d.h
            public final Device apply(Object obj) {
                return LicenseServiceImpl.this.licensing.getDevice(deviceId);
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final x<Boolean> checkFiles(final List<String> files, final List<String> packages) {
        return this.changeSubject.g().d(new h<Object, Boolean>() {
            @Override // io.a.d.h
            public final Boolean apply(Object obj) {
                // Both lists go unchanged to the manager, and its Boolean is the result.
                return LicenseServiceImpl.this.licensing.checkFiles(files, packages);
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Boolean getLicenseStatus() {
        // Unwraps the latest value held by statusSubject; before any activate that value is
        // Optional.empty(), and after a failed isLicensed read it wraps null.
        return this.statusSubject.s().get();
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final io.a.f_2<Optional<Boolean>> observeStatus() {
        // Built on statusSubject, so subscribers see the values activate pushes.
        return this.statusSubject.k().b(io.a.e.b.a_2.a());
    }
}
