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

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.processors.BehaviorProcessor;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import org.json.JSONObject;

public final class LicenseServiceImpl implements LicenseService2 {
    /**
     * Every method delegates here; beyond the two subjects the class keeps no state of its own.
     */
    final LicenseManager licensing;
    /**
     * Written only by activate; starts from the Optional.empty() given in the constructor.
     */
    final BehaviorProcessor<Optional<Boolean>> statusSubject;
    /**
     * Receives Unit only after refreshLicense succeeds; all query methods derive from it.
     */
    private final BehaviorProcessor<Unit> changeSubject = BehaviorProcessor.create();

    public LicenseServiceImpl(LicenseManager licenseManager) {
        this.licensing = licenseManager;
        this.statusSubject = BehaviorProcessor.createDefault(Optional.empty());
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final boolean refreshLicense() {
        boolean refreshed = this.licensing.refreshLicense();
        // A failed refresh returns false without touching changeSubject.
        if (refreshed) {
            this.changeSubject.onNext(Unit.INSTANCE);
        }
        return refreshed;
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Single<Boolean> activate(final String key, final List<String> files, final List<String> packages) {
        return Single.fromCallable(new Callable<Boolean>() {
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
                // status after every attempt; when isLicensed throws, the pushed value is empty.
                licenseServiceImpl.statusSubject.onNext(Optional.ofNullable(status));
                return activated;
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Single<Boolean> restoreLicense(final JSONObject license) {
        // The restore runs inside the function given to map, only when that function is applied, not
        // when restoreLicense is called; every method below that builds on changeSubject follows
        // the same pattern.
        return this.changeSubject.firstOrError().map(new Function<Object, Boolean>() {
            @Override // io.reactivex.functions.Function
            public final Boolean apply(Object obj) {
                return LicenseServiceImpl.this.licensing.restoreLicense(license);
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Flowable<File> getAllFiles() {
        return this.changeSubject.firstOrError().flatMapPublisher(new Function<Object, Flowable<File>>() {
            @Override // io.reactivex.functions.Function
            public final Flowable<File> apply(Object obj) {
                // The manager's list is re-read on each application and cast to a raw Iterable for
                // Flowable.fromIterable.
                return Flowable.fromIterable((Iterable) LicenseServiceImpl.this.licensing.getAllFiles());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Flowable<File> getFilesByPackage(final long packageId) {
        return this.changeSubject.firstOrError().flatMapPublisher(new Function<Object, Flowable<File>>() {
            @Override // io.reactivex.functions.Function
            public final Flowable<File> apply(Object obj) {
                // packageId is captured when the method is called; the files are fetched later,
                // when the function is applied.
                return Flowable.fromIterable((Iterable) LicenseServiceImpl.this.licensing.getFilesByPackage(packageId));
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Flowable<LicensedFile> getLicensedFiles() {
        return this.changeSubject.firstOrError().flatMapPublisher(new Function<Object, Flowable<LicensedFile>>() {
            @Override // io.reactivex.functions.Function
            public final Flowable<LicensedFile> apply(Object obj) {
                return Flowable.fromIterable((Iterable) LicenseServiceImpl.this.licensing.getLicensedFiles());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Flowable<String> getActivatedKeys() {
        return this.changeSubject.firstOrError().flatMapPublisher(new Function<Object, Flowable<String>>() {
            @Override // io.reactivex.functions.Function
            public final Flowable<String> apply(Object obj) {
                return Flowable.fromIterable((Iterable) LicenseServiceImpl.this.licensing.getActivatedKeys());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Single<List<String>> getDeviceIds() {
        // Unlike the list streams, the device ids stay one List, wrapped with Single.just and joined
        // through flatMap rather than flatMapPublisher.
        return this.changeSubject.firstOrError().flatMap(new Function<Object, SingleSource<List<String>>>() {
            @Override // io.reactivex.functions.Function
            public final SingleSource<List<String>> apply(Object obj) {
                return Single.just(LicenseServiceImpl.this.licensing.getDeviceIds());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Flowable<PackageOffer> getPackageOffers() {
        return this.changeSubject.firstOrError().flatMapPublisher(new Function<Object, Flowable<PackageOffer>>() {
            @Override // io.reactivex.functions.Function
            public final Flowable<PackageOffer> apply(Object obj) {
                return Flowable.fromIterable((Iterable) LicenseServiceImpl.this.licensing.getPackageOffers());
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Flowable<DownloadPackage> getDownloadPackages(final long packageId) {
        return this.changeSubject.firstOrError().flatMapPublisher(new Function<Object, Flowable<DownloadPackage>>() {
            @Override // io.reactivex.functions.Function
            public final Flowable<DownloadPackage> apply(Object obj) {
                // Same deferred lookup as getFilesByPackage, keyed by the captured packageId.
                return Flowable.fromIterable((Iterable) LicenseServiceImpl.this.licensing.getDownloadPackages(packageId));
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Single<Device> getDevice(final String deviceId) {
        return this.changeSubject.firstOrError().map(new Function<Object, Device>() {
            @Override // io.reactivex.functions.Function
            public final Device apply(Object obj) {
                return LicenseServiceImpl.this.licensing.getDevice(deviceId);
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Single<Boolean> checkFiles(final List<String> files, final List<String> packages) {
        return this.changeSubject.firstOrError().map(new Function<Object, Boolean>() {
            @Override // io.reactivex.functions.Function
            public final Boolean apply(Object obj) {
                // Both lists go unchanged to the manager, and its Boolean is the result.
                return LicenseServiceImpl.this.licensing.checkFiles(files, packages);
            }
        });
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Flowable<String> getObsoleteFiles() {
        return this.changeSubject.firstOrError().flatMapPublisher(unit -> Flowable.fromIterable(this.licensing.getObsoleteFiles()));
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Boolean isTrialExpired() {
        return this.licensing.isTrialExpired();
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Flowable<Optional<Boolean>> observeTrialState() {
        return Flowable.fromCallable(() -> Optional.ofNullable(this.licensing.isTrialExpired()));
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final String getFileAttribute(File file, String name) {
        return this.licensing.getFileAttribute(file, name);
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Boolean getLicenseStatus() {
        // Unwraps the latest value held by statusSubject; before any activate that value is
        // Optional.empty(), as after a failed isLicensed read, so the answer is null.
        return this.statusSubject.getValue().orNull();
    }

    @Override // com.sysator.common.services.licensing.LicenseService2
    public final Flowable<Optional<Boolean>> observeStatus() {
        // Built on statusSubject, so subscribers see the values activate pushes.
        return this.statusSubject.hide().distinctUntilChanged(Functions.identity());
    }
}
